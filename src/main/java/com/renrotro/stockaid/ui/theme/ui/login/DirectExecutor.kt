package com.renrotro.stockaid.ui.theme.ui.login

import java.util.concurrent.Executor

// Runs each task directly on the calling thread
internal object DirectExecutor : Executor {
    /**
     * Nothing is queued. An exception from the task reaches the caller of execute.
     */
    override fun execute(command:Runnable):Unit  {
        command.run()
    }
}
