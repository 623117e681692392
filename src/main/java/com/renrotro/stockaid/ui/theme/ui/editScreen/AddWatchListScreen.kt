/*
 * Builds a full-screen form for creating a named watchlist: a gradient background, a top bar with
 * two navigation callbacks, a pane for editing the name, and a success overlay. The typed name
 * lives in remembered state here and is handed, with the keyboard controller and the view model,
 * to EditWatchListProperties. On each recomposition the screen checks the view model's apiStatus,
 * and once it reads SUCCESS it lays a dialog over the form whose callback returns to the watchlist
 * screen with the back stack cleared.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.renrotro.stockaid.ui.theme.blueDarkColor
import com.renrotro.stockaid.ui.theme.blueLightColor
import com.renrotro.stockaid.ui.theme.ui.editScreen.addWatchList.AddWatchListSuccessDialog
import com.renrotro.stockaid.ui.theme.ui.editScreen.addWatchList.AddWatchListVM
import com.renrotro.stockaid.ui.theme.ui.login.RegistrationTopBar
import com.renrotro.stockaid.utils.api.ApiStatus
import com.renrotro.stockaid.utils.nav.Screen

@Composable
fun AddWatchListScreen(navController:NavController){
    val gradientForBackground = Brush.verticalGradient(
        listOf(
            blueDarkColor, blueLightColor
        )
    )
    // Kept with remember rather than rememberSaveable, so the typed name survives recomposition
    // but not a configuration change.
    val addWatchListName = remember { mutableStateOf("") }
    // viewModel() scopes the instance to the nearest ViewModelStoreOwner, so the same instance is
    // returned on every recomposition.
    val viewModel: AddWatchListVM = viewModel()
    val softwareKeyboard = LocalSoftwareKeyboardController.current
    ConstraintLayout(
        modifier = Modifier
            .background(brush = gradientForBackground)
            .fillMaxSize()
    ) {
        // One reference each for the editor pane, the success overlay and the top bar row.
        val (editItemsRef,successProgressRef,rowRef) = createRefs()
        Row(modifier = Modifier
            .constrainAs(rowRef){
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(parent.top)
            },
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start) {
            // The first callback navigates to the watchlist route rather than popping, so going
            // back adds a new stack entry.
            RegistrationTopBar("Add a Watchlist", Color.White, backBtn = true,{
                navController.navigate(Screen.WatchListScreen.route)
            },{
                navController.navigate(Screen.MainScreenWithSearch.route)
            })
        }
        ConstraintLayout(
            modifier = Modifier
                .constrainAs(editItemsRef){
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(rowRef.bottom)
                    bottom.linkTo(parent.bottom)
                    // fillToConstraints makes the pane's height span from the bottom of the top
                    // bar to the bottom of the parent.
                    height = Dimension.fillToConstraints
                }
                .fillMaxSize()
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
        ) {
            EditWatchListProperties(
                "Name",
                addWatchListName,
                "Add a name",
                softwareKeyboard,
                viewModel
            )
        }
        // The overlay is shown only for SUCCESS; any other status leaves just the form on screen.
        if(viewModel.apiStatus.value.apiStatus == ApiStatus.SUCCESS){
            Column(modifier = Modifier
                .padding(16.dp)
                .constrainAs(successProgressRef) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
                ){
                AddWatchListSuccessDialog {
                    navController.navigate(Screen.WatchListScreen.route){
                        // popUpTo(0) pops every destination before navigating, so pressing back on
                        // the watchlist screen will not reopen this form.
                        popUpTo(0)
                    }
                }
            }
        }
    }
}
@Composable
fun AddWatchListScreenPreview(){
    // rememberNavController supplies a standalone controller, so the screen can render without a
    // navigation host.
    val controller = rememberNavController()
    AddWatchListScreen(controller)
}
