/*
 * Builds the screen where the user turns alerts on or off for each holding. It has a gradient
 * header with a back action, a scrolling list of watchlists and their holdings, and a fixed SAVE
 * ALERTS bar. Each checkbox callback writes straight into alertsVM.dataManager.alerts, keyed by
 * holding id. The save bar then calls alertsVM.updateAlerts(). Rows come from
 * alertsVM.watchListCurrent, and while its value is null no watchlists are drawn.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.alerts

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.renrotro.stockaid.ui.theme.blueDarkColor
import com.renrotro.stockaid.ui.theme.blueLightColor
import com.renrotro.stockaid.ui.theme.grayBackground
import com.renrotro.stockaid.models.HoldingDetails
import com.renrotro.stockaid.ui.theme.oswald
import com.renrotro.stockaid.ui.theme.prata
import com.renrotro.stockaid.ui.theme.ui.login.RegistrationTopBar
import com.renrotro.stockaid.utils.sortByArray

@Composable
fun EnableAlertsScreen(navController: NavController) {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so the alerts
    // map and watchlists outlive recomposition of this function.
    val alertsVM: EnableAlertsVM = viewModel()
    val brush = Brush.verticalGradient(arrayListOf(blueDarkColor, blueLightColor))
    // Held in remember so the label keeps its value across recompositions instead of resetting to
    // "Ascending".
    var ascendingCurrent by remember { mutableStateOf("Ascending") }
    val listState = rememberLazyListState()
    val listState2 = rememberLazyListState()
    val sortByDialogVis = remember { mutableStateOf(false) }
    val ascendingDialogVis = remember { mutableStateOf(false) }
    // Starts at index 1 of sortByArray(), so that array needs at least two entries or the first
    // composition throws.
    var sortByCurrent by remember { mutableStateOf(sortByArray()[1]) }
    val scrollState = rememberScrollState()

    val configuration = LocalConfiguration.current
    // AlertRow asks for a map of changed holdings but doesn't read it; the choices live in alerts.
    val changedList = remember { mutableStateMapOf<String, HoldingDetails>() }


    // Three vertically stacked pieces are pinned here: the header at the top, the save bar at the
    // bottom, and the content between them.
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        val (contentArea, saveBar) = createRefs()
        val header = createRef()

        Row(modifier = Modifier
            .constrainAs(header) {
                top.linkTo(parent.top)
            }
            .fillMaxWidth()
            .background(brush)) {
            // The back action pops this destination off the NavController stack. The last lambda
            // is passed empty, so that action does nothing here.
            RegistrationTopBar("Enable / Disable Alerts", Color.White, false, { navController.popBackStack() }, { })
        }

        // Content area fills the space above the save bar
        val contentModifier = Modifier
            .constrainAs(contentArea) {
                top.linkTo(header.bottom)
                bottom.linkTo(saveBar.top)
                // fillToConstraints sizes the content to exactly the gap between header bottom and
                // save bar top. The list scrolls inside that gap instead of running under the
                // fixed 100 dp bar.
                height = Dimension.fillToConstraints
            }
            .background(grayBackground)

        ConstraintLayout(modifier = contentModifier) {
            val (optionsCol) = createRefs()

            // verticalScroll lets the whole column, labels included, scroll as one when the
            // watchlists are taller than the content area.
            Column(modifier = Modifier
                .constrainAs(optionsCol) {
                    top.linkTo(parent.top)
                }
                .fillMaxWidth()
                .verticalScroll(scrollState)) {
                // sortByCurrent takes the element type of sortByArray(), hence toString() for
                // display. A tap only sets sortByDialogVis to true.
                Text(text = sortByCurrent.toString(),
                    modifier = Modifier.clickable { sortByDialogVis.value = true })
                Text(text = ascendingCurrent,
                    modifier = Modifier.clickable { ascendingDialogVis.value = true })
                // One heading per watchlist, then a row per holding. A row's checkbox shows and sets
                // the holding's entry in the alerts map, which SAVE ALERTS sends.
                alertsVM.watchListCurrent.value?.forEach { watchList ->
                    Text(
                        text = watchList.name,
                        modifier = Modifier.padding(start = 16.dp, top = 10.dp, bottom = 10.dp),
                        style = TextStyle(color = Color.Black, fontSize = 24.sp, fontFamily = prata)
                    )
                    // Alerts are keyed by holding.id, not by watchlist. The same id appearing in
                    // two watchlists therefore shows and sets a single shared value.
                    watchList.holdings.forEach { holding ->
                        AlertRow(holding, alertsVM.dataManager.alerts, changedList) { checked ->
                            alertsVM.dataManager.alerts[holding.id] = checked
                        }
                    }
                }
            }
        }

        val saveBarModifier = Modifier
            .constrainAs(saveBar) {
                bottom.linkTo(parent.bottom)
            }
            .background(grayBackground)
            .fillMaxWidth()
            .height(100.dp)

        // Centres the button both ways inside the fixed 100 dp bar.
        Row(modifier = saveBarModifier, horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically) {
            val buttonBrush = Brush.verticalGradient(arrayListOf(blueDarkColor, blueLightColor))

            // clickable comes before padding and background in the chain. Taps anywhere in the
            // bar, including the 25 dp margin around the gradient, trigger updateAlerts().
            Row(modifier = Modifier
                .clickable { alertsVM.updateAlerts() }
                .fillMaxSize()
                .padding(25.dp)
                .background(buttonBrush, shape = RectangleShape),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically) {
                // Label only; the tap is handled by the enclosing Row.
                Text(text = "SAVE ALERTS", style = TextStyle(color = Color.White, fontSize = 16.sp, fontFamily = oswald))
            }
        }

    }
}
