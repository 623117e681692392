/*
 * Sets addListResponse to a WAITING response with null fields, then navigates to the watch-list
 * route. onSuccessDismiss builds this action. Because the reset happens first, any later read of
 * addListResponse sees WAITING rather than the earlier result.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import androidx.navigation.NavController

import com.renrotro.stockaid.utils.api.ApiResponse
import com.renrotro.stockaid.utils.api.ApiStatus
import com.renrotro.stockaid.utils.nav.Screen

class NavigateToWatchListAction(val viewModel: AddHoldingVM, val navController: NavController): () -> Unit {
    override fun invoke() {
        viewModel.addListResponse.value = ApiResponse(ApiStatus.WAITING, null, null)
        navController.navigate(route = Screen.WatchListScreen.route)
    }
}

fun onSuccessDismiss(viewModel: AddHoldingVM, navController: NavController) = NavigateToWatchListAction(viewModel, navController)
