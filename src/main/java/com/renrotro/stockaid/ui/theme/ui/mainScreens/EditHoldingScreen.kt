/*
 * Shows and edits one holding kept by EditHoldingScreenVM: its symbol and name, shares held,
 * average cost basis, watch list, optional price alerts and notes, with a save button and a
 * success overlay. On first composition a one-time block seeds local remember state from the VM's
 * holding. It prefers the copy of that holding found in the VM's current watch lists and writes
 * that copy back into the VM. Later edits go to local state, and some go straight into the VM as
 * well: the share count, the cost basis text and the parsed alert prices. The save button hands
 * all of this state to SaveHoldingAction. A full-screen dialog appears once vm.updateResponse
 * reports SUCCESS.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens

import android.util.Log
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateSizeAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.renrotro.stockaid.R
import com.renrotro.stockaid.models.Holding
import com.renrotro.stockaid.models.WatchListItem
import com.renrotro.stockaid.ui.theme.blueDarkColor
import com.renrotro.stockaid.ui.theme.blueLightColor
import com.renrotro.stockaid.ui.theme.greenDarkColor
import com.renrotro.stockaid.ui.theme.oswald
import com.renrotro.stockaid.ui.theme.prata
import com.renrotro.stockaid.ui.theme.primaryColor
import com.renrotro.stockaid.ui.theme.yantramanav
import com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding.AddHoldingDialog
import com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding.WatchListColumn
import com.renrotro.stockaid.ui.theme.ui.login.RegistrationTopBar
import com.renrotro.stockaid.ui.theme.ui.mainScreens.editHolding.EditHoldingScreenVM
import com.renrotro.stockaid.utils.api.ApiStatus
import com.renrotro.stockaid.utils.shareCount
import com.renrotro.stockaid.utils.toDollars
import com.renrotro.stockaid.utils.toShareCount

/**
 * The whole body runs again on every recomposition, so the watch-list scan below is repeated each
 * time, while the remember blocks keep their first values and the seeding block is held off by
 * valuesChecked.
 */
@Composable
fun EditHoldingScreen(navController: NavController) {
    val context = LocalContext.current
    val vm: EditHoldingScreenVM = viewModel()

    // Recomputed on every composition: every watch list's holdings are scanned for the edited
    // symbol. If the symbol sits in lists A and then B, the later match overwrites the earlier
    // one, so watchList ends up as B. It stays null when there are no lists or no match.
    val watchListCurrent = vm.watchListCurrent.value
    var watchList: WatchListItem? = null

    watchListCurrent?.forEach { item ->
        item.holdings.forEach {
            if (vm.holdingFromManager.value?.holding?.symbol == it.symbol) {
                // A fresh WatchListItem is built from the matching list's id, displayPriority and
                // name only.
                watchList = WatchListItem(item.id, item.displayPriority, item.name)
            }
        }
    }

    val keyboardController = LocalSoftwareKeyboardController.current

    // Null means the field is empty. The placeholder and label below show only while it is null.
    val sharesHeld = remember {
        mutableStateOf<Float?>(null)
    }

    // remember captures watchList from the first composition only, so a match found after the
    // lists arrive does not change the selection. From then on the selection is changed only by
    // the WatchListColumn callback.
    val selectedList = remember {
        mutableStateOf(watchList)
    }

    // Starts checked when either alert price is set and not 0f; a missing holding or null alert
    // prices count as 0f.
    val priceAlerts = remember {
        mutableStateOf(
            (vm.holdingFromManager.value?.holding?.alertAbovePrice ?: 0f) != 0f || (vm.holdingFromManager.value?.holding?.alertBelowPrice ?: 0f) != 0f
        )
    }

    // The two alert fields start empty and get their text from the seeding block.
    val alertAbove = remember {
        mutableStateOf("")
    }

    val alertBelow = remember {
        mutableStateOf("")
    }

    val scrollState = rememberScrollState()

    // Taken once from the VM's holding before the seeding block runs. The seeding block does not
    // touch notes, so they keep the manager copy's text even when a watch-list copy is chosen.
    val notes = remember {
        mutableStateOf(vm.holdingFromManager.value?.holding?.notes)
    }

    // The holding record later given to the save action. The seeding block replaces it with the
    // copy it chooses.
    val newHolding = remember {
        mutableStateOf(vm.holdingFromManager.value?.holding)
    }

    // Gate for the seeding block. Because it is remembered, seeding runs once for as long as this
    // screen stays in composition.
    val valuesChecked = remember {
        mutableStateOf(false)
    }

    // Fill the fields from the holding once, preferring the copy found in the current watch lists
    if (!valuesChecked.value) {
        // Starts from the manager's holding. Each list that holds the same symbol replaces it with
        // a new Holding that wraps that list's entry and an empty mutable list, so the last list
        // with a match wins.
        var holding: Holding? = vm.holdingFromManager.value
        vm.watchListCurrent.value?.forEach { watchListCurrentResponseItem ->
            watchListCurrentResponseItem.holdings.find {
                it.symbol == holding?.holding?.symbol
            }?.let {
                holding = Holding(mutableListOf(), it)
            }
        }
        // Share count comes from the chosen copy and may be null, which leaves the field empty.
        sharesHeld.value = holding?.holding?.sharesHeld
        // A missing cost basis shows as an empty field.
        vm.costBasis.value = holding?.holding?.costBasis?.toString() ?: ""

        alertAbove.value = holding?.holding?.alertAbovePrice?.toDollars() ?: ""
        alertBelow.value = holding?.holding?.alertBelowPrice?.toDollars() ?: ""

        // Set before the writes below, so a recomposition they cause skips this block.
        valuesChecked.value = true

        // A cost basis that is null or exactly 0f starts vm.searchHolding(); both branches make
        // the same call. A cost basis of 12.5f makes no call.
        if(holding?.holding?.costBasis == null){
            vm.searchHolding()
        }else if(holding?.holding?.costBasis == 0f){
            vm.searchHolding()
        }

        // The chosen copy goes back into the VM, so the symbol and name texts and the alert-field
        // writes below act on it.
        vm.holdingFromManager.value = holding
        newHolding.value = holding?.holding
        // Logged at error level each time the fields are filled.
        Log.e("EditHoldingScreen", "EditHoldingScreen: Vals checked")

    }


    // Body style for the symbol and name lines; the header style below is the same at a larger
    // size.
    val createHoldingTS = TextStyle(
        color = Color.White,
        fontFamily = prata,
        fontSize = 16.sp
    )

    val createHoldingHeaderTS = TextStyle(
        color = Color.White,
        fontFamily = prata,
        fontSize = 20.sp
    )

    // Empty Modifier shared by every section header.
    val headerMod = Modifier

    // Animates between full screen width by 115 and full width by 0 over 500 ms. The Row holding
    // the alert fields reads these numbers as dp, so unchecking collapses that Row to zero height
    // without removing the fields from composition. On a 360 dp wide screen it grows to 360.dp by
    // 115.dp.
    val alertsSize =
        animateSizeAsState(
            targetValue = if (priceAlerts.value) Size(
                LocalConfiguration.current.screenWidthDp.toFloat(),
                115f
            ) else Size(
                LocalConfiguration.current.screenWidthDp.toFloat(),
                0f
            ),
            animationSpec = tween(500, easing = LinearOutSlowInEasing)
        )



    // Full-screen vertical gradient from the dark blue to the light blue used behind both the form
    // and the overlay.
    val myModifier = Modifier
        .fillMaxSize()
        .background(
            Brush.verticalGradient(
                listOf(
                    blueDarkColor,
                    blueLightColor
                )
            )
        )

    // Two refs: the scrolling form and the success overlay. The overlay is declared later, so it
    // draws above the form.
    ConstraintLayout(modifier = myModifier) {
        val (topHeader, popup) = createRefs()

        // Pinned to the parent top. The form scrolls with scrollState, and fillMaxSize comes after
        // verticalScroll.
        Column(
            Modifier
                .constrainAs(topHeader) {
                    top.linkTo(parent.top)
                }
                .padding(bottom = 10.dp)
                .verticalScroll(scrollState)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {



            // Both the back button and the close button pop this screen off the back stack.
            RegistrationTopBar(
                text = "Edit Holding",
                color = Color.White,
                backBtn = true,
                click = { navController.popBackStack() },
                close = { navController.popBackStack() }
            )

            Column(
                Modifier
                    .fillMaxSize()
                    .padding(start = 16.dp, end = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Read from the VM, so these lines show the copy set by the seeding block, or
                // empty text when there is no holding.
                Text(text = vm.holdingFromManager.value?.holding?.symbol ?: "", style = createHoldingTS)

                Text(text = vm.holdingFromManager.value?.holding?.name ?: "", style = createHoldingTS)


                // Shares and cost basis sit side by side. The first column takes half the row
                // through fillMaxWidth(.5f), and the second takes what is left.
                Row(Modifier.padding(top = 45.dp).fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {

                    Column(
                        Modifier
                            .padding(end = 10.dp)
                            .fillMaxWidth(.5f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                    Text(
                        text = "Shares Held",
                        modifier = headerMod,
                        style = createHoldingHeaderTS
                    )

                    // The value is rendered from the Float? through toShareCount. Each keystroke
                    // is parsed with shareCount into both the local state and vm.updatedQty, so
                    // the VM sees every change as it is typed.
                    TextField(
                        value = sharesHeld.value.toShareCount(),
                        onValueChange = {
                            sharesHeld.value = it.shareCount()
                            vm.updatedQty.value = it.shareCount()
                        },
                        modifier = Modifier
                            .height(70.dp)
                            .padding(top = 10.dp, end = 16.dp)
                            .border(1.dp, Color.White, RectangleShape),
                        textStyle = TextStyle(
                            color = Color.White,
                            fontSize = 15.sp,
                            fontFamily = yantramanav,
                            textAlign = TextAlign.Center
                        ),
                        // "-" and "+" step the count by one; the hints show while it is empty.
                        leadingIcon = minusIcon(sharesHeld, vm), placeholder = {
                            if (sharesHeld.value == null) {
                                Text(
                                    text = "Shares",
                                    modifier = Modifier.padding(0.dp),
                                    style = TextStyle(
                                        color = Color.White,
                                        fontSize = 16.sp,
                                        fontFamily = yantramanav,
                                        textAlign = TextAlign.Center
                                    )
                                )
                            }
                        },
                        trailingIcon = plusIcon(sharesHeld, vm), label = {
                            if (sharesHeld.value == null) {
                                Text(
                                    text = "Shares Held", style = TextStyle(
                                        color = Color.White,
                                        fontSize = 16.sp,
                                        fontFamily = yantramanav,
                                        textAlign = TextAlign.Center
                                    )
                                )
                            }
                        },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Decimal,
                            imeAction = ImeAction.Next
                        ),
                        maxLines = 1,
                        colors = TextFieldDefaults.textFieldColors(
                            textColor = Color.White,
                            backgroundColor = Color.Transparent
                        )
                    )
                }



                    Column(
                        Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                    Text(
                        text = "Avg. Cost Basis",
                        modifier = headerMod,
                        style = createHoldingHeaderTS
                    )

                    // The cost basis is kept as raw text in the VM and is not parsed here. Done
                    // hides the soft keyboard.
                    TextField(
                        value = vm.costBasis.value,
                        onValueChange = {
                            vm.costBasis.value = it
                        },
                        modifier = Modifier
                            .height(70.dp)
                            .padding(top = 10.dp, end = 9.dp)
                            .border(1.dp, Color.White, RectangleShape),

                        textStyle = TextStyle(
                            color = Color.White,
                            fontSize = 15.sp,
                            fontFamily = yantramanav,
                            textAlign = TextAlign.Center
                        ),

                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Decimal,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(onDone = {
                            keyboardController?.hide()
                        }),
                        maxLines = 1,
                        colors = TextFieldDefaults.textFieldColors(
                            textColor = Color.White,
                            backgroundColor = Color.Transparent
                        )
                    )
                }
                }

                // Lists vm.watchList against selectedList. Picking an entry replaces the selection
                // with that item.
                WatchListColumn(vm.watchList, createHoldingHeaderTS, headerMod, selectedList, false){ watchItem ->
                    selectedList.value = watchItem
                }

                Row(
                    Modifier
                        .padding(top = 20.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
                ) {
                    // Bell icon shown beside the Alerts header, with no content description.
                    Image(
                        painter = painterResource(id = R.drawable.bell_icon),
                        contentDescription = null,
                        modifier = Modifier.padding(end = 8.dp),
                        colorFilter = null
                    )

                    Text(
                        text = "Alerts",
                        modifier = headerMod,
                        style = createHoldingHeaderTS
                    )
                }

                // Tapping anywhere in the row toggles alerts, and the checkbox sets the same state
                // directly, so both stay in step.
                Row(Modifier.fillMaxWidth().clickable {
                    priceAlerts.value = !priceAlerts.value
                }, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically){
                    Checkbox(
                        checked = priceAlerts.value,
                        onCheckedChange = { priceAlerts.value = it },
                        colors = CheckboxDefaults.colors(
                            checkedColor = Color.White,
                            uncheckedColor = Color.White, checkmarkColor = greenDarkColor
                        )
                    )

                    Text(text = "SET UP PRICE ALERTS", style = TextStyle(color= Color.White, fontFamily = oswald))
                }

                // Its size comes from the animation above, which is what shows or hides the two
                // alert fields.
                Row(
                    Modifier.size(width = alertsSize.value.width.dp, height = alertsSize.value.height.dp),
                    horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
                ) {
                       Column(
                        Modifier
                            .padding(end = 10.dp)
                            .fillMaxWidth(.5f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                           Text(
                               text = "Alert Above",
                               modifier = headerMod,
                               style = createHoldingHeaderTS
                           )

                           // The text is kept as typed, while the VM holding's alertAbovePrice
                           // gets toFloatOrNull of it. Text such as "abc" or an empty field stores
                           // null. Nothing is written when the VM has no holding, and the price is
                           // stored even when the alerts checkbox is unchecked.
                           TextField(
                               value = alertAbove.value,
                               onValueChange = {
                                   alertAbove.value = it
                                   vm.holdingFromManager.value?.holding?.alertAbovePrice = it.toFloatOrNull()
                               },
                               modifier = Modifier
                                   .height(70.dp)
                                   .padding(top = 10.dp, end = 16.dp)
                                   .border(1.dp, Color.White, RectangleShape),
                               textStyle = TextStyle(
                                   color = Color.White,
                                   fontSize = 15.sp,
                                   fontFamily = yantramanav,
                                   textAlign = TextAlign.Center
                               ),
                               keyboardOptions = KeyboardOptions(
                                   keyboardType = KeyboardType.Decimal,
                                   imeAction = ImeAction.Next
                               ),
                               colors = TextFieldDefaults.textFieldColors(
                                   textColor = Color.White,
                                   backgroundColor = Color.Transparent
                               )
                           )
                       }
                    Column(
                        Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = "Alert Below",
                            modifier = headerMod,
                            style = createHoldingHeaderTS
                        )

                        // Same handling for alertBelowPrice. Done here hides the soft keyboard.
                        TextField(
                            value = alertBelow.value,
                            onValueChange = {
                                alertBelow.value = it
                                vm.holdingFromManager.value?.holding?.alertBelowPrice = it.toFloatOrNull()
                            },
                            modifier = Modifier
                                .height(70.dp)
                                .padding(top = 10.dp, end = 16.dp)
                                .border(1.dp, Color.White, RectangleShape),
                            textStyle = TextStyle(
                                color = Color.White,
                                fontSize = 15.sp,
                                fontFamily = yantramanav,
                                textAlign = TextAlign.Center
                            ),
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Decimal,
                                imeAction = ImeAction.Done
                            ),
                            keyboardActions = KeyboardActions(onDone = {
                                keyboardController?.hide()
                            }),
                            colors = TextFieldDefaults.textFieldColors(
                                textColor = Color.White,
                                backgroundColor = Color.Transparent
                            )
                        )
                    }
                }

                // Bordered notes box with a fixed height of 100 dp; the text field inside fills
                // it.
                Column(
                    Modifier
                        .height(100.dp)
                        .padding(top = 10.dp, end = 9.dp)
                        .border(1.dp, Color.White, RectangleShape),

                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "Notes",
                        modifier = Modifier.padding(start = 8.dp),
                        style = TextStyle(
                            color = Color.White,
                            fontFamily = oswald
                        )
                    )

                    // Notes live only in local state until the save action receives them.
                    TextField(
                        value = notes.value ?: "",
                        onValueChange = {
                            notes.value = it
                        },
                        modifier = Modifier
                            .fillMaxSize(),

                        textStyle = TextStyle(
                            color = Color.White,
                            fontSize = 15.sp,
                            fontFamily = yantramanav
                        ),
                        keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.Sentences,
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next
                        ),

                        colors = TextFieldDefaults.textFieldColors(
                            textColor = Color.White,
                            backgroundColor = Color.Transparent
                        )
                    )
                }




                // clickable is applied before padding, so taps on the padded area around the white
                // button also count.
                Row(
                    Modifier
                        .clickable {
                            // SaveHoldingAction is built from the current state holders and a log
                            // tag, and the function it returns is invoked at once on each tap.
                            // Both the list found during this composition (watchList) and the
                            // current selection (selectedList) are passed.
                            SaveHoldingAction(
                                newHolding,
                                sharesHeld,
                                vm,
                                alertAbove,
                                alertBelow,
                                notes,
                                watchList,
                                selectedList,
                                "EditHoldingScreen"
                            )()
                        }
                        .padding(top = 16.dp, end = 9.dp, bottom = 16.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
               // White button face with centred pencil icon and label, both tinted with
               // primaryColor.
               Row(
                   Modifier
                       .fillMaxWidth()
                       .background(Color.White)
                       .padding(top = 12.dp, bottom = 12.dp),
                    horizontalArrangement = Arrangement.Center,
                   verticalAlignment = Alignment.CenterVertically
               ) {
                   Image(
                       painter = painterResource(id = R.drawable.pencil_icon),
                       contentDescription = null,
                       modifier = Modifier.height(20.dp).padding(end = 8.dp),
                       colorFilter = ColorFilter.tint(primaryColor)
                   )

                   Text(
                       text = "SAVE HOLDING",
                       style = TextStyle(
                           color = primaryColor,
                           fontFamily = oswald
                       )
                   )
               }
                }
            }

        }

        // Read on every composition, so the overlay appears as soon as updateResponse reports
        // SUCCESS and stays while it does.
        if (vm.updateResponse.value.apiStatus == ApiStatus.SUCCESS) {
            // Linked to the parent's top and bottom and filling the size with 80% black, it dims
            // the whole form behind the dialog.
            Column(
                Modifier
                    .fillMaxSize()
                    .constrainAs(popup) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .background(Color.Black.copy(alpha = .8f)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // OK pops this screen with its NavController.
                AddHoldingDialog(vm.updateResponse, "Success", "Your change has been made", "OK", navController, click = PopBackStackAction(navController))
            }
        }
    }
}


/**
 * Preview with a fresh NavController from rememberNavController; the screen still obtains its own
 * view model through viewModel().
 */
@Preview(showBackground = true)
@Composable
fun EditHoldingScreenPreview() {
    EditHoldingScreen(rememberNavController())
}
