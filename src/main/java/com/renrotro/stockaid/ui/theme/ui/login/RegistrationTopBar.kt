/*
 * Draws a header row with a back arrow at the left, a centred title of up to two lines, and,
 * optionally, a close (X) icon at the right, all placed with ConstraintLayout. The backBtn flag
 * decides whether the close icon is shown and how the back arrow is sized. The title's start
 * anchor depends on its exact text. A null color falls back to black for the text and every icon.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.renrotro.stockaid.R
import com.renrotro.stockaid.ui.theme.prata

/**
 * click runs when the back arrow is tapped and close runs when the X is tapped. In both branches
 * below a back arrow is drawn, so click can always be reached.
 */
@Composable
fun RegistrationTopBar(text: String, color: Color?, backBtn: Boolean, click: () -> Unit, close: () -> Unit) {
    var context = LocalContext.current

    ConstraintLayout(modifier = Modifier
        .fillMaxWidth()
        .padding(top = 16.dp, bottom = 20.dp)) {
        // closeBtn is only placed when backBtn is true, and the header links its end to closeBtn
        // only in that same case.
        val (back, header, closeBtn) = createRefs()

        Text(text = text,
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .constrainAs(header) {
                    top.linkTo(parent.top)
                    // Stretches the text between its start and end anchors, so TextAlign.Center
                    // centres it within that span and maxLines = 2 wraps it there.
                    width = Dimension.fillToConstraints
                    // Case-sensitive exact match. These three titles start at the parent's edge,
                    // so the title spans the back arrow's area. Any other title starts after the
                    // arrow.
                    if (text == "Edit Watchlist" || text == "Move Holdings" || text == "Enable / Disable Alerts") {
                        start.linkTo(parent.start)
                        if (backBtn) {
                            end.linkTo(closeBtn.start)
                        } else {
                            end.linkTo(parent.end)
                        }
                    } else {
                        start.linkTo(back.end)
                        if (backBtn) {
                            end.linkTo(closeBtn.start)
                        } else {
                            end.linkTo(parent.end)
                        }
                    }
                },
            maxLines = 2,
            style = TextStyle(color = color ?: Color.Black, fontSize = 26.sp, fontFamily =  prata, textAlign = TextAlign.Center))

        // backBtn false draws the arrow at its own drawable size with no padding. backBtn true
        // fixes it to a 42dp box, and the 16dp start padding inside that box leaves 26dp of width
        // for the drawable.
        if (!backBtn) {
            Image(painter = painterResource(id = R.drawable.back_arrow),
                contentDescription = null,
                modifier = Modifier
                    .clickable {
                        click()
                    }
                    .constrainAs(back) {
                        start.linkTo(parent.start)
                        // Linking top and bottom to the header centres the arrow vertically on the
                        // title, even when the title wraps to two lines.
                        top.linkTo(header.top)
                        bottom.linkTo(header.bottom)
                    },
                colorFilter = ColorFilter.tint(color ?: Color.Black))
        } else {
            Image(painter = painterResource(id = R.drawable.back_arrow),
                contentDescription = null,
                modifier = Modifier
                    .size(42.dp)
                    .padding(start = 16.dp)
                    .clickable {
                        click()
                    }
                    .constrainAs(back) {
                        start.linkTo(parent.start)
                        top.linkTo(header.top)
                        bottom.linkTo(header.bottom)
                    },
                colorFilter = ColorFilter.tint(color ?: Color.Black))
        }

        if (backBtn) {
            Image(painter = painterResource(id = R.drawable.x_mark),
                contentDescription = null,
                modifier = Modifier
                    .clickable {
                        Log.e("Registration Top Bar", "click")
                        close()
                    }
                    .padding(end = 16.dp)
                    .constrainAs(closeBtn) {
                        // Unlike the arrow, the X is centred vertically on the whole layout rather
                        // than on the title.
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                colorFilter = ColorFilter.tint(color ?: Color.Black))
        }

    }

}

/**
 * backBtn = true here, so the preview shows the padded back arrow and the close icon together.
 */
@Preview
@Composable
fun RegistrationTopBarPreview() {
    RegistrationTopBar(text = "Log in", color = Color.Black, backBtn = true, click = { }, close = {})
}
