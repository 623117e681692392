/*
 * Contract for local-database repositories: a change stream of wrapped values, plus read-one,
 * read-list and insert cache calls.
 */
package com.renrotro.stockaid.utils.repos

import kotlinx.coroutines.flow.Flow
import org.koin.core.component.KoinComponent

abstract class DatabaseRepo<T> : KoinComponent {

    abstract suspend fun listenToDb(): Flow<RepoResource<T?>>

    protected abstract suspend fun checkCache(): T?
    protected abstract suspend fun checkCacheList(): List<T>
    protected abstract suspend fun storeToCache(t: T)

}
