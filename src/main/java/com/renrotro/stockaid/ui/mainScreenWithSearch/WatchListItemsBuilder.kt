/*
 * Fills a lazy list scope with one centered, clickable row per current watchlist; the row equal to
 * listSelected gets a gray background, and tapping a row stores it in listSelected, so reading and
 * writing the same state moves the highlight.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.renrotro.stockaid.models.WatchListCurrent
import com.renrotro.stockaid.models.WatchListCurrentItem
import com.renrotro.stockaid.ui.theme.yantramanav

internal class WatchListItemsBuilder(
    val watchListCurrent: MutableState<WatchListCurrent?>,
    val listSelected: MutableState<WatchListCurrentItem?>
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        with(scope) {
            // A null watchlist state falls back to an empty list, so no rows are emitted instead
            // of failing.
            val list = watchListCurrent.value?: arrayListOf()
            items(list){
                Text(text = it.name,
                    modifier = Modifier
                        .padding(horizontal = 4.dp, vertical = 8.dp)
                        .fillMaxWidth()
                        .background(
                            if (listSelected.value == it) Color.Gray else Color.Transparent
                        )
                        .clickable {
                            // The background above reads listSelected, so this write triggers
                            // recomposition and the gray highlight moves to the tapped row;
                            // tapping the row that is already selected changes nothing visible.
                            listSelected.value = it
                        },
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        fontSize = 17.sp,
                        fontFamily = yantramanav
                    ))
            }
        }
    }

}
