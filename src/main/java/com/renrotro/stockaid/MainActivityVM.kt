/*
 * On creation, launches a coroutine in the ViewModel's scope that reads tokenRepo.checkCache() and
 * hands its token to dataManager.setToken.
 */
package com.renrotro.stockaid

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renrotro.stockaid.managers.DataManager
import com.renrotro.stockaid.utils.repos.TokenRepo
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MainActivityVM: ViewModel(), KoinComponent {
    val dataManager: DataManager by inject()
    val tokenRepo: TokenRepo by inject()

    init {
        viewModelScope.launch {
            // The safe call passes null to setToken when checkCache returns null.
            dataManager.setToken(tokenRepo.checkCache()?.token)
        }
    }
}
