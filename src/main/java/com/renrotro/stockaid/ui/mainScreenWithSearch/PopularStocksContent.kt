/*
 * Draws the Popular Stocks section as rows built from the response held in popularStocks.
 * popularFullList decides whether the list is cut short, and followStocksState decides whether
 * each row shows a checkbox. followList is the selection, shared with FollowToggle and
 * FollowToggleOnChange, which change it on row and checkbox clicks. These values are read as
 * Compose state during composition, so a change to any of them redraws the rows. PopularStocksList
 * builds the class and calls it at once.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.renrotro.stockaid.models.HoldingDetails
import com.renrotro.stockaid.models.PopularStocksResponse
import com.renrotro.stockaid.ui.theme.ui.mainScreens.overview.OverviewRow

/** Lists the popular stocks: the first seven, or all of them when the full list is shown. */
internal class PopularStocksContent(
    private val popularStocks: MutableState<PopularStocksResponse?>,
    private val popularFullList: MutableState<Boolean>,
    private val followList: SnapshotStateList<HoldingDetails>,
    private val popularStockClick: (HoldingDetails) -> Unit,
    private val followStocksState: MutableState<Boolean>,
) : @Composable () -> Unit {

    /**
     * The override is marked composable so invoke can call Row, Checkbox and OverviewRow.
     */
    @Composable
    override fun invoke() {
        // If the response or its stocks list is null, nothing is drawn.
        popularStocks.value?.stocks?.forEachIndexed { index, holding ->
            if (index > 6 && !popularFullList.value) {
                // This return skips only the current item, like continue, so indices 0 to 6 stay
                // and seven rows show. With 10 stocks and popularFullList false, indices 7, 8 and
                // 9 are skipped, but the loop still visits them.
                return@forEachIndexed
            }

            // The whole row is clickable, not just the checkbox. It passes this holding and
            // followList to FollowToggle.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        onClick = FollowToggle(
                            followList = followList,
                            stock = holding
                        )
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {

                // Checkboxes only appear while stocks are being selected for the watchlist
                if (followStocksState.value) {
                    // The check uses HoldingDetails equality. Because followList is a snapshot
                    // list, reading it here redraws the checkbox when a toggle adds or removes the
                    // holding.
                    val isChecked = followList.contains(holding)
                    Checkbox(
                        checked = isChecked,
                        onCheckedChange = FollowToggleOnChange(
                            followList = followList,
                            stock = holding
                        ),
                        colors = CheckboxDefaults.colors(
                            checkedColor = Color.White,
                            checkmarkColor = MaterialTheme.colors.primary
                        )
                    )
                }


                // A click on the overview row goes to popularStockClick, separate from the row's
                // follow toggle.
                OverviewRow(
                    stock = holding,
                    click = remember(popularStockClick) {
                        // remember keeps one forwarder across recompositions and builds a new one
                        // only when popularStockClick changes.
                        PopularStockClickForward(
                            popularStockClick = popularStockClick
                        )
                    }
                )

            }
        }
    }
}

/** Popular Stocks section body; followStocks switches the rows' checkboxes on. */
@Composable
fun PopularStocksList(
    popularStocks: MutableState<PopularStocksResponse?>,
    popularFullList: MutableState<Boolean>,
    followList: SnapshotStateList<HoldingDetails>,
    followStocks: MutableState<Boolean>,
    popularStockClick: (HoldingDetails) -> Unit
) {
    // A new instance is made on each composition and invoked immediately. popularStockClick comes
    // before followStocks to match the constructor order.
    PopularStocksContent(popularStocks, popularFullList, followList, popularStockClick, followStocks)()
}
