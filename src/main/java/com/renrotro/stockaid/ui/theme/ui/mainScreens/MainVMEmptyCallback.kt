/*
 * A callback that does nothing when invoked; MainVM passes it at startup.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens

object MainVMEmptyCallback : Function0<Unit>{
    override fun invoke() {
    }
}
