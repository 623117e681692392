/*
 * Turns a tapped calendar event into a main view model call that receives the held navigation
 * controller plus the event's prefix and symbol.
 */
package com.renrotro.stockaid.ui.theme.ui

import androidx.navigation.NavController
import com.renrotro.stockaid.models.CalendarEventX
import com.renrotro.stockaid.ui.theme.ui.mainScreens.MainVM

internal class CalendarEventClickHandler(
    private val viewModel: MainVM,
    private val navController: NavController
) : (CalendarEventX) -> Unit {
    override operator fun invoke(it: CalendarEventX) {
        viewModel.getHoldingNavToDetails(
            navController,
            it.prefix,
            it.symbol
        )
    }
}
