/*
 * Supplies CoroutineConfig defaults: IO and Default dispatchers, plus a Main-thread application
 * scope built on a SupervisorJob, so one failing child does not cancel its siblings.
 */
package com.renrotro.stockaid.utils.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineDispatcher

class CoroutineConfigImpl(
    override val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    override val compDispatcher: CoroutineDispatcher = Dispatchers.Default,
    override val job: Job = SupervisorJob(),
    override val applicationScope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)
) : CoroutineConfig
