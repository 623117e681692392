package com.renrotro.stockaid.utils

import android.util.Log
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.renrotro.stockaid.models.RatingX
import com.renrotro.stockaid.ui.mainScreenWithSearch.MainScreenWithSearch
import com.renrotro.stockaid.ui.mainScreenWithSearch.MainScreenWithSearchVM
import com.renrotro.stockaid.ui.theme.ui.mainScreens.MainVM
import com.renrotro.stockaid.utils.api.ApiResponse
import com.renrotro.stockaid.utils.nav.Screen
import org.koin.androidx.compose.koinViewModel

@Composable
fun AnimatedVisibilityScope.NavigationContent(navController: NavHostController,tag:String,mainVM: MainVM,backStackEntry: NavBackStackEntry){
    val vm:MainScreenWithSearchVM = koinViewModel()
    // Keyed on Unit, so these fetches run once when this destination enters composition, not on
    // recomposition. They start again only if it leaves and re-enters composition.
    LaunchedEffect(key1 = Unit ) {
       vm.retrieveSectorMap()
       vm.retrieveCurrentMarketData()
       vm.retrievePopularStocks()
       vm.retrieveTopGainers()
       vm.retrieveTopLosers()
       vm.retrieveRatings()
       vm.getHeadlines()
    }

    // Request ads whenever none have been loaded yet
    val ads = vm.ads().value
    // The request runs once when the list is found null or empty, not again on each
    // recomposition.
    if(ads?.ads == null || ads?.ads?.isEmpty() == true) LaunchedEffect(Unit) {
        vm.getAds()
    }



    // Popular-stock clicks select the holding by prefix and symbol, then navigate. Search results set
    // it to null first and pass "" for a missing prefix or symbol.
    MainScreenWithSearch(
        navController,
        vm.sectorMap(),
        vm.currentMarketData(),
        vm.popularStocks(),
        popularStockClick = { holding ->
            vm.navToDetails(
                prefix = holding.prefix,
                symbol = holding.symbol,
                navController
            )
        },
        // TOP GAINERS VALUES
        vm.topGainers(),
        vm.topLosers(),
        vm.ratings(),
        vm.mainScreenHeadlines(),
        { vm.url = it },
        // ADS
        vm.ads(),
        //RATING NAV
        ratingClick = { rating: RatingX ->
            vm.ratingHoldingDetails(rating, navController)
        },
        //SEARCH TEXT
        mainSearch = {
            vm.autofill(it)
        },
        //DELETE ACCOUNT
        delete = { email : String ->
            vm.getEmail().value = email
            vm.deleteAccount {
                navController.navigate(Screen.StartScreen.route)
            }
        },
        follow = { holdingWithPrice, watchlistDocKey ->
            vm.followStocks(
                holdings = holdingWithPrice,
                holdingType = "stocketf",
                listId = watchlistDocKey
            )
        },
        watchListCurrent = vm.watchListCurrent,
        autoFillResponse = vm.autoFillResponse(),
        searchText = vm.searchText(),
        navToDeets =  {
            vm.holdingFromManager.value  = null
            vm.navToDetails(
                prefix = it.prefix ?: "",
                symbol = it.symbol ?: "",
                navController
            )
        },
        navWithCrypto = {
            vm.holdingFromManager.value  = null
            Log.e(tag, "nav with crypto = symbol = ${it.symbol}")
            vm.searchCryptoNavToDetails(
                nav = navController,
                symbol = it.symbol,
                type = "cryptocurrency")
        },
        signOut = {
            mainVM.signOut {
                // The start screen is left as the only entry of the back stack (home may have been
                // the start destination); the response is reset so Settings, which also watches
                // it, does not act on this log-out later.
                mainVM.signOutResponse.value = ApiResponse.waiting(null)
                navController.navigate(Screen.StartScreen.route) { popUpTo(navController.graph.id) { inclusive = true } }
            }
        },
        chooseList = vm.chooseList()
    )
}
