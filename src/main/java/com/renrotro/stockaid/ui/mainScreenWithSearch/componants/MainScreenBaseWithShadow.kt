/*
 * Stacks a header row, caller-supplied content and one action row vertically, with the same
 * gradient passed to both the header and the action row. The action row's click calls btnClick
 * with the header text, not with the button label. A preview shows the layout with an empty 100 dp
 * box as content.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch.componants

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.renrotro.stockaid.ui.theme.AndroidTheme
import com.renrotro.stockaid.ui.theme.blueGradient
import com.renrotro.stockaid.ui.theme.ui.settings.componants.SettingsRow
import com.renrotro.stockaid.ui.theme.ui.statistics.componants.StatisticsHeaderRow

/**
 * btnIcon may be null and is passed unchanged to SettingsRow, as the preview does.
 */
@Composable
fun MainScreenBaseWithShadow(
    text: String,
    btnText: String,
    content: @Composable (() -> Unit),
    btnIcon: Int?,
    gradient: Brush,
    btnClick: (text: String) -> Unit
) {

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        StatisticsHeaderRow(text = text, gradient = gradient)

        //shadow box
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            // The 8 dp top padding keeps the content from touching the header row above.
            Column(
                modifier = Modifier.padding(top = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                content()
            }
        }

        Row(
            modifier = Modifier.padding(horizontal = 40.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The trailing lambda is the click handler. With text "XLE" and btnText "Find args
            // with XLE", btnClick receives "XLE".
            SettingsRow(icon = btnIcon, text = btnText, gradient = gradient) {
                btnClick(text)
            }
        }
    }


}

@Preview
@Composable
fun MainScreenBaseWithShadowPrev() {

    AndroidTheme {
        // The last empty lambda is btnClick, so clicking the preview's button does nothing.
        MainScreenBaseWithShadow(text = "XLE", btnText = "Find args with XLE", btnIcon = null, gradient = blueGradient(), content = {

            Box(modifier = Modifier.height(100.dp).fillMaxWidth()) {

            }

        }) {}
    }
}
