/*
 * Builds the lazy list of asset search results: each result becomes a clickable row whose text is
 * a bold asset name followed by a plain " (prefix:symbol)" suffix. The rows are read from
 * viewModel.searchResult each time the content runs. Tapping a row hides the keyboard, stores the
 * asset id in selectedId and appends an AddHoldingObject to the view model's selected holdings. It
 * then clears both the search result and the query, which empties the list. holdingListContent
 * builds this content block for a LazyListScope.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renrotro.stockaid.models.AddHoldingObject
import kotlin.jvm.internal.Lambda

internal class ResultsListContent(
    private val viewModel: AddHoldingVM,
    private val keyboard: SoftwareKeyboardController?,
    private val selectedId: MutableState<String>,
    private val assetType: String,
    private val search: MutableState<String>
) : Lambda<Unit>(1), (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // A null search result falls back to an empty list, so no rows are emitted.
        val assetResults = viewModel.searchResult.value?.results ?: arrayListOf()

        // A null key leaves items keyed by position, and the lambda receives the row index used to
        // pick each asset.
        scope.items(assetResults.size, null) {
            val asset = assetResults[it]

            /*Bold asset name followed by its exchange prefix and symbol*/
            val annotatedName = buildAnnotatedString {
                val assetName = asset.name
                // The annotation's tag is the name itself with an empty value, and it spans
                // offsets 0 to the name's length, matching the bold span appended next.
                addStringAnnotation(
                    tag = assetName,
                    annotation = "",
                    start = 0,
                    end = assetName.length
                )
                withStyle(
                    style = SpanStyle(
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight(FontWeight.Bold.weight)
                    )
                ) {
                    append(assetName)
                }

                // apply different style not equal to assetName
                addStringAnnotation(
                    tag = " (" + asset.prefix + ":" + asset.symbol + ")",
                    annotation = "",
                    start = assetName.length,
                    end = assetName.length + asset.prefix.length + asset.symbol.length + 4
                )
                // The suffix annotation above ends at name length + prefix + symbol + 4, where the
                // 4 is the space, two parentheses and colon. For example, prefix "NYSE" and symbol
                // "KO" give 4 + 2 + 4 = 8 characters after the name.
                withStyle(
                    style = SpanStyle(
                        color = Color.White,
                        fontSize = 18.sp
                    )
                ) {
                    append(" (" + asset.prefix + ":" + asset.symbol + ")")
                }
            }

            // Only the first row (index 0) gets 10.dp of top padding; later rows are spaced by the
            // previous row's 20.dp bottom padding.
            Row(
                modifier = Modifier
                    .clickable {
                        keyboard?.hide()
                        selectedId.value = asset.id
                        // Each tap adds a new entry carrying the screen's assetType; nothing here
                        // checks whether the asset is already in the list.
                        viewModel.holdingListSelected.add(
                            AddHoldingObject(
                                asset.id,
                                asset.name,
                                prefix = asset.prefix,
                                symbol = asset.symbol,
                                assetType = assetType
                            )
                        )
                        // Setting the result to null makes the next run read an empty list, so the
                        // results disappear once an asset is picked.
                        viewModel.searchResult.value = null
                        search.value = ""
                    }
                    .fillMaxWidth()
                    .padding(
                        start = 5.dp,
                        top = if (it != 0) {
                            0.dp
                        } else {
                            10.dp
                        },
                        bottom = 20.dp
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(text = annotatedName, modifier = Modifier)
            }
        }
    }

}

/**
 * Returns the list content block bound to these state holders.
 */
internal fun holdingListContent(
    viewModel: AddHoldingVM,
    keyboard: SoftwareKeyboardController?,
    selectedId: MutableState<String>,
    assetType: String,
    search: MutableState<String>
) = ResultsListContent(viewModel, keyboard, selectedId, assetType, search)
