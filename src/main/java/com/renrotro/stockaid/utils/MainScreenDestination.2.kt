package com.renrotro.stockaid.utils

import android.util.Log
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.renrotro.stockaid.ui.mainScreenWithSearch.MainScreenWithSearchVM
import com.renrotro.stockaid.ui.theme.ui.MainScreen
import com.renrotro.stockaid.ui.theme.ui.mainScreens.MainVM
import org.koin.androidx.compose.koinViewModel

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
        // koinViewModel resolves from the current ViewModelStoreOwner, so recompositions reuse one
        // instance rather than creating a new one.
        val myRemember: MainScreenWithSearchVM = koinViewModel()
        // Reads the current chooseList value once per composition, only for logging.
        Log.e(tag, "chose list = ${myRemember.chooseList().value}")
        // The search state, callbacks and chooseList all come from the same view model instance.
        MainScreen(
            navController = navController,
            scaffoldState = scaffoldState,
            entry = backStackEntry,
            viewModel = mainVM,
            searchText = myRemember.searchText(),
            offlineFill = myRemember.autoFillResponse(),
            onSearchTextChanged = remember(myRemember) {
                // Keyed on the view model so the callback is rebuilt only when a different
                // instance is resolved.
                SearchTextChanged(
                    myRemember
                )
            },
            onStockEtfSelected = OnStockEtfSelected(
                searchVm = myRemember,
                navController = navController
            ),
            onCryptoSelected = OnCryptoSelected(
                searchVm = myRemember,
                tag = tag,
                navController = navController
            ),
            dropDownStyle = false,
            chooseList = myRemember.chooseList()
        )
    }
}
