/*
 * Shows SEC filings for the watchlist selected in MainVM as a scrolling list of cards.
 * SecFilingsScreen reads the selected list id, and a LaunchedEffect keyed on that id calls
 * loadFilings, which asks SecFilingsVM for either every filing or those of one list and then sets
 * MainVM.screenChange to false. The list is drawn from SecFilingsVM.secFilingsResponse once its
 * data is present. Tapping a card passes the filing URL to setUrl, while tapping the symbol passes
 * the whole Filing to click.
 */
package com.renrotro.stockaid.ui.theme.ui.secFilingsScreen

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.renrotro.stockaid.models.Filing
import com.renrotro.stockaid.models.WatchListCurrent
import com.renrotro.stockaid.ui.theme.registrationBackground
import com.renrotro.stockaid.ui.theme.yantramanav
import com.renrotro.stockaid.ui.theme.ui.mainScreens.MainVM

@Composable
fun SecFilingsScreen(
    navController: NavController,
    watchLists: MutableState<WatchListCurrent?>,
    click: (Filing) -> Unit,
    mainVM: MainVM,
    setUrl: (String) -> Unit
) {
    val TAG = "SecFilingsScreen"
    val vm = viewModel<SecFilingsVM>()
    val ctx = LocalContext.current

    // The id is read once per composition and used as the effect key below, so a new selection
    // starts a new load.
    val selectedListId = mainVM.selectedListId().value

    // Reload the filings whenever the selected watchlist changes
    LaunchedEffect(key1 = selectedListId) {
        // Runs on first composition and again each time selectedListId changes. Recomposing with
        // the same id does not reload.
        loadFilings(mainVM, vm, TAG)
    }

    val titleStyle = TextStyle(
        color = Color.White,
        fontFamily = yantramanav,
        fontWeight = FontWeight.Bold
    )


    // Shared start padding for the symbol text. The bottom padding added there builds a new
    // modifier, so this one stays unchanged.
    val itemCommonStartPadding = Modifier.padding(start = 16.dp)


    // While data is null, nothing is emitted, so the screen stays blank until a response with data
    // arrives.
    if (vm.secFilingsResponse.value.data != null) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(registrationBackground),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
            ) {
                // A null filings list falls back to an empty list, which produces no rows instead
                // of failing.
                val filings: List<Filing> = vm.secFilingsResponse.value.data?.filings ?: arrayListOf()

                items(filings) { filing ->
                    Box(
                        modifier = Modifier
                            .clickable {

                                // A tap anywhere on the card hands this filing's URL to the caller
                                // through setUrl.
                                setUrl(filing.filingURL)


                            }
                            .padding(
                                vertical = 8.dp,
                                horizontal = 16.dp
                            ) // Add padding around the filing item
                            .wrapContentWidth()
                            .wrapContentHeight()
                            .background(
                                Color(0xFF111E44),
                                shape = RoundedCornerShape(8.dp)
                            )
                            .padding(16.dp)
                    ) {
                        Column(
                            modifier = Modifier
                                .padding(start = 16.dp)
                                .wrapContentWidth()
                                .wrapContentHeight()
                        ) {
                            // The symbol has its own click handler that passes the whole Filing to
                            // click, separate from the card's URL action.
                            ClickableText(
                                text = AnnotatedString(filing.symbol),
                                style = TextStyle(
                                    color = Color.White,
                                    fontFamily = yantramanav,
                                    fontWeight = FontWeight.Bold
                                ),
                                modifier = itemCommonStartPadding.padding(bottom = 8.dp),
                                onClick = {
                                    click(filing)
                                }
                            )
                            Text(
                                text = filing.company,
                                color = Color.White,
                                fontFamily = yantramanav,
                                fontWeight = FontWeight.Bold,
                                modifier = Modifier.padding(top = 8.dp)
                            )
                            Text(
                                text = "Form: ${filing.formType}",
                                color = Color.Gray,
                                fontFamily = yantramanav
                            )
                            // take(10) keeps at most the first ten characters, so a timestamp of
                            // the form yyyy-MM-ddTHH:mm:ss shows only its yyyy-MM-dd part. Shorter
                            // strings are shown whole.
                            Text(
                                text = "Filed: ${filing.datePublished.take(10)}",
                                color = Color.Gray,
                                fontFamily = yantramanav
                            )
                        }
                    }

                }

            }
        }

    }
}

/**
 * Chooses the load by comparing the selected id with the literal "All Watchlists". Any other
 * value, including null, takes the first branch, and null becomes an empty string. For example, an
 * id of "tech" calls getCurrentFilings("tech"). Both branches set screenChange to false after
 * starting the load.
 */
private fun loadFilings(
    vm: MainVM,
    secVm: SecFilingsVM,
    tag: String
) {
    if (vm.selectedListId().value != "All Watchlists") {
        secVm.getCurrentFilings(vm.selectedListId().value ?: "")
        vm.screenChange.value=false
        Log.e(tag, "selected list = "+vm.selectedListId().value.toString() )
    } else if (vm.selectedListId().value == "All Watchlists") {
        Log.e(tag, "selected list all= "+vm.selectedListId().value.toString() )
        secVm.getFilings()
        vm.screenChange.value=false
    }

}


@Preview(showSystemUi = true)
@Composable
fun SecFilingsScreenPreview() {
    // The preview builds a fresh MainVM directly and passes an empty WatchListCurrent with no-op
    // callbacks.
    SecFilingsScreen(
        navController = rememberNavController(),
        watchLists = mutableStateOf(WatchListCurrent()),
        click = {},
        mainVM = MainVM(),
        setUrl = {}
    )

}
