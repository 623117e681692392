/*
 * Renders one row of a lazy list of holdings, built once with the item list and view model and
 * then invoked per index from a LazyItemScope. The row shows the item's name in bold, then "
 * (prefix:symbol)", on a single line that ends in an ellipsis when too long. A trash icon on the
 * right removes that item from the view model's holdingListSelected. Null name, prefix or symbol
 * fields show as empty text.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.renrotro.stockaid.R
import com.renrotro.stockaid.models.AddHoldingObject

class ItemContent(
    private val items: List<AddHoldingObject>,
    private val viewModel: AddHoldingVM
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // The index must lie inside items, or the list read throws.
        val item = items[i]
        val annotatedString = buildAnnotatedString {
            // Tags the bold name span, from 0 to the name's length, using the name itself as the
            // tag and an empty annotation.
            addStringAnnotation(item.name ?: "", "", 0, item.name?.length ?: 0)
            withStyle(
                style = SpanStyle(
                    color = Color.White,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold
                )
            ) {
                append(item.name ?: "")
            }
            // Tags the suffix with its own text, starting one character after the name ends, so it
            // does not overlap the name's tag.
            addStringAnnotation(
                " (${item.prefix ?: ""}:${item.symbol ?: ""})",
                "",
                (item.name?.length ?: 0) + 1,
                ((item.name?.length ?: 0) + 1 + (item.prefix?.length ?: 0) + (item.symbol?.length ?: 0) + 4)
            )
            withStyle(
                style = SpanStyle(
                    color = Color.White,
                    fontSize = 17.sp,
                )
            ) {
                append(" (${item.prefix ?: ""}:${item.symbol ?: ""})")
            }
        }
        ConstraintLayout(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth()
        ) {
            val (title, trash) = createRefs()

            // The title stretches from the parent's start to the icon's start, taking whatever
            // width the icon leaves.
            Text(
                text = annotatedString,
                modifier = Modifier.constrainAs(title) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(trash.start)
                    width = Dimension.fillToConstraints
                }.padding(end = 8.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            Image(
                painter = painterResource(id = R.drawable.trash_bin),
                contentDescription = null,
                modifier = Modifier.constrainAs(trash) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }.clickable {
                    // Takes this row's item out of the view model's selection list; the items
                    // passed to this class are not changed here.
                    viewModel.holdingListSelected.remove(item)
                }
            )
        }
    }
}
