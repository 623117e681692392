/*
 * Adapts a WatchListDao to the DatabaseRepo hooks: stores go straight to insert, cache checks
 * return the DAO's item or list, and listenToDb wraps each emission in a RepoResource.
 */
package com.renrotro.stockaid.utils.repos

import com.renrotro.stockaid.models.WatchListItem
import com.renrotro.stockaid.utils.dao.WatchListDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class WatchlistRepo: DatabaseRepo<WatchListItem>(), KoinComponent {

    /**
     * inject resolves lazily, on first access, so Koin must have a WatchListDao registered before
     * any method here runs.
     */
    private val watchlistDao by inject<WatchListDao>()

    override suspend fun storeToCache(data: WatchListItem) {
        watchlistDao.insert(data)
    }

    override suspend fun listenToDb(): Flow<RepoResource<WatchListItem>>  =
        watchlistDao.listenToWatchlist().map { RepoResource(it) }

    override suspend fun checkCache(): WatchListItem? {
       return watchlistDao.getWatchlistItem()
    }

    override suspend fun checkCacheList(): List<WatchListItem> {
        return watchlistDao.getWatchlist()
    }
}
