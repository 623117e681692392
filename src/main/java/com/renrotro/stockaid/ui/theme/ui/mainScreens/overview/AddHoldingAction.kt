/*
 * Starts adding a holding. It builds a mostly blank Idea of type "stocketf", prefilled with the
 * id, prefix and symbol of the holding last picked in the manager, stores it in the view model's
 * idea state, then navigates to the add-a-holding screen.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens.overview

import androidx.navigation.NavController

import com.renrotro.stockaid.models.Idea
import com.renrotro.stockaid.ui.theme.ui.mainScreens.details.HoldingDetailsVM
import com.renrotro.stockaid.utils.nav.Screen

internal class AddHoldingAction(
    private val viewModel: HoldingDetailsVM,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        val holding = viewModel.holdingClickedFromManager.value?.holding
        // If no holding has been picked, the id, prefix and symbol all fall back to empty strings.
        viewModel.idea().value = Idea(
            "",
            "stocketf",
            "",
            0.0f,
            holding?.id ?: "",
            "",
            0.0f,
            "",
            "",
            holding?.prefix ?: "",
            "",
            "",
            holding?.symbol ?: "",
            ""
        )
        navController.navigate(Screen.AddAHoldingScreen.route)
    }
}
