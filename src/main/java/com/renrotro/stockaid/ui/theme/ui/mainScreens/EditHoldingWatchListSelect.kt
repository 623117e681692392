/*
 * Builds a selection callback that stores the chosen watch-list item in the given state, replacing
 * any earlier choice.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens

import androidx.compose.runtime.MutableState
import com.renrotro.stockaid.models.WatchListItem

fun selectedList(
    selectedList: MutableState<WatchListItem?>
): (WatchListItem) -> Unit {
    return { item: WatchListItem ->
        selectedList.value = item
    }
}
