/*
 * Token repository that hands reads, list reads and inserts to the Koin-injected TokenDao,
 * wrapping each emitted value in RepoResource.
 */
package com.renrotro.stockaid.utils.repos

import com.renrotro.stockaid.models.Token
import com.renrotro.stockaid.utils.dao.TokenDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.koin.core.component.inject

class TokenRepo : DatabaseRepo<Token>() {

    /**
     * Resolved lazily from Koin on first access.
     */
    private val tokenDao: TokenDao by inject()

    public override suspend fun listenToDb(): Flow<RepoResource<Token?>> {

        // A null emission yields a RepoResource whose isSuccessful is false.
        return tokenDao.listenToToken()
            .map { RepoResource(it) }

    }
    public override suspend fun checkCache(): Token? = tokenDao.getToken()

    override suspend fun checkCacheList(): List<Token> {
        return tokenDao.getTokenList()
    }

    public override suspend fun storeToCache(t: Token) =
        tokenDao.insert(t)
}
