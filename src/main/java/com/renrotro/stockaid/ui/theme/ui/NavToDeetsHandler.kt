/*
 * Passes each string it receives, with the held navigation controller, to the main view model's
 * navToDeets, so that call can serve as a plain callback.
 */
package com.renrotro.stockaid.ui.theme.ui

import androidx.navigation.NavController
import com.renrotro.stockaid.ui.theme.ui.mainScreens.MainVM

class NavToDeetsHandler(
    private val viewModel: MainVM,
    private val navController: NavController
) : (String) -> Unit {
    override operator fun invoke(res: String) {
        viewModel.navToDeets(
            navController,
            res
        )
    }
}
