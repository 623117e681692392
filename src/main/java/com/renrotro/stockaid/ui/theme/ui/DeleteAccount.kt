package com.renrotro.stockaid.ui.theme.ui

import com.renrotro.stockaid.ui.theme.ui.mainScreens.MainVM

/**
 * Stores the given e-mail and deletes the account.
 */
internal class DeleteAccount(private val viewModel: MainVM) : (String) -> Unit {

    /**
     * The e-mail is stored before deleteAccount is called, so it is already set when that call
     * starts.
     */
    override fun invoke(it: String) {
        viewModel.getEmail().value = it
        viewModel.deleteAccount(OnAccountDeleted)
    }
}
