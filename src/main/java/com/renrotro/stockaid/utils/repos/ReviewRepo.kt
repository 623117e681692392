/*
 * Review repository that hands each cache call to the injected ReviewDao and wraps every value the
 * DAO's stream emits in RepoResource.
 */
package com.renrotro.stockaid.utils.repos

import com.renrotro.stockaid.models.ReviewInfo
import com.renrotro.stockaid.utils.dao.ReviewDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.koin.core.component.inject

class ReviewRepo : DatabaseRepo<ReviewInfo>() {

    private val reviewDao: ReviewDao by inject()

    override suspend fun listenToDb(): Flow<RepoResource<ReviewInfo?>> {

        // A null emission yields a RepoResource whose isSuccessful is false.
        return reviewDao.listenToReview()
            .map { RepoResource(it) }

    }
    public override suspend fun checkCache(): ReviewInfo? = reviewDao.getReviewInfo()

    public override suspend fun checkCacheList(): List<ReviewInfo> {
        // Returns an empty list on every call; the DAO is never queried.
        return emptyList()
    }

    public override suspend fun storeToCache(t: ReviewInfo) =
        reviewDao.insert(t)
}
