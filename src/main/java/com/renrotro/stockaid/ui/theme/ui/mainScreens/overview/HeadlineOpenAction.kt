/*
 * Opens a headline by storing its base URL in the shared view model and then navigating to the
 * web-view screen. The URL is assigned before navigation is requested.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens.overview

import androidx.navigation.NavController

import com.renrotro.stockaid.models.Headline
import com.renrotro.stockaid.ui.theme.ui.mainScreens.details.HoldingDetailsVM
import com.renrotro.stockaid.utils.nav.Screen

internal class HeadlineOpenAction(
    private val viewModel: HoldingDetailsVM,
    private val headline: Headline,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        viewModel.url = headline.baseUrl
        navController.navigate(Screen.WebViewScreen.route)
    }
}
