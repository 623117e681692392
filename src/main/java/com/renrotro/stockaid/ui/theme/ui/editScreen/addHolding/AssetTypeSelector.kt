/*
 * Shows a header above a two-column grid of asset type labels, and tapping a label writes it into
 * a MutableState owned by the caller, which is how the parent screen learns the choice. The caller
 * supplies every style and modifier, so the header, row and label look are set outside this code.
 * The preview passes four sample types and bordered 45dp labels.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.renrotro.stockaid.ui.theme.prata

import java.util.ArrayList

/**
 * "Asset Type" header followed by a two-column grid of the entries in [typeList].
 * Clicking an entry stores it in [holdingTypeSelected].
 */
@Composable
fun AssetTypeSelector(
    headerStyle: TextStyle,
    headerMod: Modifier.Companion,
    typeList: ArrayList<String>,
    rowMod: Modifier,
    holdingTypeSelected: MutableState<String>,
    textMod: Modifier
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Because headerMod is typed as Modifier.Companion, the only value a caller can pass is
        // Modifier itself, so the header ends up with just the 16dp top padding.
        Text("Asset Type", headerMod.padding(top = 16.dp), style = headerStyle)
        // The grid height is fixed at 110dp. With the preview's four entries there are two rows,
        // each 8dp of top padding plus a 45dp label, so 53dp per row and 106dp in total, which
        // fits. Any further rows scroll inside the grid.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier
                .height(110.dp)
                .fillMaxWidth(),
            content = {
                items(typeList) { assetType ->
                    Row(modifier = rowMod) {
                        // Only the label is clickable, so taps on the row's padding select
                        // nothing.
                        Text(
                            text = assetType,
                            modifier = textMod.clickable { holdingTypeSelected.value = assetType }
                        )
                    }
                }
            }
        )
    }
}

@Preview
@Composable
fun AssetTypeSelectorPreview() {
    val textStyle = TextStyle(
        color = Color.White,
        fontSize = 20.sp,
        fontFamily = prata
    )
    // The 45dp label height and the 8dp row padding set here give the 53dp rows traced at the
    // grid.
    AssetTypeSelector(
        headerStyle = textStyle,
        headerMod = Modifier,
        typeList = arrayListOf("Stock/ETF", "Cryptocurrency", "Mutual Fund", "Manual Asset"),
        rowMod = Modifier.padding(top = 8.dp, end = 8.dp),
        holdingTypeSelected = mutableStateOf("STOCK/ETF"),
        textMod = Modifier.border(1.dp, Color.White, RectangleShape).fillMaxWidth().height(45.dp),
    )
}
