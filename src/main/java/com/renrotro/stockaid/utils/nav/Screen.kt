/*
 * Closed set of navigation destinations, each a singleton object holding its route string.
 */
package com.renrotro.stockaid.utils.nav

/**
 * Sealed, so a when over Screen can list these objects exhaustively without an else branch.
 */
sealed class Screen(val route: String) {
    object StartScreen : Screen("startScreen")
    object RegisterScreen : Screen("registerScreen")
    object SearchScreen : Screen("searchScreen")
    object WebViewScreen : Screen("webViewScreen")
    object LoginScreen : Screen("loginScreen")
    object SettingsScreen : Screen("settingsScreen")
    object HoldingDetailsScreen : Screen("holdingDetailsScreen")
    /**
     * Routes mix camelCase and snake_case and do not always match the object name, as here, where
     * ForgotPasswordScreen maps to forgotPassword; copy them exactly.
     */
    object ForgotPasswordScreen : Screen("forgotPassword")
    object MainScreenWithSearch : Screen("main_screen_with_search")
    object PrivacyPolicyScreen : Screen("privacy_policy_screen")
    object WatchListScreen : Screen("watch_list_screen")
    object AddAWatchListScreen : Screen("add_a_watch_list_screen")
    object AddAHoldingScreen : Screen("add_a_holding_screen")
    object AddMultipleHoldingsScreen : Screen("add_multiple_holdings_screen")
    object MoveHoldingsScreen : Screen("moveHoldingsScreen")
    object AddHoldingScreen : Screen("add_holding_screen")
    object EditHoldingScreen : Screen("editHoldingScreen")
    object EditWatchListScreen : Screen("edit_watchlist_screen")
    object EnableAlertsScreen : Screen("enable_alerts_screen")
    object VerifyEmailScreen : Screen("verifyEmailScreen")
}
