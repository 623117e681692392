package com.renrotro.stockaid.utils

import android.util.Log
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.renrotro.stockaid.ui.mainScreenWithSearch.MainScreenWithSearchVM
import com.renrotro.stockaid.ui.theme.ui.MainScreen
import com.renrotro.stockaid.ui.theme.ui.mainScreens.MainVM

import org.koin.androidx.compose.koinViewModel

@Composable
fun MainScreenDestination(
  navController: NavHostController,
  scaffoldState: ScaffoldState,
  mainVM: MainVM,
  tag: String,
  scope: AnimatedVisibilityScope,
  entry: NavBackStackEntry
) {
  // Resolved through Koin against the current view model store owner, so recomposition reuses the
  // same instance.
  val searchVm = koinViewModel<MainScreenWithSearchVM>()
  val searchHoldings = searchVm.autoFillResponse()
  val stockSearchText = searchVm.searchText()
  // Held in remember, so the grid choice resets when this destination leaves composition.
  val isGridView = remember { mutableStateOf(false) }
  MainScreen(
    navController,
    scaffoldState,
    entry,
    mainVM,
    stockSearchText,
    searchHoldings,
    { searchVm.setUrl(it) },
    { fill ->
      Log.e(tag, "nav = $fill")
      // The manager's holding is cleared before navigating; a null prefix or symbol is sent as an
      // empty string.
      searchVm.holdingFromManager.value = null
      searchVm.navToDetails(fill.prefix ?: "", fill.symbol ?: "", navController)
    },
    { search ->
      searchVm.holdingFromManager.value = null
      Log.e(tag, "nav with crypto = symbol = ${search.symbol}")
      searchVm.searchCryptoNavToDetails(navController, search.symbol, "cryptocurrency")
    },
    true,
    isGridView
  )
}
