/*
 * Shows a scrollable list of ratings loaded by RatingsVM, picking which load to run from the
 * watchlist selection held in MainVM. When the selection changes, a LaunchedEffect clears MainVM's
 * screenChange flag and fetches either one list's ratings or all ratings. While the response
 * status is WAITING, a progress indicator replaces the list. Each row's tap stores a details
 * address on RatingsVM and then navigates to the web view route, and its favorite action hands the
 * rating to the caller's click callback.
 */
package com.renrotro.stockaid.ui.theme.ui.ratings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.renrotro.stockaid.models.Rating
import com.renrotro.stockaid.ui.theme.registrationBackground
import com.renrotro.stockaid.ui.theme.yantramanav
import com.renrotro.stockaid.ui.theme.ui.ProgressIndicator
import com.renrotro.stockaid.ui.theme.ui.mainScreens.MainVM
import com.renrotro.stockaid.utils.api.ApiStatus
import com.renrotro.stockaid.utils.nav.Screen

@Composable
fun RatingsScreen(navController: NavController, click : (Rating)-> Unit, mainVM : MainVM) {
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so the response
    // and url persist across recompositions.
    var ratingsVM : RatingsVM = viewModel()
    // The effect restarts whenever the selected id changes. A null or empty id matches neither
    // branch, so nothing is fetched and the last response stays on screen.
    LaunchedEffect(mainVM.selectedListId().value){
        if (!mainVM.selectedListId().value.isNullOrEmpty() && mainVM.selectedListId().value != "All Watchlists") {
            mainVM.screenChange.value = false
            // The branch has already ruled out null, so the empty-string fallback only satisfies
            // the nullable type.
            ratingsVM.getCurrentRatings(mainVM.selectedListId().value?:"")
        } else if (mainVM.selectedListId().value != "" && mainVM.selectedListId().value == "All Watchlists"){
            mainVM.screenChange.value = false
            ratingsVM.getRatings()
        }
    }
    // Modifiers and styles are built here and shared by every row, so all rows line up; the symbol
    // column takes 30% of the row width.
    val symbolColumnWidth: Modifier = Modifier
        .padding(start = 20.dp, top = 4.dp)
        .fillMaxWidth(0.3f)


    val rattingColumnWidth: Modifier = Modifier
        .padding(start = 8.dp, top = 4.dp)

    val labelStyle =
        TextStyle(
            fontSize = 16.sp,
            fontFamily = yantramanav
        )

    val valueStyle =
        TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = yantramanav
        )

  if (ratingsVM.ratingsResponse.value.apiStatus != ApiStatus.WAITING) {
      Column(
          modifier = Modifier
              .fillMaxSize()
              .background(registrationBackground),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start
      ) {

          LazyColumn(
              modifier = Modifier
                  .fillMaxSize()

          ) {
              // If data or its ratings are null, an empty list is used and no rows are drawn.
              val ratings = ratingsVM.ratingsResponse.value.data?.ratings?: ArrayList()
              // url is set on ratingsVM before navigate() is called, by joining a fixed site
              // prefix with the rating's detailsURL.
              items(ratings,
                  itemContent = { rating ->
                      ListItem(rating = rating,
                          click = {
                              ratingsVM.url = "https://www.marketbeat.com" + rating.detailsURL
                              navController.navigate(Screen.WebViewScreen.route)
                      }, labelStyle =  labelStyle,
                          valueStyle = valueStyle,
                          symbolColumnWidth = symbolColumnWidth,
                          rattingColumnWidth = rattingColumnWidth,
                          onFavoriteClick = {
                              click(rating)
                          }
                      )
                  })
          }

      }
  } else {
      // Progress Indicatior
     ProgressIndicator()
  }
}

@Preview
@Composable
fun RatingsScreenPreview() {
    // The preview passes an empty callback and a new MainVM.
    RatingsScreen(rememberNavController(), {}, MainVM())
}
