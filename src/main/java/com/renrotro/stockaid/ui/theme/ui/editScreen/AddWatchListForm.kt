package com.renrotro.stockaid.ui.theme.ui.editScreen

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding.HideKeyboardOnDone
import com.renrotro.stockaid.ui.theme.ui.editScreen.addWatchList.AddWatchListVM
import com.renrotro.stockaid.ui.theme.ui.editScreen.moveHoldings.ConstraintBottomStartEnd
import com.renrotro.stockaid.ui.theme.ui.editScreen.moveHoldings.ConstraintTopStartEnd
import com.renrotro.stockaid.ui.theme.ui.login.NameUpdater

/**
 * The add-watchlist form in the caller's ConstraintLayout: the labelled name field at the top and
 * the ADD WATCHLIST button at the bottom, which sends the typed name.
 */
@Composable
fun ConstraintLayoutScope.EditWatchListProperties(
    label: String,
    name: MutableState<String>,
    placeholder: String,
    keyboard: SoftwareKeyboardController?,
    viewModel: AddWatchListVM
) {
    AddWatchListConstraintContent(this, label, name, placeholder, keyboard, viewModel)()
}

/**
 * Pins the title column to the parent's top, start and end; box only keys the remembered block.
 */
internal fun AddWatchListTitleConstraints(box: ConstrainedLayoutReference): ConstrainScope.() -> Unit =
    ConstraintTopStartEnd

internal val AddWatchListButtonConstraints: ConstrainScope.() -> Unit = ConstraintBottomStartEnd

internal fun AddWatchListNameChange(name: MutableState<String>): (String) -> Unit = NameUpdater(name)

internal fun AddWatchListDoneAction(keyboard: SoftwareKeyboardController?): KeyboardActionScope.() -> Unit =
    HideKeyboardOnDone(keyboard)

/**
 * Adds a watchlist with the typed name.
 */
internal fun AddWatchListSubmit(viewModel: AddWatchListVM, name: MutableState<String>): () -> Unit =
    { viewModel.addWatchList(name.value) }
