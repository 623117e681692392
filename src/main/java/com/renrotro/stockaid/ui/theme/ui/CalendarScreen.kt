/*
 * Shows the calendar events for the selected watchlist as rows, or a progress indicator until
 * CalendarVM holds data. An effect keyed on MainVM's selected list id picks the fetch: that list's
 * events for a specific id, or all events for "All Watchlists". After each fetch it clears
 * MainVM's screenChange flag. Each row passes taps on the whole row to OpenEventUrl and taps on
 * the symbol to SymbolClickHandler, which forwards the event to the caller's click callback.
 */
package com.renrotro.stockaid.ui.theme.ui

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.renrotro.stockaid.models.CalendarEventX
import com.renrotro.stockaid.ui.theme.registrationBackground
import com.renrotro.stockaid.ui.theme.yantramanav
import com.renrotro.stockaid.ui.theme.ui.calendar.CalendarVM
import com.renrotro.stockaid.ui.theme.ui.headlines.componants.HeadlineHeader
import com.renrotro.stockaid.ui.theme.ui.mainScreens.MainVM
import com.renrotro.stockaid.utils.formatMMDDYYYY

@Composable
fun CalendarScreen(
    navController: NavController,
    mainVM: MainVM,
    click: (CalendarEventX) -> Unit
) {
    // viewModel() returns the CalendarVM held by the current ViewModelStoreOwner, so the instance
    // and its loaded response survive recomposition.
    val vm: CalendarVM = viewModel()

    // Keyed on the selected list id, so a fetch runs on first composition and again only when that
    // id changes, not on every recomposition.
    LaunchedEffect(mainVM.selectedListId().value) {
        // Any other id loads that list's events; a null id is passed on as an empty string.
        if (mainVM.selectedListId().value != "All Watchlists") {
            vm.getCalendarCurrent(mainVM.selectedListId().value.orEmpty())
            mainVM.screenChange.value = false

        } else if (mainVM.selectedListId().value != "" &&
            mainVM.selectedListId().value == "All Watchlists" &&
            mainVM.screenChange.value
        ) {
            // For "All Watchlists", events are fetched only while screenChange is set; otherwise
            // the response already held is kept.
            vm.getCalendar()
            mainVM.screenChange.value = false

        }
    }
    // Only a null data object shows the spinner; an empty event list still draws the header with
    // no rows.
    if (vm.calendarResponse.value.data != null) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(registrationBackground)
        ) {
            Column(modifier = Modifier.padding(vertical = 16.dp)) {
                HeadlineHeader("Date", "Company Name & Event")
                LazyColumn(modifier = Modifier.fillMaxWidth()) {
                    // A null event list falls back to an empty one, so the list renders without
                    // items instead of failing.
                    val calendarEvents = vm.calendarResponse.value.data?.calendarEvents ?: ArrayList()
                    items(calendarEvents) { event ->
                        // The symbol is tagged so that taps on it report the event
                        val annotatedSymbol = buildAnnotatedString {
                            // The tag is the symbol itself, and SymbolClickHandler looks
                            // annotations up by event.symbol, so the two must stay the same
                            // string.
                            pushStringAnnotation(tag = event.symbol, annotation = event.symbol)
                            append(event.symbol)
                            pop()
                        }
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(onClick = OpenEventUrl(event, vm, navController))
                        ) {
                            // The columns match HeadlineHeader's: the date in the first 30%, the
                            // company and event in the rest.
                            Text(
                                text = runCatching { event.eventDate.formatMMDDYYYY() }.getOrDefault(event.eventDate),
                                modifier = Modifier.fillMaxWidth(0.3f).padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
                                style = TextStyle(fontFamily = yantramanav)
                            )
                            Column(modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)) {
                                ClickableText(
                                    text = annotatedSymbol,
                                    onClick = SymbolClickHandler(annotatedSymbol, event, click)
                                )
                                Text(text = event.title, style = TextStyle(fontFamily = yantramanav))
                                Text(text = event.eventType, style = TextStyle(fontFamily = yantramanav))
                            }
                        }
                    }
                }
            }

        }
    } else {
        ProgressIndicator()
    }
}


/**
 * The suppression covers building MainVM with its constructor here rather than through a view
 * model provider.
 */
@SuppressLint("ViewModelConstructorInComposable")
@Preview
@Composable
fun CalendarScreenPreview() {

    // The preview callback only prints the tapped symbol.
    val calendarScreenPreviewClick: (CalendarEventX) -> Unit = { calendarEvent ->
        println("Symbol: ${calendarEvent.symbol}")
    }

    val navController = rememberNavController()

    CalendarScreen(
        navController = navController,
        mainVM = MainVM(),
        click = calendarScreenPreviewClick
    )

}
