/*
 * Builds the app's navigation graph together with three overlays: an error dialog driven by
 * MainVM, and a progress dialog and a rating prompt driven by NavVM. Navigation gets its view
 * models first. It then picks the start route from NavVM's token and registers one composable per
 * Screen route, with horizontal slide transitions by default. Most routes hand the controller to a
 * destination function. The shared MainVM and HoldingDetailsVM instances are passed into several
 * routes, so those screens see the same state.
 */
package com.renrotro.stockaid.utils

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.renrotro.stockaid.ui.mainScreenWithSearch.componants.RatingView
import com.renrotro.stockaid.ui.WebViewScreen
import com.renrotro.stockaid.ui.theme.ui.login.VerifyEmailScreen
import com.renrotro.stockaid.ui.theme.ui.webView.WebViewVM
import com.renrotro.stockaid.ui.theme.blueGradient
import com.renrotro.stockaid.ui.theme.yantramanav
import com.renrotro.stockaid.ui.theme.ui.mainScreens.MainVM
import com.renrotro.stockaid.ui.theme.ui.mainScreens.details.HoldingDetailsVM
import com.renrotro.stockaid.utils.nav.NavVM
import com.renrotro.stockaid.utils.nav.Screen
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.google.accompanist.navigation.animation.composable
import org.koin.androidx.compose.koinViewModel

/**
 * The ExperimentalAnimationApi opt-in covers the animated host and the transition lambdas.
 * scaffoldState is forwarded only to the watch list and settings destinations.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun Navigation(navController: NavHostController, scaffoldState: ScaffoldState) {
    // The log tag passed as the tag argument to the main-screen destinations.
    val TAG = "Navigation"
    val context = LocalContext.current
    // NavVM is built with its constructor, unlike the two view models below, which come from a
    // provider. Its progress, token and review state belong to this instance.
    val navVM = NavVM()
    // MainVM comes from Koin and is scoped to the current ViewModelStoreOwner. The error dialog
    // and the search, watch list and settings routes all share this one instance.
    val mainVM : MainVM = koinViewModel()
    // One HoldingDetailsVM serves both add-holding routes and the details route, so state set on
    // one of those screens is visible on the others.
    val holdingDetailsVM : HoldingDetailsVM = viewModel()
    // Duration in milliseconds of the screen transitions (holding details slide vertically)
    val duration = 100

    // The dialog shows while MainVM's error holds a non-empty string; null or "" hides it. Tapping
    // Ok or dismissing writes null back, which removes the dialog on the next recomposition.
    if (!mainVM.error().value.isNullOrEmpty()) {
        AlertDialog(
            onDismissRequest = { mainVM.error().value = null },
            confirmButton = {
                Text(
                    text = "Ok",
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                        .fillMaxWidth()
                        .background(blueGradient())
                        .padding(8.dp)
                        .clickable {
                            mainVM.error().value = null
                        },
                    textAlign = TextAlign.Center,
                    fontSize = 18.sp,
                    color = Color.White,
                    fontWeight = FontWeight.Bold
                )
            },
            title = {
            },
            text = {
                Text(
                    text = mainVM.error().value ?: "",
                    modifier = Modifier.fillMaxWidth(),
                    fontFamily = yantramanav,
                    textAlign = TextAlign.Center
                )
            }
        )
    }

    // A modal spinner shown while NavVM reports progress. The empty dismiss lambda means a back
    // press or an outside tap cannot close it; only progress turning false does.
    if (navVM.progress().value) {
        Dialog(onDismissRequest = {}) {
            CircularProgressIndicator()
        }
    }
    // With no token the graph starts at StartScreen, otherwise at MainScreenWithSearch. By
    // default, forward navigation enters from the right and exits to the left, and popping
    // reverses both directions.
    AnimatedNavHost(
        navController = navController,
        startDestination = if (navVM.token.value == null) Screen.StartScreen.route
        else Screen.MainScreenWithSearch.route,
        enterTransition = SlideInFromRight(duration),
        exitTransition = SlideOutToLeft(duration),
        popEnterTransition = SlideInFromLeft(duration),
        popExitTransition = SlideOutToRight(duration),
        builder = {
            composable(route = Screen.MainScreenWithSearch.route) {
                // The search main screen goes through NavigationContent with the back stack entry,
                // rather than a destination lambda.
                NavigationContent(backStackEntry = it,
                    navController = navController,
                    tag = TAG,
                    mainVM = mainVM 
                )
            }
            composable(route = Screen.PrivacyPolicyScreen.route) {
                WebViewScreen(url = "https://www.company.example/terms/#privacy-policy")
            }
            composable(route = Screen.WatchListScreen.route) {
                // This destination returns a composable lambda, which is invoked at once with the
                // AnimatedVisibilityScope (this) and the back stack entry (it).
                MainScreenDestination(
                    tag = TAG,
                    navController = navController,
                    scaffoldState = scaffoldState,
                    mainVM = mainVM
                )(this, it)
            }
            composable(route = Screen.AddHoldingScreen.route) {
                // This route and AddAHoldingScreen render the same destination with the same
                // HoldingDetailsVM, so either route reaches the same form.
                AddHoldingDestination(
                    navController = navController,
                    viewModel = holdingDetailsVM
                )(this, it)
            }
            composable(route = Screen.EditWatchListScreen.route) {
                EditWatchListDestination(navController = navController)(this, it)
            }
            composable(route = Screen.AddAHoldingScreen.route) {
                AddHoldingDestination(
                    navController = navController,
                    viewModel = holdingDetailsVM
                )(this, it)
            }
            composable(route = Screen.AddMultipleHoldingsScreen.route) {
                AddMultipleHoldingsDestination(navController = navController)(this, it)
            }
            composable(route = Screen.AddAWatchListScreen.route) {
                AddWatchListDestination(navController = navController)(this, it)
            }
            composable(route = Screen.EnableAlertsScreen.route) {
                EnableAlertsDestination(navController = navController)(this, it)
            }
            composable(route = Screen.MoveHoldingsScreen.route) {
                MoveHoldingsDestination(navController = navController)(this, it)
            }
            composable(route = Screen.HoldingDetailsScreen.route,
                enterTransition = {
                    slideInVertically(animationSpec = tween(duration)) {
                        // The offset lambda receives the full height. Returning it starts the
                        // details screen one screen-height below, so it slides up, while the
                        // screen it covers exits upward via -it.
                        it
                    }
                },
                exitTransition = {
                    slideOutVertically(animationSpec = tween(duration)) {
                        -it
                    }
                },
                popEnterTransition = {
                    slideInVertically(animationSpec = tween(duration)) {
                        -it
                    }
                },
                popExitTransition = {
                    slideOutVertically(animationSpec = tween(duration)) {
                        // On back, the details screen slides down by its full height while the
                        // screen underneath returns from above.
                        it
                    }
                }) {
                // From here on, destinations take scope and entry as arguments instead of
                // returning a lambda.
                HoldingDetailsDestination(
                    navController = navController,
                    viewModel = holdingDetailsVM, scope = this, entry = it,
                )
            }
            composable(route = Screen.EditHoldingScreen.route) {
                EditHoldingDestination(navController = navController, scope = this, entry = it)
            }
            composable(route = Screen.WebViewScreen.route) {
                // Inside a route, the nav host supplies the back stack entry as the
                // ViewModelStoreOwner. This WebViewVM is therefore scoped to this entry.
                WebViewScreen(url = viewModel<WebViewVM>().url())
            }
            composable(route = Screen.LoginScreen.route) {
                LoginDestination(navController = navController, scope = this, entry = it)
            }
            composable(route = Screen.StartScreen.route) {
                StartDestination(navController = navController, scope = this, entry = it)
            }
            composable(route = Screen.RegisterScreen.route) {
                RegistrationDestination(navController = navController, scope = this, entry = it)
            }
            composable(route = Screen.SettingsScreen.route) {
                // Settings reuses MainScreenDestination, called directly with scope and entry.
                // mainVM is passed positionally as the third argument.
                MainScreenDestination(
                    navController = navController,
                    scaffoldState = scaffoldState,
                    mainVM,
                    tag = TAG, scope = this, entry = it
                )
            }
            composable(route = Screen.ForgotPasswordScreen.route) {
                ForgotPasswordDestination(navController = navController)(this, it)
            }
            composable(route = Screen.VerifyEmailScreen.route) {
                // VerifyEmailScreen receives only the controller, with no scope or entry.
                VerifyEmailScreen(navController)
            }
        }
    )

    // The rating prompt is composed only while showReview is true. It receives that state itself,
    // and each user choice is forwarded to NavVM.userTookAction.
    if (navVM.showReview().value)
        RatingView(
            Modifier,
            showReview = navVM.showReview(),
            userTookAction = {
                navVM.userTookAction(it)
            }
        )
}
