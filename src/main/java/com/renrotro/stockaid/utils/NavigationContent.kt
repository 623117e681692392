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
    // This check sits in the composable body, so getAds is called on every recomposition while the
    // ads list is null or empty.
    if(ads?.ads == null || ads?.ads?.isEmpty() == true){
        vm.getAds()
    }



    // Popular-stock clicks hand the holding to the manager before navigating. Search results set
    // it to null first and pass "" for a missing prefix or symbol.
    MainScreenWithSearch(
        navController,
        vm.sectorMap(),
        vm.currentMarketData(),
        vm.popularStocks(),
        onPopularStockClicked = { holding ->
            vm.sendSelectedHoldingToManager(holding)
            vm.navToDetails(
                uid = holding.prefix,
                symbol = holding.symbol,
                navController
            )
        },
        // TOP GAINERS VALUES
        vm.topGainers(),
        vm.topLosers(),
        vm.ratings(),
        vm.mainScreenHeadlines(),
        { vm.setUrl(it) },
        // ADS
        vm.ads(),
        //RATING NAV
        ratingHoldingDetails = { rating: RatingX ->
            vm.ratingHoldingDetails(rating, navController)
        },
        //SEARCH TEXT
        autoFill = {
            vm.autofill(it)
        },
        //DELETE ACCOUNT
        deleteAccount = { email : String ->
            vm.getEmail().value = email
            vm.deleteAccount {
                navController.navigate(Screen.StartScreen.route)
            }
        },
        followStocks = { holdingWithPrice, watchlistDocKey ->
            vm.followStocks(
                holding = holdingWithPrice,
                key = "stocketf",
                watchlistDocKey = watchlistDocKey
            )
        },
        watchListCurrent = vm.getWatchListCurrent(),
        autoFillResponse = vm.autoFillResponse(),
        searchValue = vm.searchText(),
        navStockFromSearch =  {
            vm.getHoldingFromManager().value  = null
            vm.navToDetails(
                uid = it.prefix ?: "",
                symbol = it.symbol ?: "",
                navController
            )
        },
        navCryptoFromSearch = {
            vm.getHoldingFromManager().value  = null
            Log.e(tag, "nav with crypto = symbol = ${it.symbol}")
            vm.searchCryptoNavToDetails(
                navController = navController,
                symbol = it.symbol,
                uid = "cryptocurrency")
        },
        signOut = {
            mainVM.signOut {
                // With inclusive false, entries above StartScreen are popped and StartScreen stays
                // on top. If it is not on the back stack, nothing is popped.
                navController.popBackStack(Screen.StartScreen.route,false)
            }
        },
        chooseListEvent = vm.chooseList()
    )
}
