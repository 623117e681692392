/*
 * Builds the lazy-list rows for the holdings in viewModel.holdingListSelected. Each row shows a
 * 1-based position with the symbol, an editable share count and a remove button.
 * AddHoldingListItems implements the function type that takes a LazyListScope, so an instance can
 * be passed wherever list content is expected, and selectedHoldingsContent only constructs one.
 * Share edits are written straight into the holding object, while removal changes the view model's
 * list.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.renrotro.stockaid.R

class AddHoldingListItems(val viewModel: AddHoldingVM): (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // The row count is read each time invoke runs, and items then fetches each row from the
        // list by its index.
        val holdingListSize = viewModel.holdingListSelected.size
        lazyColumn.items(holdingListSize) { index ->

            val holding = viewModel.holdingListSelected[index]

            // Keeps the raw text so that an empty or non-numeric entry stays visible in the field
            // while holding.shares keeps its last valid number. Keyed by the holding, so a removed
            // row's text does not pass to the row that takes its place.
            val sharesState = remember(holding) { mutableStateOf(holding.shares.toString()) }

            Column(modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 4.dp)
                .fillMaxWidth()
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Index 0 is shown as "1. " followed by the symbol; the fixed 208dp width with
                    // ellipsis keeps a long symbol from pushing the field and button out of the
                    // row.
                    Text(
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.width(208.dp),
                        text = "${index+1}. ${holding.symbol}",
                        style = MaterialTheme.typography.bodyLarge
                    )
                    Box(modifier = Modifier.size(80.dp, 40.dp)){
                        // Input that toIntOrNull rejects, such as "", "-" or a number too large
                        // for Int, leaves holding.shares at its previous value while the field
                        // still shows the typed text. For example, clearing "5" keeps shares at 5,
                        // and "-3" is stored as -3.
                        OutlinedTextField(
                            singleLine = true,
                            maxLines = 1,
                            value = sharesState.value,
                            onValueChange = {
                                holding.shares = it.toIntOrNull() ?: holding.shares
                                sharesState.value = it
                            },
                            modifier = Modifier.size(80.dp, 40.dp),
                            textStyle = MaterialTheme.typography.bodyMedium
                        )
                    }
                    Box(modifier = Modifier.size(40.dp)){
                        // Removal goes by the holding object rather than by index, and rows after
                        // it are numbered one lower the next time the list is built.
                        IconButton(
                            modifier = Modifier.size(40.dp),
                            onClick = {
                                viewModel.holdingListSelected.remove(holding)
                        }){
                            Icon(
                                painter = painterResource(id = R.drawable.remove_list_item),
                                contentDescription = "Remove Item",
                                tint = Color.Unspecified,
                                modifier = Modifier.size(20.dp)
                            )
                        }
                    }
                }
                Divider(modifier = Modifier.fillMaxWidth())
            }
        }
    }
}

/**
 * Returns a new content object bound to the given view model, ready to hand to a lazy list.
 */
fun selectedHoldingsContent(viewModel: AddHoldingVM) = AddHoldingListItems(viewModel)
