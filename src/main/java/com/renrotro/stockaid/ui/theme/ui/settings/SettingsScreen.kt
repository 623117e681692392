/*
 * Shows the app's settings page: a privacy-policy row that opens the web view screen, log-out and
 * delete-account rows, an error alert, and a log-out confirmation dialog. The screen shares state
 * with MainVM: it writes url before navigating and raises the delete dialog flag. It shows
 * errorDialogText and clears it on dismiss. Log-out works as a loop: the dialog calls signOut, and
 * once signOutResponse reads SUCCESS, the next recomposition navigates to the start screen.
 */
package com.renrotro.stockaid.ui.theme.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.renrotro.stockaid.R
import com.renrotro.stockaid.ui.theme.blueGradient
import com.renrotro.stockaid.ui.theme.blueLightColor
import com.renrotro.stockaid.ui.theme.registrationBackground
import com.renrotro.stockaid.ui.theme.yantramanav
import com.renrotro.stockaid.ui.theme.ui.dialogs.JMGDialogs
import com.renrotro.stockaid.ui.theme.ui.mainScreens.MainVM
import com.renrotro.stockaid.ui.theme.ui.settings.componants.SettingsRow
import com.renrotro.stockaid.utils.api.ApiResponse
import com.renrotro.stockaid.utils.api.ApiStatus
import com.renrotro.stockaid.utils.nav.Screen
import com.guru.fontawesomecomposelib.FaIcon
import com.guru.fontawesomecomposelib.FaIcons

@Composable
fun SettingsScreen(navController: NavController, viewModel: MainVM) {
    // Once sign-out has succeeded, return to the start screen and reset the response
    if (viewModel.signOutResponse.value.apiStatus == ApiStatus.SUCCESS) {
        navController.navigate(Screen.StartScreen.route)
        // navigate is called during composition, so without this reset every later recomposition
        // would still see SUCCESS and navigate again.
        viewModel.signOutResponse.value = ApiResponse.waiting(null)
    }
    // remember keeps the flag across recompositions. It starts false each time the screen enters
    // composition, so the dialog is never open on arrival.
    val logOutDialogVis = remember{ mutableStateOf(false)}

    Column(modifier = Modifier
        .fillMaxSize()
        .background(registrationBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        Row(
            modifier = Modifier
                .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 0.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically)
        {
            Row(modifier = Modifier
                .clickable {
                    // url is set before the navigate call, so the view model already holds the
                    // address when the web view route is opened.
                    viewModel.url = "https://www.company.example/terms/#privacy-policy"
                    navController.navigate(Screen.WebViewScreen.route)
                }
                .fillMaxWidth()
                .height(45.dp).border(width = 1.dp, color = Color.Gray),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                FaIcon(faIcon = FaIcons.CopyRegular,
                    tint = blueLightColor,
                    modifier = Modifier.padding(end = 16.dp))
                Text("Privacy Policy", style = TextStyle(color = blueLightColor, fontWeight = FontWeight.Bold, fontFamily = yantramanav))
            }
        }

        SettingsRow(icon = R.drawable.account_outline_white, text ="Log Out") {
            logOutDialogVis.value = true
        }
        SettingsRow(icon = R.drawable.trash_bin, text ="Delete Account") {
            // Unlike the log-out flag, this visibility state lives in the view model, not in local
            // remembered state.
            viewModel.getDeleteDialogVis().value = true
        }

        // Any non-null text shows the alert. Both the dismiss request and the OK text set it back
        // to null, which hides the alert on the next recomposition.
        if (viewModel.errorDialogText.value != null){
            AlertDialog(onDismissRequest = { viewModel.errorDialogText.value = null },
                confirmButton = { Text("OK", modifier = Modifier.clickable { viewModel.errorDialogText.value = null } ) },
                title = { Text("Error") },
                text = {Text(text = viewModel.errorDialogText.value ?: "Unknown Error")})
        }

    }
    // This dialog is drawn after the Column, so it sits outside the column's layout.
    if (logOutDialogVis.value){
        val dialogs = JMGDialogs()
        dialogs.TwoButtonDialog(
            text1 = "Log Out",
            text2 = "Are you sure you want to log out?",
            acceptBtnText = "Log Out",
            acceptBackground = blueGradient(),
            acceptTextColor = Color.White,
            // The start screen is opened by the signOutResponse check above, on the main thread.
            accept = {viewModel.signOut{
                // The dialog is closed only from signOut's callback, so it stays open until that
                // callback runs.
                logOutDialogVis.value = false
            }},
            cancel = { logOutDialogVis.value = false }
        )
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun SettingsScreenPreview(){
    // The preview constructs MainVM directly with no arguments and uses a fresh NavController, so
    // navigation and sign-out do nothing useful here.
    SettingsScreen(navController = rememberNavController(), viewModel = MainVM())
}
