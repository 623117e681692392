/*
 * Click callback for a rating that passes its prefix and symbol and the held navigation controller
 * to the main view model.
 */
package com.renrotro.stockaid.ui.theme.ui

import androidx.navigation.NavController
import com.renrotro.stockaid.models.Rating
import com.renrotro.stockaid.ui.theme.ui.mainScreens.MainVM

class RatingClickHandler(
    private val viewModel: MainVM,
    private val navController: NavController
) : (Rating) -> Unit {
    override operator fun invoke(it: Rating) {
        viewModel.getHoldingNavToDetails(
            navController,
            it.prefix,
            it.symbol
        )
    }

}
