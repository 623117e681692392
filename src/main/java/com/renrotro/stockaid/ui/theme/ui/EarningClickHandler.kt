/*
 * Lets an earning be used as a click callback: each tap passes its prefix and symbol, with the
 * held navigation controller, to the main view model.
 */
package com.renrotro.stockaid.ui.theme.ui

import androidx.navigation.NavController
import com.renrotro.stockaid.models.Earning
import com.renrotro.stockaid.ui.theme.ui.mainScreens.MainVM

class EarningClickHandler(
    private val viewModel: MainVM,
    private val navController: NavController
) : (Earning) -> Unit {
    override operator fun invoke(it: Earning) {
        viewModel.getHoldingNavToDetails(
            navController,
            it.prefix,
            it.symbol
        )
    }
}
