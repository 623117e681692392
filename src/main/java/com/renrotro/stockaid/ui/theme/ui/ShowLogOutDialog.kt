/*
 * Shows the log out dialog by setting the view model's visibility flag to true.
 */
package com.renrotro.stockaid.ui.theme.ui

import com.renrotro.stockaid.ui.theme.ui.mainScreens.MainVM

/**
 * Shows the log out dialog.
 */
internal class ShowLogOutDialog(private val viewModel: MainVM) : () -> Unit {

    override fun invoke() {
        viewModel.getLogOutDialogVis().value = true
    }
}
