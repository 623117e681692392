/*
 * Builds the main screen for its route in two forms: a composable function, and a class whose
 * invoke does the same job with arguments captured at construction. Both get a
 * MainScreenWithSearchVM from Koin, read its search text and autofill response, and pass them to
 * MainScreen together with callbacks. One callback writes the search URL into that view model. The
 * other two clear holdingFromManager and then navigate to a stock/ETF or crypto details route.
 */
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
  val searchVm = koinViewModel<MainScreenWithSearchVM>()
  val searchHoldings = searchVm.autoFillResponse()
  val stockSearchText = searchVm.searchText()
  // Starts false and survives recomposition, but a fresh value is created whenever this
  // destination leaves composition and comes back.
  val isGridView = remember { mutableStateOf(false) }
  MainScreen(
    navController,
    scaffoldState,
    entry,
    mainVM,
    stockSearchText,
    searchHoldings,
    { searchVm.url = it },
    { fill ->
      Log.e(tag, "nav = $fill")
      searchVm.holdingFromManager.value = null
      // Null parts become empty strings; for example, prefix null and symbol "AAPL" call
      // navToDetails("", "AAPL", navController).
      searchVm.navToDetails(fill.prefix ?: "", fill.symbol ?: "", navController)
    },
    { search ->
      searchVm.holdingFromManager.value = null
      Log.e(tag, "nav with crypto = symbol = ${search.symbol}")
      // The symbol is passed unchanged, with the fixed type string "cryptocurrency".
      searchVm.searchCryptoNavToDetails(navController, search.symbol, "cryptocurrency")
    },
    true,
    isGridView
  )
}

/**
 * Lambda destination for the main screen route.
 */
class MainScreenDestination(
    private val tag: String,
    private val navController: NavHostController,
    private val scaffoldState: ScaffoldState,
    private val mainVM: MainVM
) {
    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry
    ) {
        val searchVm: MainScreenWithSearchVM = koinViewModel()
        Log.e(tag, "chose list = ${searchVm.chooseList().value}")
        MainScreen(
            navController = navController,
            scaffoldState = scaffoldState,
            entry = backStackEntry,
            viewModel = mainVM,
            searchText = searchVm.searchText(),
            autoFillResponse = searchVm.autoFillResponse(),
            setUrl = remember(searchVm) {
                // Keyed on searchVm, so the same callback is reused until the view model instance
                // changes; the two selection callbacks below are built anew on every composition.
                SetSearchUrl(
                    searchVm
                )
            },
            navToDeets = OnStockEtfSelected(
                searchVm = searchVm,
                navController = navController
            ),
            navWithCrypto = OnCryptoSelected(
                searchVm = searchVm,
                tag = tag,
                navController = navController
            ),
            settings = false,
            chooseList = searchVm.chooseList()
        )
    }
}
