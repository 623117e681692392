/*
 * Builds the move screen's lazy list from the view model's current watchlists, giving each
 * watchlist a name heading and a nested column of its holdings. Each holding is drawn as an
 * AlertRow whose checkChanged callback comes from MoveHoldingSelection. The view model's selected
 * map, which these rows receive, is the same map that moveHoldingsToList reads when deciding what
 * to move. listItems is the entry point and simply runs invoke on the receiving scope.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.moveHoldings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.renrotro.stockaid.models.WatchListCurrentItem
import com.renrotro.stockaid.ui.theme.prata
import com.renrotro.stockaid.ui.theme.ui.editScreen.alerts.AlertRow

/**
 * The same stockListLazyState object is handed to every nested holdings column.
 */
internal class MoveHoldingsListContent(
    private val viewModel: MoveHoldingsViewModel,
    private val stockListLazyState: LazyListState,
    private val ascending: MutableState<String>
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        val watchListCurrent = viewModel.watchListCurrent
        // A null watchlist value renders no rows instead of failing.
        val watchLists: List<WatchListCurrentItem> = watchListCurrent.value ?: mutableListOf()
        // Passing key = null keys rows by position. Each nested column is 140dp tall per holding,
        // so 3 holdings give 420dp. Its layout is reversed unless ascending.value is exactly
        // "Ascending".
        lazyColumn.items(count = watchLists.size, key = null, itemContent = { index : Int ->
            val indWatchListItem = watchLists[index]
            val name = indWatchListItem.name
            Text(
                name,
                modifier = Modifier.padding(
                    start = 16.dp,
                    end = 0.dp,
                    top = 10.dp,
                    bottom = 10.dp
                ),
                style = TextStyle(
                    color = Color.Black,
                    fontSize = 24.sp,
                    fontFamily = prata
                )
            )
            LazyColumn(modifier = Modifier.height((indWatchListItem.holdings.size * 140).dp).fillMaxWidth(), state = stockListLazyState, reverseLayout = ascending.value != "Ascending"){
                // Every row gets the view model's shared selected and moveChangedList maps, not
                // per-row copies.
                items(count = indWatchListItem.holdings.size, key = null, itemContent = { holdingIndex: Int ->
                    val indHolding = indWatchListItem.holdings[holdingIndex]
                    AlertRow(
                        stock = indHolding,
                        alerts = viewModel.selected,
                        changedList = viewModel.moveChangedList,
                        checkChanged = MoveHoldingSelection(viewModel, indHolding)
                    )
                })
            }
        })
    }
}

/**
 * The move screen's rows: every watchlist with its holdings, each with a checkbox that selects it.
 */
internal fun LazyListScope.listItems(
    viewModel: MoveHoldingsViewModel,
    listState: LazyListState,
    sortOrder: MutableState<String>
) = MoveHoldingsListContent(viewModel, listState, sortOrder).invoke(this)
