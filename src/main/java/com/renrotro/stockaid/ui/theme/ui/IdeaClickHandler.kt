/*
 * Click callback for an idea, sending its prefix and symbol with the held navigation controller to
 * the main view model's getHoldingNavToDetails.
 */
package com.renrotro.stockaid.ui.theme.ui

import androidx.navigation.NavController
import com.renrotro.stockaid.models.Idea
import com.renrotro.stockaid.ui.theme.ui.mainScreens.MainVM

class IdeaClickHandler(
    private val viewModel: MainVM,
    private val navController: NavController
) : (Idea) -> Unit {
    override operator fun invoke(it: Idea) {
        viewModel.getHoldingNavToDetails(
            navController,
            it.prefix,
            it.symbol
        )
    }
}
