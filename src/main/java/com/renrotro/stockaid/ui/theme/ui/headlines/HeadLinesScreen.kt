/*
 * Shows news headlines for the watchlist selected in the shared MainVM, loading them through
 * HeadlinesVM whenever that selection changes. A specific watchlist fetches its own headlines,
 * while "All Watchlists" fetches all headlines only when mainVM.screenChange is true. Either fetch
 * clears that flag. The state held in headlineApi decides whether the list, an error text or a
 * progress indicator is drawn. Tapping a headline stores its URL on the view model and opens the
 * web view screen.
 */
package com.renrotro.stockaid.ui.theme.ui.headlines

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController

import com.renrotro.stockaid.ui.theme.registrationBackground
import com.renrotro.stockaid.ui.theme.ui.ProgressIndicator
import com.renrotro.stockaid.ui.theme.ui.headlines.componants.HeadlineHeader
import com.renrotro.stockaid.ui.theme.ui.mainScreens.MainVM
import com.renrotro.stockaid.utils.api.ApiStatus
import com.renrotro.stockaid.utils.nav.Screen

@Composable
fun HeadLinesScreen(navController: NavController, mainVM: MainVM) {

    val scrollState = rememberScrollState()

    val vm = viewModel<HeadlinesVM>()

    val selectedListId =  mainVM.selectedListId().value



    // Keyed on the selection, so the fetch runs on first composition and again only when the
    // selected id changes, not on every recomposition.
    LaunchedEffect(selectedListId){
        if( mainVM.selectedListId().value  != "All Watchlists"){
            // A null selection is not equal to "All Watchlists", so it lands here and is fetched
            // as an empty id.
            vm.getCurrentHeadlines(mainVM.selectedListId().value ?: "")
            mainVM.screenChange.value = false
        }else if(mainVM.selectedListId().value  == "All Watchlists" && mainVM.screenChange.value){
            vm.getHeadLines()
            mainVM.screenChange.value = false
        }
    }


    val headlines = vm.headlineApi.value.data

    // Until the API result holds data or a reply without a body, only the progress indicator is
    // shown; a failed request shows its error instead.
    if(headlines != null || vm.headlineApi.value.apiStatus == ApiStatus.SUCCESS){
        Column(
            modifier = Modifier
                .background(registrationBackground)
                .fillMaxSize()
        ) {
            Column(modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 0.dp, vertical = 16.dp)) {
                HeadlineHeader("Source","Headline")

                LazyColumn(modifier = Modifier.fillMaxSize()){
                    // A successful reply without a body gives an empty list rather than a crash.
                    items(headlines?.headlines ?: listOf()){ head ->
                        HeadLineItem(headline = head) {
                            // The link is stored on the view model before navigation starts.
                            vm.url = head.headlineURL
                            navController.navigate(Screen.WebViewScreen.route)
                        }
                    }

                }

            }
        }
    }else if(vm.headlineApi.value.apiStatus == ApiStatus.ERROR){
        Text(text = "Unable to load headlines.", modifier = Modifier.padding(16.dp))
    }else{
        ProgressIndicator()
    }


}

@Preview
@Composable
fun HeadLinesScreenPreview() {
    // Each preview builds a new MainVM, so no selection or screenChange state carries over from
    // elsewhere.
    HeadLinesScreen(rememberNavController(), MainVM())
}
