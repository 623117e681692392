/*
 * Builds the app's root UI: the theme wraps a Scaffold whose content is Navigation, which receives
 * the remembered nav controller and the scaffold state.
 */
package com.renrotro.stockaid

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel
import com.renrotro.stockaid.ui.theme.AndroidTheme
import com.renrotro.stockaid.utils.Navigation
import com.google.accompanist.navigation.animation.rememberAnimatedNavController

@OptIn(ExperimentalAnimationApi::class)
@Composable
fun AppComponent() {
    val scaffoldState = rememberScaffoldState()
    // Remembered, so each recomposition keeps the same controller and its back stack instead of
    // starting a new one.
    val controller = rememberAnimatedNavController()
    val vm = viewModel<MainActivityVM>()
    AndroidTheme() {
        Scaffold(scaffoldState = scaffoldState) {
            Navigation(controller, scaffoldState)
        }
    }
}

@Preview(showBackground = true)
@Composable
fun DefaultPreview() {
    AndroidTheme {
        AppComponent()
    }
}
