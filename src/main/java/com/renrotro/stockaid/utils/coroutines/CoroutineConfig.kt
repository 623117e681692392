package com.renrotro.stockaid.utils.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * The dispatchers, job and application scope the app's coroutines run on.
 */
interface CoroutineConfig {
    val ioDispatcher: CoroutineDispatcher
    val compDispatcher: CoroutineDispatcher
    val job: Job
    val applicationScope: CoroutineScope
}
