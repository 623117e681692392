/*
 * Click callback for a filing that hands the filing's prefix and symbol, plus the held navigation
 * controller, to the main view model.
 */
package com.renrotro.stockaid.ui.theme.ui

import androidx.navigation.NavController
import com.renrotro.stockaid.models.Filing
import com.renrotro.stockaid.ui.theme.ui.mainScreens.MainVM

class FilingClickHandler(
    private val viewModel: MainVM,
    private val navController: NavController
) : (Filing) -> Unit {
    override operator fun invoke(it: Filing) {
        viewModel.getHoldingNavToDetails(
            navController,
            it.prefix,
            it.symbol
        )
    }
}
