/*
 * Draws the Analyst Ratings section from ratingsState, cut short unless analystRatingFullList is
 * true. Each row gets three handlers: a firm click sets the URL and navigates to the web view,
 * while the symbol click and the row click both call ratingClick with a rating.
 * AnalystRatingColumn builds the class and calls it at once.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import com.renrotro.stockaid.models.RenroTroResponse
import com.renrotro.stockaid.models.RatingX
import com.renrotro.stockaid.ui.mainScreenWithSearch.componants.RatingRow

/** Lists the analyst ratings: the first seven, or all of them when the full list is shown. */
internal class RenroTroContent(
    private val ratingsState: MutableState<RenroTroResponse?>,
    private val analystRatingFullList: MutableState<Boolean>,
    private val ratingClick: (RatingX) -> Unit,
    private val setUrl: (String) -> Unit,
    private val navController: NavController
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // A null response or a null ratings list draws nothing. With 12 ratings and the full list
        // off, only indices 0 to 6 pass.
        ratingsState.value?.ratings?.forEachIndexed { index, ratingX ->
            if (index < 7 || analystRatingFullList.value) {
                // The firm handler is not remembered, so a new one is built on each recomposition.
                RatingRow(
                    rating = ratingX,
                    firmClick = NavigateToWebView(
                        setUrl = setUrl,
                        navController = navController
                    ),
                    symbolClick = remember(ratingClick) {
                        // Keyed only on ratingClick, because the rating arrives as the call's
                        // argument.
                        RatingClickForward(
                            ratingClick = ratingClick
                        )
                    },
                    click = remember(ratingClick, ratingX) {
                        // Also keyed on ratingX, because this handler holds its own row's rating.
                        RatingClickAction(
                            ratingClick = ratingClick,
                            ratingX = ratingX
                        )
                    }
                )
            }
        }
    }
}

/** Analyst Ratings section body. */
@Composable
fun AnalystRatingColumn(
    ratings: MutableState<RenroTroResponse?>,
    fullList: MutableState<Boolean>,
    setUrl: (String) -> Unit,
    navController: NavController,
    ratingClick: (RatingX) -> Unit
) {
    // ratingClick goes third here to match the constructor order.
    RenroTroContent(ratings, fullList, ratingClick, setUrl, navController)()
}
