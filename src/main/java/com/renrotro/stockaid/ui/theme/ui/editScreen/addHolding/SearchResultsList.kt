/*
 * Renders the view model's search results as rows in a lazy list, each showing the bold name
 * followed by prefix and symbol in parentheses. Tapping a row hides the keyboard. Outside
 * manual-asset mode, the tap also selects a holding built from that result, prefills the cost
 * basis, clears the results and search text, and requests the holding's details.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renrotro.stockaid.utils.emptyHolding
import com.renrotro.stockaid.utils.toDollars

private class SearchResultsList(
    private val viewModel: AddHoldingVM,
    private val keyboard: SoftwareKeyboardController?,
    private val search: MutableState<String>
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // With no search result yet, the list is empty and no rows are emitted.
        val results = viewModel.searchResult.value?.results ?: ArrayList()
        // No key is passed, so rows are identified by position; the content-type lambda returns
        // null for every index.
        scope.items(results.size, null, { index ->
            results[index]
            null
        }) { index ->
            val result = results[index]
            val annotatedString = buildAnnotatedString {
                addStringAnnotation(
                    tag = result.name,
                    annotation = "",
                    start = 0,
                    end = result.name.length
                )
                withStyle(SpanStyle(Color.White, 18.sp, FontWeight.Bold)) {
                    append(result.name)
                }

                // The end adds 4 for the space, the two parentheses and the colon; e.g. name
                // "Alpha" (5), prefix "XY" (2), symbol "ABC" (3) gives 5 to 14, matching the 9
                // characters of " (XY:ABC)".
                addStringAnnotation(
                    tag = " (${result.prefix}:${result.symbol})",
                    annotation = "",
                    start = result.name.length,
                    end = result.name.length + result.prefix.length + result.symbol.length + 4
                )
                withStyle(SpanStyle(Color.White, 18.sp)) {
                    append(" (${result.prefix}:${result.symbol})")
                }
            }
            // The keyboard hides on every tap, even in manual-asset mode where nothing else
            // happens. Only the first row gets 10 dp of top padding, and each row gets 20 dp
            // below.
            Row(
                modifier = Modifier
                    .clickable(onClick = {
                        keyboard?.hide()
                        if (viewModel.holdingTypeSelected.value != "Manual Asset") {
                            val holding = emptyHolding()
                            holding.id = result.id
                            holding.name = result.name
                            holding.prefix = result.prefix
                            holding.symbol = result.symbol
                            viewModel.costBasis.value = result.currentPrice.toDollars()
                            viewModel.holdingSelected.value = holding
                            // Clearing the results and the search text empties this list on the
                            // next recomposition.
                            viewModel.searchResult.value = null
                            search.value = ""
                            // Details are fetched with the same prefix, symbol and id just stored
                            // on the selection.
                            viewModel.getDeets(
                                holding.prefix,
                                holding.symbol,
                                holding.id
                            )
                        }
                    })
                    .fillMaxWidth()
                    .padding(
                        start = 5.dp,
                        top = if (index == 0) 10.dp else 0.dp,
                        bottom = 20.dp
                    )
            ) {
                Text(
                    text = annotatedString,
                    modifier = Modifier
                )
            }
        }
    }
}

/**
 * The single-holding screen's search results: one row per result; a tap selects it.
 */
internal fun LazyListScope.searchResultsList(
    viewModel: AddHoldingVM,
    keyboard: SoftwareKeyboardController?,
    search: MutableState<String>
) = SearchResultsList(viewModel, keyboard, search).invoke(this)
