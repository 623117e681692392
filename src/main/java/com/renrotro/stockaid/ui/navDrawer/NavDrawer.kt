/*
 * Draws the app's side navigation drawer as a composable. It shows a top row with a back arrow and
 * a search box, a column of text links that close the drawer and go to navigation routes, a logout
 * row, and an account-deletion dialog. The caller owns drawerOpen, searchText and chooseList, and
 * the drawer reports back by writing to them. Search, delete and logout are handed to the caller's
 * lambdas. Both the on-screen arrow and the system back press go through navBack, which is guarded
 * so it pops at most once while this composable stays composed.
 */
package com.renrotro.stockaid.ui.navDrawer

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import com.renrotro.stockaid.R
import com.renrotro.stockaid.ui.textStyles.textStyleNavDrawerHeader
import com.renrotro.stockaid.ui.textStyles.textStyleNavDrawerSub
import com.renrotro.stockaid.ui.theme.AndroidTheme
import com.renrotro.stockaid.ui.theme.grayLightColor
import com.renrotro.stockaid.ui.theme.ui.dialogs.JMGDialogs
import com.renrotro.stockaid.utils.nav.Screen

/**
 * Builds the drawer from caller-owned state and callbacks. Every navigation link sets drawerOpen
 * to false before navigating, so the caller can hide the drawer in the same frame. mainScreen
 * decides whether the two watch-list links navigate or only flip chooseList, and whether the
 * system back handler is active.
 */
@Composable
fun NavDrawer(
    modifier: Modifier,
    drawerOpen: MutableState<Boolean>,
    navController: NavController,
    delete: (email: String) -> Unit,
    searchText: MutableState<String>,
    search: (text: String) -> Unit,
    logOut: () -> Unit,
    chooseList: MutableState<Boolean>,
    mainScreen: Boolean = false
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    val softKeyboard = LocalSoftwareKeyboardController.current
    val deleteDialogVis = remember{mutableStateOf(false)}
    // headerMod and subMod are both built on the full-width modifier and share the 32.dp top gap.
    // Sub items start 48.dp from the left edge against 32.dp for headers, so they appear indented
    // 16.dp under their header.
    val width = Modifier.fillMaxWidth()
    val headerMod = width.padding(start = 32.dp, top = 32.dp)
    val subMod = width.padding(start = 48.dp, top = 32.dp)

    // Stays empty until the dialog's text field writes to it. It is remembered outside the dialog,
    // so a typed email is still there if the dialog is reopened.
    val deleteEmail: MutableState<String> = remember{mutableStateOf("")}

    // back navigation is only performed once
    val navEnabled = remember{mutableStateOf(true)}

    // On the watch-list screen (mainScreen), while the drawer is composed, the system back press
    // goes through the same one-shot navBack as the on-screen arrow. On home, the screen's own
    // back handler closes the drawer and keeps home on the back stack.
    BackHandler(enabled = mainScreen) {
        navBack(drawerOpen, navController, navEnabled)
    }

    ConstraintLayout {
        val (navDrawer, scrim) = createRefs()
        Column(
            modifier = modifier
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The arrow has no content description, so screen readers get no label for it. Its
                // tap goes through the same guarded navBack as the system back press.
                Image(
                    painter = painterResource(id = R.drawable.back_arrow),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 16.dp, top = 16.dp, bottom = 16.dp)
                        .clickable {
                            navBack(drawerOpen, navController, navEnabled)
                        },
                    colorFilter = ColorFilter.tint(color = grayLightColor)
                )
                //Row to hold the search button and the search box
                Row(
                    modifier = Modifier
                        .padding(start = 16.dp, end = 8.dp)
                        .border(1.dp, Color.White, RectangleShape),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each keystroke is written straight into the caller's searchText. search is
                    // called only from the Done action or the search button, not while typing.
                    TextField(value = searchText.value,
                        onValueChange = { newValue ->
                            searchText.value = newValue
                        },
                        modifier = Modifier
                            .height(60.dp)
                            .fillMaxWidth(0.8f),
                        label = { Text(text = "Search") },
                        keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.Words,
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(onDone = {
                            softKeyboard?.hide()
                            drawerOpen.value = false
                            search(searchText.value)

                        }),
                        colors = TextFieldDefaults.textFieldColors(
                            textColor = Color.White,
                            disabledTextColor = Color.White,
                            backgroundColor = Color.Transparent,
                            focusedLabelColor = Color.White,
                            unfocusedLabelColor = Color.White,
                            disabledLabelColor = Color.White,
                            errorLabelColor = Color.White,
                            placeholderColor = Color.White,
                            disabledPlaceholderColor = Color.White,
                        )
                    )

                    // This box acts as the search button. Its background colour has alpha 0, so
                    // only the white border and the icon are visible.
                    Row(
                        modifier = Modifier
                            .height(60.dp)
                            .width(60.dp)
                            .background(color = Color(116, 64, 27, 0))
                            .border(1.dp, Color.White, RectangleShape)
                            .clickable {
                                // The check is on raw length with no trimming. A query of two
                                // spaces has length 2, so it passes and is sent to search.
                                if (searchText.value.length > 0) {
                                    softKeyboard?.hide()
                                    drawerOpen.value = false
                                    search(searchText.value)
                                } else {
                                    // On empty text only a toast is shown. The drawer stays open
                                    // and the keyboard is not hidden.
                                    Toast
                                        .makeText(
                                            context,
                                            "Please enter a search term.",
                                            Toast.LENGTH_LONG
                                        )
                                        .show()
                                }
                            },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The search icon is a drawable resource loaded through Coil's async
                        // painter, while the other icons in this file use painterResource.
                        Image(
                            painter = rememberAsyncImagePainter(model = R.drawable.menu_search),
                            contentDescription = null,
                            modifier = Modifier.size(30.dp),
                            colorFilter = ColorFilter.tint(color = Color.White)
                        )
                    }
                }
            }
//-------------------------------------------search bar-------------------------------------
            Text(text = "Home",
                modifier = headerMod.clickable {
                    // Home always navigates to the search-enabled main route, even when that
                    // screen is already showing, which pushes a new entry onto the back stack.
                    drawerOpen.value = false
                    navController.navigate(Screen.MainScreenWithSearch.route)
                },
                style = textStyleNavDrawerHeader())

            Text(text = "My MarketBeat",
                modifier = headerMod.clickable {
                    drawerOpen.value=false
                    // chooseList false selects the non-list view of the watch-list screen. When
                    // mainScreen is true, no navigation happens, and the screen already showing is
                    // left to react to the changed flag.
                    chooseList.value = false
                    if(!mainScreen) navController.navigate(Screen.WatchListScreen.route)
                },
                style = textStyleNavDrawerHeader())
            Text(text = "My Watchlists",
                modifier = subMod.clickable {
                    drawerOpen.value = false
                    // Same path as the link above, but chooseList is set to true. For example,
                    // tapping this on home sets the flag and then navigates to the watch-list
                    // route.
                    chooseList.value = true
                    if(!mainScreen) navController.navigate(Screen.WatchListScreen.route)},
                style = textStyleNavDrawerSub())
            Text(text = "Add a Holding",
                modifier = subMod.clickable {
                    drawerOpen.value = false
                    navController.navigate(Screen.AddAHoldingScreen.route)
                },
                style = textStyleNavDrawerSub())
            Text(text = "Settings",
                modifier = headerMod.clickable {
                    drawerOpen.value = false
                    navController.navigate(Screen.SettingsScreen.route)
                },
                style = textStyleNavDrawerHeader())
            Text(text = "Privacy Policy",
                modifier = subMod.clickable {
                    drawerOpen.value = false
                    navController.navigate(Screen.PrivacyPolicyScreen.route)
                },
                style = textStyleNavDrawerSub())
            Text(text = "Delete Account",
                modifier = subMod.clickable {
                    // This only opens the confirmation dialog. The drawer stays open behind it,
                    // and nothing is deleted until the dialog's accept runs.
                    deleteDialogVis.value = true
                },
                style = textStyleNavDrawerSub())

            Row(
                modifier = headerMod.clickable {
                    // Logout does not close the drawer or navigate. Both are left to the caller's
                    // logOut lambda.
                    logOut()
                },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = "Logout",
                    modifier= Modifier.padding(end =16.dp),
                    style = textStyleNavDrawerHeader())
                Image(
                    painter = painterResource(id = R.drawable.logout_icon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp),
                    colorFilter = ColorFilter.tint(color = Color.White)
                )
            }
//--------------------------------logout-----------------------------

        }

        // The dialog is composed only while deleteDialogVis is true. A new JMGDialogs instance is
        // created on every recomposition, since it is not remembered.
        if (deleteDialogVis.value) {
            val jmgDialogs = JMGDialogs()
            jmgDialogs.DialogWithTextField(
                text1 = "Delete Your Account",
                text2 = "Are you sure you want to delete your account?" +
                        " Enter your email to continue with deleting your account",
                acceptBtnText = "Delete",
                acceptTextColor = Color.Blue,
                enteredText = deleteEmail,
                textFieldlabel = { Text(text = "Email") },
                textFieldkeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, capitalization = KeyboardCapitalization.None),
                accept = {
                    if (deleteEmail.value.isNullOrEmpty() == false) delete(
                        deleteEmail.value!!
                    )
                },
                cancel = { deleteDialogVis.value = false }
            )
        }

    }
}

/**
 * Closes the drawer and pops one back-stack entry, at most once per remembered navEnabled. For
 * example, two quick taps on the arrow give one pop: the first call flips the flag and the second
 * finds it false and does nothing. Because the flag is remembered inside NavDrawer, it resets to
 * true only when the drawer leaves composition and is composed again.
 */
private fun navBack(
    drawerOpen: MutableState<Boolean>,
    controller: NavController,
    navEnabled: MutableState<Boolean>
) {
    if(navEnabled.value) {
        // The drawer is closed before the pop, so it is already marked closed while the
        // destination changes.
        drawerOpen.value = false
        controller.popBackStack()
        // The flag is cleared after popBackStack returns, and it is cleared whether or not there
        // was an entry to pop.
        navEnabled.value = false
    }

}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun NavDrawerPrev() {
    AndroidTheme {

    }
}
