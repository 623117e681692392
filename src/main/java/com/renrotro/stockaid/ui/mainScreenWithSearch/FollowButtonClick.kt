package com.renrotro.stockaid.ui.mainScreenWithSearch

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.renrotro.stockaid.models.HoldingDetails

/**
 * Click handler for the follow button.
 * - If not in selection mode: enters it and changes the text to "ADD TO WATCHLIST"
 * - If in selection mode and followList has items: shows the dialog
 * - Otherwise: shows Toast "Select Holdings"
 */
internal class FollowButtonClick(
    private val followList: SnapshotStateList<HoldingDetails>,
    private val context: Context,
    private val followStocksState: MutableState<Boolean>,
    private val followStocksTextState: MutableState<String>,
    private val followDialogState: MutableState<Boolean>
) : (String) -> Unit {

    /**
     * The string argument is ignored.
     */
    override fun invoke(string: String) {
        // The first press only enters selection mode, so the dialog needs a second press.
        if (!followStocksState.value) {
            followStocksState.value = true
            followStocksTextState.value = "ADD TO WATCHLIST"
        } else {
            // With nothing selected, the toast shows and the dialog stays closed.
            if (followList.isNotEmpty()) {
                followDialogState.value = true
            } else {
                Toast.makeText(context, "Select Holdings", Toast.LENGTH_LONG).show()
            }
        }
    }
}
