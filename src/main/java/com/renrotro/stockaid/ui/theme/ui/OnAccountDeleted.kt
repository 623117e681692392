package com.renrotro.stockaid.ui.theme.ui

/**
 * Called once the account is deleted; does nothing.
 */
internal object OnAccountDeleted : () -> Unit {

    /**
     * Given to deleteAccount, so nothing more runs here once deletion completes.
     */
    override fun invoke() {}
}
