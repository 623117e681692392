/*
 * Navigation ViewModel that forwards token state, progress, review and user-action calls to a
 * DataManager injected by Koin.
 */
package com.renrotro.stockaid.utils.nav

import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel
import com.renrotro.stockaid.managers.DataManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NavVM : ViewModel(), KoinComponent {

    val dataManager: DataManager by inject()

    /**
     * Read through on each access, so it returns whatever state DataManager holds at that moment.
     */
    val token: MutableState<String?> get() {
        return dataManager.token
    }

    fun progress() = dataManager.progress()

    fun showReview() = dataManager.showReview()

    fun userTookAction(tookAction: Boolean) {
        dataManager.userTookAction(tookAction)
    }
}
