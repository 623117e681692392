package com.renrotro.stockaid.ui.mainScreenWithSearch

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavController

import com.renrotro.stockaid.ui.navDrawer.NavDrawer
import com.renrotro.stockaid.ui.theme.blueGradient

/**
 * The MutableState objects are shared with the caller rather than copied, so writes made through
 * the drawer are seen by the screen that owns them.
 */
class AnimatedNavDrawer(private val drawerOpen: MutableState<Boolean>, private val navController: NavController,
                        private val delete: ((String) -> Unit), private val searchText: MutableState<String>,
                        private val mainSearch: ((String) -> Unit), private val logOut: () -> Unit,
                        private val chooseList: MutableState<Boolean>) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope){
        // The log-out entry only calls logOut, which shows the caller's log-out dialog.
        NavDrawer(
            // The empty click handler keeps taps from reaching the content underneath
            modifier = Modifier
                .fillMaxSize()
                .background(blueGradient())
                .clickable(onClick = {}),
            drawerOpen, navController, delete, searchText,
            mainSearch,
            logOut, chooseList, false
        )
    }
}

/** The slide-in drawer's content; logOut runs when the drawer's Logout entry is tapped. */
@Composable
fun AnimatedVisibilityScope.NavigationDrawerScreen(
    drawerOpen: MutableState<Boolean>,
    navController: NavController,
    delete: (String) -> Unit,
    searchText: MutableState<String>,
    mainSearch: (String) -> Unit,
    chooseList: MutableState<Boolean>,
    logOut: () -> Unit
) {
    AnimatedNavDrawer(drawerOpen, navController, delete, searchText, mainSearch, logOut, chooseList)(this)
}
