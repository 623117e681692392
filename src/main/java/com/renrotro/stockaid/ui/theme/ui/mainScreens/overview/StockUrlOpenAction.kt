/*
 * Opens the picked holding's stock URL by storing it in the view model, falling back to an empty
 * string when it is absent. It then navigates to the web-view screen.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens.overview

import androidx.navigation.NavController

import com.renrotro.stockaid.ui.theme.ui.mainScreens.details.HoldingDetailsVM
import com.renrotro.stockaid.utils.nav.Screen

internal class StockUrlOpenAction(
    private val viewModel: HoldingDetailsVM,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        viewModel.url =
            viewModel.holdingClickedFromManager.value?.holding?.stockURL ?: ""
        navController.navigate(Screen.WebViewScreen.route)
    }
}
