/*
 * Runs when a search is submitted. For any holding type other than "Manual Asset", it asks the
 * view model to search assets of the given type for the current query. For "Manual Asset", it
 * stores a single placeholder Result whose only non-empty text is the typed query and whose number
 * is 0f. The results list can then offer the user's own text as the entry to pick. searchSubmit
 * builds this callback.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import androidx.compose.runtime.MutableState
import com.renrotro.stockaid.models.Result
import com.renrotro.stockaid.models.SearchResult
import kotlin.jvm.internal.Lambda

internal class SearchAssetsOrAddManual(
    private val holdingTypeSelected: MutableState<String>,
    private val viewModel: AddHoldingVM,
    private val assetType: String,
    private val search: MutableState<String>
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        /*Search assets matching the query*/
        if (holdingTypeSelected.value != "Manual Asset") {
            viewModel.searchAssets(assetType, search.value, false)
        } else {
            /*When selecting "Manual Asset", allow the user to set the asset name manually*/
            viewModel.searchResult.value = SearchResult(
                arrayListOf(
                    Result(
                        "",
                        0f,
                        "",
                        "",
                        search.value,
                        "",
                        ""
                    )
                )
            )
        }
    }
}

/**
 * Returns the submit callback bound to these state holders and asset type.
 */
internal fun searchSubmit(
    holdingTypeSelected: MutableState<String>,
    viewModel: AddHoldingVM,
    assetType: String,
    search: MutableState<String>
) = SearchAssetsOrAddManual(holdingTypeSelected, viewModel, assetType, search)
