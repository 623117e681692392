package com.renrotro.stockaid.ui.theme.ui

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

/**
 * Reads the ref's element on every call, so a state swapped into the ref later is still the one
 * set.
 */
class OpenDrawerAction(private val drawerOpen: Ref.ObjectRef<MutableState<Boolean>>) :
    () -> Unit {
    override fun invoke() {
        drawerOpen.element.value = true
    }
}
