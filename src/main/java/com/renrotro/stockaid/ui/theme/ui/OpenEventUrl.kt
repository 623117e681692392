/*
 * Acts as the click action for a calendar row: if the event has a non-empty URL, it stores that
 * URL in CalendarVM and navigates to the web view route. Otherwise the tap does nothing.
 */
package com.renrotro.stockaid.ui.theme.ui

import androidx.navigation.NavController
import com.renrotro.stockaid.models.CalendarEventX
import com.renrotro.stockaid.ui.theme.ui.calendar.CalendarVM
import com.renrotro.stockaid.utils.nav.Screen

internal class OpenEventUrl(
    private val event: CalendarEventX,
    private val viewModel: CalendarVM,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        if (event.eventURL.length != 0) {
            viewModel.url = event.eventURL
            navController.navigate(Screen.WebViewScreen.route)
        }
    }
}
