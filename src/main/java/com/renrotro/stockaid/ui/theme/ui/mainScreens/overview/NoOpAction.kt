/*
 * A callback that does nothing, for places that need a no-argument action.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens.overview

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
