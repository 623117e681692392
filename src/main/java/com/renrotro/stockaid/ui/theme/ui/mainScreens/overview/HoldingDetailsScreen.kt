/*
 * The screen is a full-size ConstraintLayout with a header pinned to the top, a button pinned to
 * the bottom, and a scrolling body placed between them. A confirmation overlay covers the whole
 * layout while the locally remembered deleteDialogVis is true. The holding comes from
 * viewModel.holdingClickedFromManager and is read through .value, while viewModel.holdingError
 * drives a separate AlertDialog outside the layout. User actions are built as callable objects
 * that get the view model and the NavController they need.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens.overview

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavController

import com.renrotro.stockaid.R
import com.renrotro.stockaid.ui.theme.blueGradient
import com.renrotro.stockaid.ui.theme.oswald
import com.renrotro.stockaid.ui.theme.primaryColor
import com.renrotro.stockaid.ui.theme.prata
import com.renrotro.stockaid.ui.theme.registrationBackground
import com.renrotro.stockaid.ui.theme.yantramanav
import com.renrotro.stockaid.ui.theme.ui.mainScreens.details.HoldingDetailsVM
import com.renrotro.stockaid.ui.theme.ui.mainScreens.details.componants.DeleteHoldingDialog
import com.renrotro.stockaid.utils.formatPercent
import com.renrotro.stockaid.utils.toDollars

/**
 * Details of the holding selected in DataManager: the top bar (back, edit, delete or add), the
 * holding's row and figures, its alert prices, its headlines and a link to its page. Deleting asks
 * for confirmation first.
 */
@Composable
fun HoldingDetailsScreen(navController: NavController, viewModel: HoldingDetailsVM) {
    // Used only as the tag passed to AddHoldingToListAction.
    val TAG = "HoldingDetailsScreen"
    val holding = viewModel.holdingClickedFromManager
    // The same holder goes to ShowDeleteDialogAction in the top bar and to HideDeleteDialogAction
    // in the overlay, so the top bar opens the overlay and the overlay closes itself through one
    // shared flag.
    val deleteDialogVis = remember { mutableStateOf(false) }
    // Remembered, so the body keeps its scroll position across recompositions.
    val scrollState = rememberScrollState()

    ConstraintLayout(
        Modifier
            .fillMaxSize()
            .background(registrationBackground)
    ) {
        // The dialog reference is constrained only while the overlay is shown.
        val (header, body, btn, dialog) = createRefs()

        Box(Modifier.fillMaxWidth().constrainAs(header, LinkTopToParentTop)) {
            HoldingDetailsTopBar(
                holding,
                ShowDeleteDialogAction(deleteDialogVis),
                viewModel.watchListCurrent,
                navController,
                AddHoldingAction(viewModel, navController),
                AddHoldingToListAction(TAG, viewModel)
            )
        }

        // constrainAs comes before verticalScroll, so the box fitted between header and btn is the
        // area that scrolls.
        Column(
            Modifier
                .fillMaxWidth()
                .constrainAs(body, HeaderButtonBodyConstraints(header, btn))
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // If either the holding state or its inner holding is null, the body stays empty while
            // the header and the link button still show.
            val details = holding.value?.holding
            if (details != null) {
                // The row opens the holding's page, as the link button below does.
                val openStock = StockUrlOpenAction(viewModel, navController)
                OverviewRow(details) { openStock() }

                // Each figure is nullable and becomes "" through HoldingDetailsLine, so a holding
                // without a cost basis still shows its "Avg. Cost Basis" label with a blank value.
                HoldingDetailsLine("Shares Held", details.sharesHeld?.toString())
                HoldingDetailsLine("Holding Value", details.holdingValue?.toDollars())
                HoldingDetailsLine("Avg. Cost Basis", details.costBasis?.toDollars())
                HoldingDetailsLine("Consensus Rating", details.consensusRatingText)
                HoldingDetailsLine("Price Target", details.consensusPriceTarget?.toDollars())
                HoldingDetailsLine("Upside", details.consensusPricePercent?.formatPercent())
                HoldingDetailsLine("P/E Ratio", details.peRatio?.toString())
                HoldingDetailsLine("Annual Dividend", details.annualDividend?.toDollars())
                HoldingDetailsLine("Beta", details.beta?.toString())

                // A nested ConstraintLayout gives the Notifications header its own scope and
                // primaryColor band.
                ConstraintLayout(
                    Modifier
                        .padding(top = 16.dp)
                        .fillMaxWidth()
                        .background(primaryColor)
                ) {
                    // The object is built and invoked at once, with this being the nested layout's
                    // scope.
                    HoldingDetailsNotificationsHeader(this)()
                }
                HoldingDetailsLine("Alert Above", details.alertAbovePrice?.toDollars())
                HoldingDetailsLine("Alert Below", details.alertBelowPrice?.toDollars())

                // Comparing with true treats a null list the same as an empty one, so the
                // "Headlines" title appears only when there is at least one headline.
                if (holding.value?.headlines?.isNotEmpty() == true) {
                    Text(
                        "Headlines",
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .fillMaxWidth()
                            .background(primaryColor)
                            .padding(start = 8.dp, top = 8.dp, bottom = 8.dp),
                        style = TextStyle(Color.White, 20.sp, fontFamily = prata)
                    )
                    // Each headline gets its own HeadlineOpenAction built with that headline, so a
                    // tap opens the item that was tapped.
                    holding.value?.headlines?.forEach { headline ->
                        Column(
                            Modifier
                                .fillMaxWidth()
                                .clickable(onClick = HeadlineOpenAction(viewModel, headline, navController))
                                .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp)
                        ) {
                            Text(
                                headline.text,
                                style = TextStyle(Color.Black, 16.sp, fontFamily = yantramanav)
                            )
                            Text(
                                headline.baseDomain,
                                style = TextStyle(Color.Gray, 12.sp, fontFamily = yantramanav)
                            )
                        }
                    }
                }
            }
        }

        // Link to the holding's page in the web view.
        ConstraintLayout(
            Modifier
                .fillMaxWidth()
                .constrainAs(btn, LinkBottomToParentBottom)
                .background(blueGradient())
                .clickable(onClick = StockUrlOpenAction(viewModel, navController))
                .padding(top = 12.dp, bottom = 12.dp, start = 16.dp)
        ) {
            val (image, text) = createRefs()
            // The eye icon is tinted white and linked to the parent's top and bottom, so it is
            // centred vertically in the button.
            Image(
                painter = painterResource(id = R.drawable.eye),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .constrainAs(image) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                colorFilter = ColorFilter.tint(Color.White)
            )
            // ImageConstraints(image) places the label relative to the icon.
            Text(
                "VIEW FULL PROFILE",
                modifier = Modifier
                    .constrainAs(text, ImageConstraints(image))
                    .padding(start = 16.dp),
                style = TextStyle(Color.White, 16.sp, fontFamily = oswald)
            )
        }

        // Dimmed overlay; its empty click keeps taps from reaching the screen underneath.
        if (deleteDialogVis.value) {
            val hide = HideDeleteDialogAction(deleteDialogVis)
            val remove = RemoveFromWatchlistAction(viewModel, navController)
            // The overlay is declared last among the layout's children, so it draws over them, and
            // FillParentConstraints stretches it over the header, body and button.
            Column(
                Modifier
                    .fillMaxSize()
                    .constrainAs(dialog, FillParentConstraints)
                    .background(Color.Black.copy(alpha = .8f))
                    .clickable(onClick = NoOpAction),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // Delete first hides the overlay and then runs the remove action, so the overlay
                // is closed before the removal starts.
                DeleteHoldingDialog(
                    "Confirm",
                    "Are you sure you want to delete this holding",
                    cancel = hide,
                    delete = {
                        hide()
                        remove()
                    }
                )
            }
        }
    }

    // A failed holding request leaves its message in holdingError until it is dismissed.
    val error = viewModel.holdingError.value
    if (error != null) {
        // One action serves both the dismiss request and the OK text, so tapping outside the
        // dialog and tapping OK both clear the error.
        val clear = ClearHoldingErrorAction(viewModel)
        AlertDialog(
            onDismissRequest = clear,
            text = { Text(error) },
            confirmButton = {
                Text(
                    "OK",
                    modifier = Modifier
                        .clickable(onClick = clear)
                        .padding(16.dp),
                    style = TextStyle(primaryColor, 16.sp, fontFamily = oswald)
                )
            }
        )
    }
}

/**
 * One label and value line of the details; a missing value shows as an empty text.
 */
@Composable
private fun HoldingDetailsLine(label: String, value: String?) {
    // SpaceBetween pushes the value to the row's end, across from the label at the start.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 8.dp, end = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(label, style = TextStyle(Color.Black, 16.sp, fontFamily = yantramanav))
        Text(value ?: "", style = TextStyle(Color.Black, 16.sp, fontFamily = yantramanav))
    }
}

/**
 * Places the "Notifications" header below the anchor, at the parent's start.
 */
internal class HoldingDetailsScreenNotificationsConstraint(
    private val anchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * Gives only a top and a start link, so the header's end and bottom are left to its own size.
     */
    override fun invoke(it: ConstrainScope) {
        it.top.linkTo(anchor.bottom)
        it.start.linkTo(it.parent.start)
    }
}
