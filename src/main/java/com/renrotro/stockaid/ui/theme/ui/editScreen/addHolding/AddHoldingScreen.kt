/*
 * Builds the screen where the user adds a holding. The user picks an asset type, searches, picks a
 * result, enters shares, cost basis and a watchlist, sets alert options and notes, then taps ADD
 * HOLDING. Form values live in two places: the text fields and checkboxes are remembered state in
 * this composable, while the asset type, selected holding, cost basis, chosen list and add
 * response live in AddHoldingVM. The handler factories (SharesHeldFilter, InstantAlertsToggled and
 * the rest) receive that state plus the view model and return the callbacks the widgets use. A
 * SUCCESS add response covers the screen with a dialog, and system back and both top-bar actions
 * pop the back stack.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import android.util.Log

import androidx.activity.compose.BackHandler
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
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
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import com.renrotro.stockaid.R
import com.renrotro.stockaid.ui.theme.blueDarkColor
import com.renrotro.stockaid.ui.theme.blueLightColor
import com.renrotro.stockaid.ui.theme.oswald
import com.renrotro.stockaid.ui.theme.prata
import com.renrotro.stockaid.ui.theme.yantramanav
import com.renrotro.stockaid.ui.theme.ui.login.RegistrationTopBar
import com.renrotro.stockaid.ui.theme.ui.mainScreens.details.HoldingDetailsVM
import com.renrotro.stockaid.utils.assetTypeApi
import com.renrotro.stockaid.utils.assetTypeVisual
import com.renrotro.stockaid.utils.dollarsToDouble
import com.renrotro.stockaid.utils.api.ApiStatus

/**
 * Receives the navigation controller, used for every exit from the screen, and the details view
 * model, which is only forwarded to addHolding when the user taps ADD HOLDING.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun AddHoldingScreen(navController: NavController, holdingVm: HoldingDetailsVM) {
    // Passed to the search and add helpers below; the prefill log call uses its own literal tag
    // instead.
    val TAG = "AddHoldingScreen"
    // viewModel() returns the same AddHoldingVM instance for the nearest ViewModelStoreOwner on
    // every recomposition, so the selection, idea and ideaAdded flag persist while the composable
    // state below is rebuilt.
    val viewModel = viewModel<AddHoldingVM>()
    val brush =
        Brush.verticalGradient(listOf(blueDarkColor, blueLightColor))
    // Drives the verticalScroll of the main form column.
    val scrollState = rememberScrollState()
    // Search text shared by the search box, the result list and addHolding, so all three see the
    // same query.
    val search = remember { mutableStateOf("") }
    // Null means no share count has been entered; the field shows it as an empty string, and the
    // filter and the increment and decrement icons all write into this one state.
    val sharesHeld = remember { mutableStateOf<String?>(null) }
    // These checkbox flags live only in this composable; they reach a holding when it is selected
    // and through the toggle handlers, which also receive the view model.
    val emailNewsCheck = remember { mutableStateOf(false) }
    val smsNewsCheck = remember { mutableStateOf(false) }
    val includeInNewsLetterCheck = remember { mutableStateOf(false) }
    val priceAlertsCheck = remember { mutableStateOf(false) }
    // Alert prices and notes are held as raw text; they are converted only when copied into a
    // selected holding.
    val alertAbove = remember { mutableStateOf("") }
    val alertBelow = remember { mutableStateOf("") }
    val notes = remember { mutableStateOf("") }
    // May be null when no software keyboard controller is available, which is why every use is
    // written keyboard?.hide().
    val keyboard = LocalSoftwareKeyboardController.current
    // Its screenWidthDp gives the width of the animated price-alert row.
    val configuration = LocalConfiguration.current
    // Forwarded to addHolding on the ADD HOLDING tap.
    val context = LocalContext.current

    // Prefill the form once from an idea handed over by the previous screen
    if (viewModel.idea().value != null && viewModel.ideaAdded.value == false) {
        // Converts the idea's API asset type into the label the type selector shows; a missing
        // type becomes an empty label.
        val typeSelected = viewModel.idea().value?.assetType?.assetTypeVisual() ?: ""
        // Writing the selected type here also changes holdingSendType, because that value is
        // recomputed from holdingTypeSelected further down in every composition.
        viewModel.holdingTypeSelected.value = typeSelected
        Log.e("AddHoldingScreen", "symbol = ${viewModel.idea().value?.symbol}, prefix = ${viewModel.idea().value?.prefix}")
        // Prefix, symbol and holding id each fall back to an empty string when the idea lacks
        // them, so getDeets always receives three non-null strings.
        viewModel.getDeets(viewModel.idea().value?.prefix ?: "", viewModel.idea().value?.symbol ?: "", viewModel.idea().value?.holdingId ?: "")
        // This must stay in the same block as the getDeets call; without it the request would
        // repeat on every recomposition while the idea is present.
        viewModel.ideaAdded.value = true
    }

    // Rebuilt on every composition from the current selection. With no holding selected it is an
    // empty annotated string, though it is only displayed when a holding is selected.
    val selectedString = if(viewModel.holdingSelected.value != null)
        buildAnnotatedString {
            // The first annotation spans the name and uses the name itself as its tag. Nothing in
            // this file reads the annotations back; the Text below only renders the styles.
            addStringAnnotation(
                tag = viewModel.holdingSelected.value?.name ?: "",
                annotation = "",
                start = 0,
                end = viewModel.holdingSelected.value?.name?.length ?: 0
            )
            // The name is drawn bold, white and 18sp; the suffix after it keeps the colour and
            // size but not the bold weight.
            withStyle(
                style = SpanStyle(
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
            ) {
                // A null name appends nothing, and the first annotation then spans 0 to 0.
                append(viewModel.holdingSelected.value?.name ?: "")
            }
            // Annotation range for the " (prefix:symbol)" suffix after the name
            addStringAnnotation(
                tag = " (${viewModel.holdingSelected.value?.prefix ?: ""}:${viewModel.holdingSelected.value?.symbol ?: ""})",
                annotation = "",
                start = viewModel.holdingSelected.value?.name?.length ?: 0,
                end = (viewModel.holdingSelected.value?.name?.length ?: 0) +
                        (viewModel.holdingSelected.value?.prefix?.length ?: 0) +
                        (viewModel.holdingSelected.value?.symbol?.length ?: 0) + 4
            )
            // The 4 in the end offset counts the space, both parentheses and the colon. For a
            // 5-letter name, prefix "EX" and symbol "ABC", the suffix " (EX:ABC)" is 9 characters
            // long, so the range runs from 5 to 5+2+3+4 = 14, which matches the text appended
            // below.
            withStyle(
                style = SpanStyle(
                    color = Color.White,
                    fontSize = 18.sp
                )
            ) {
                // Null parts are replaced by empty strings both here and in the length sum, so
                // text and range stay aligned; with both null the suffix is " (:)".
                append(" (${viewModel.holdingSelected.value?.prefix ?: ""}:${viewModel.holdingSelected.value?.symbol ?: ""})")
            }
        }
    else
        buildAnnotatedString {  }

    // Map the visible asset type to the value sent to the API
    viewModel.holdingSendType.value = viewModel.holdingTypeSelected.value.assetTypeApi()
    // This runs once each time another holding is selected, and searches only while that holding
    // has a one-character id. An id of "0" also has length 1, and both branches
    // make the same call. If the name is null, toString() sends the literal text "null".
    LaunchedEffect(viewModel.holdingSelected.value) {
        // The newly selected holding takes the alert flags, alert prices and notes already set in
        // the form, as the form's handlers copy them only into the holding selected at that time.
        viewModel.holdingSelected.value?.let { selected ->
            selected.instantAlerts = emailNewsCheck.value
            selected.smsInstantAlerts = smsNewsCheck.value
            selected.includeInNewsletter = includeInNewsLetterCheck.value
            // Alert prices are stored on the holding as numbers, so the dollar text from the form
            // goes through dollarsToDouble before it is assigned.
            selected.alertAbovePrice = alertAbove.value.dollarsToDouble()
            selected.alertBelowPrice = alertBelow.value.dollarsToDouble()
            selected.notes = notes.value
        }
        // The effect runs after the composition that set holdingSendType, so the search uses the
        // type that is selected now. This is the view model's searchAssets, not the top-level
        // helper the search box calls.
        if(viewModel.holdingSelected.value?.id == "0") {
            viewModel.searchAssets(viewModel.holdingSendType.value, viewModel.holdingSelected.value?.name.toString(), true)
        } else if(viewModel.holdingSelected.value?.id?.length == 1){
            // The trailing true is passed by both branches alike; what it controls is decided
            // inside the view model.
            viewModel.searchAssets( viewModel.holdingSendType.value, viewModel.holdingSelected.value?.name.toString(), true)
        }
    }
    // The price alert fields open up while price alerts are checked
    val alertHeightAnimation = animateSizeAsState(if(priceAlertsCheck.value) Size(configuration.screenWidthDp.toFloat(), 100f) else Size(configuration.screenWidthDp.toFloat(), 0f), tween(easing = LinearOutSlowInEasing, durationMillis = 500))

    // One header style and one shared Modifier instance are passed to every section header and to
    // the child selectors.
    val headerStyle = TextStyle(color = Color.White, fontSize = 20.sp, fontFamily = prata)
    val headerMod = Modifier
    // A bordered, full-width, 45dp-high box used only by AssetTypeSelector for its entries.
    val textMod = Modifier
        .border(1.dp, Color.White, RectangleShape)
        .fillMaxWidth()
        .height(45.dp)
    // Top and end padding for the selector's rows.
    val rowMod = Modifier
        .padding(top = 8.dp, end = 8.dp)

    // Intercepts the system back gesture and pops the back stack, the same exit the top-bar
    // callbacks take.
    BackHandler(enabled = true) {
        navController.popBackStack()
    }
    // The gradient background fills the whole layout; the top bar, the form and the optional
    // success overlay are placed with constraint references.
    ConstraintLayout(
        Modifier
            .fillMaxSize()
            .background(brush)) {
        // successBox is only constrained while the success overlay is composed.
        val (topBar, mainLayoutBox, successBox) = createRefs()
        Row(modifier = Modifier.constrainAs(topBar) { top.linkTo(parent.top) }) {
            // Both callbacks pop the back stack, so either top-bar action leaves the screen the
            // same way as the system back gesture.
            RegistrationTopBar(
                "Add a Holding",
                Color.White,
                true,
                { navController.popBackStack() },
                { navController.popBackStack() }
            )
        }
        Column(
            modifier = Modifier
                .constrainAs(mainLayoutBox) { top.linkTo(topBar.bottom)
                    // Ends at the screen's bottom, so the form's end (ADD HOLDING) scrolls into view.
                    bottom.linkTo(parent.bottom)
                    // Fixing the height to the gap between the top bar and the parent bottom gives
                    // the column a bounded height, which verticalScroll needs in order to scroll
                    // instead of growing past the screen.
                    height = Dimension.fillToConstraints }
                .verticalScroll(state = scrollState)
                .padding(
                    start = 16.dp,
                    top = 25.dp,
                    end = 8.dp,
                    bottom = 16.dp
                )

        )
        {
            //Search
            AssetTypeSelector(
                headerStyle,
                headerMod,
                viewModel.typeList,
                rowMod,
                viewModel.holdingTypeSelected,
                textMod
            )
            // The trailing lambda calls the top-level searchAssets helper with the view model, the
            // search text and the tag; the effect above calls the view model's own searchAssets
            // instead.
            Row(
                modifier = Modifier.padding(end = 8.dp)
            ) {
                SearchBox(headerMod, headerStyle, viewModel.holdingTypeSelected, search,
                    viewModel, keyboard) { searchAssets(viewModel, search, TAG) }
            }
            //Search Results
            LazyColumn(
                modifier = Modifier
                    .padding(top = 10.dp, end = 10.dp)
                    .heightIn(min = 0.dp, max = 200.dp)
                    .background(blueDarkColor),
                ){
                // The LazyColumn's heightIn max of 200dp is what lets it sit inside the vertically
                // scrolling column. A lazy list measured with unbounded height in its own scroll
                // direction throws at runtime.
                searchResultsList(viewModel, keyboard, search)
            }
            //Selected
            if (viewModel.holdingSelected.value != null) {
                Text("Adding:", style = TextStyle(color = Color.White, fontSize = 16.sp))
                Row(modifier = Modifier
                    .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                )
                {
                    // Takes 90% of the row so the trash icon keeps room. With no maxLines set, a
                    // long name wraps, and the ellipsis appears only if the height runs out.
                    Text(
                        text = selectedString,
                        modifier = Modifier
                            .fillMaxWidth(0.9f)
                            .padding(end = 8.dp),
                        overflow = TextOverflow.Ellipsis
                    )
                    Image(
                        painter = painterResource(id = R.drawable.trash_bin),
                        contentDescription = null,
                        modifier = Modifier
                            .size(28.dp)
                            .clickable {
                                // If this leaves holdingSelected null, the effect above restarts
                                // with nothing to copy and no id to match, so no search runs.
                                viewModel.deleteSelected()
                            }
                    )
                }
            }

            // Shares take the left half of the row and cost basis takes the rest.
            Row (
                modifier = Modifier
                    .padding(top = 45.dp)
                    .fillMaxWidth()
            ) {
                Column(
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .fillMaxWidth(0.5f)
                ) {
                    Text(text = "Shares Held", modifier = headerMod, style = headerStyle)
                    // The handlers are built by calling their factories during composition, so
                    // each recomposition passes the field a new callback bound to the same
                    // sharesHeld state.
                    TextField(
                        value = sharesHeld.value ?: "",
                        onValueChange = SharesHeldFilter(sharesHeld),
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
                        modifier = Modifier
                            .height(60.dp)
                            .padding(top = 10.dp, end = 16.dp)
                            .border(1.dp, Color.White, RectangleShape),
                        colors = TextFieldDefaults.textFieldColors(
                            textColor = Color.White,
                            backgroundColor = Color.Transparent
                        ),
                        leadingIcon = {
                            DecrementSharesIcon(sharesHeld)
                        },
                        trailingIcon = {
                            IncrementSharesIcon(sharesHeld)
                        },
                        maxLines = 1
                    )
                }
                Column(
                    modifier = Modifier
                ) {
                    Text(text = "Avg. Cost Basis", modifier = headerMod, style = headerStyle)
                    // Unlike shares, the cost basis text is held in the view model; Done hides the
                    // keyboard through the nullable controller.
                    TextField(
                        value = viewModel.costBasis.value,
                        onValueChange = CostBasisChanged(viewModel),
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
                        keyboardActions = KeyboardActions(
                            onDone = { keyboard?.hide() }
                        ),
                        modifier = Modifier
                            .height(60.dp)
                            .padding(top = 10.dp, end = 9.dp)
                            .border(1.dp, Color.White, RectangleShape),
                        colors = TextFieldDefaults.textFieldColors(
                            textColor = Color.White,
                            backgroundColor = Color.Transparent
                        ),
                        maxLines = 1
                    )
                }
            }
            // Null lists from the watchlist column are ignored, so select only ever receives a
            // non-null value.
            WatchListColumn(
                viewModel.watchListFromManager,
                headerStyle,
                headerMod,
                viewModel.selectedList,
                false
            ) { list -> list?.let { viewModel.select(it) } }

            // Header row for the alert options, with a white-tinted bell icon.
            Row(
                modifier = Modifier
                    .padding(top = 45.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.bell_icon),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 16.dp),
                    colorFilter = ColorFilter.tint(Color.White)
                )
                Text(text = "Alerts", modifier = headerMod, style = headerStyle)
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // Tapping anywhere on the row builds the same handler the checkbox uses and calls
                // it with the negated flag, so label taps and checkbox taps take one path.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.clickable {
                        InstantAlertsToggled(emailNewsCheck, viewModel)(!emailNewsCheck.value)
                    }
                ) {
                    Checkbox(
                        checked = emailNewsCheck.value,
                        onCheckedChange = InstantAlertsToggled(emailNewsCheck, viewModel),
                        modifier = Modifier,
                        colors = CheckboxDefaults.colors(
                            checkedColor = Color.White,
                            uncheckedColor = Color.White,
                            checkmarkColor = blueDarkColor
                        )
                    )
                    Text(
                        text = "ENABLE EMAIL NEWS ALERTS",
                        style = TextStyle(color = Color.White, fontFamily = oswald)
                    )
                }
                // Same row pattern as above, for the SMS flag and its handler.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.clickable {
                        SmsInstantAlertsToggled(smsNewsCheck, viewModel)(!smsNewsCheck.value)
                    }
                ) {
                    Checkbox(
                        checked = smsNewsCheck.value,
                        onCheckedChange = SmsInstantAlertsToggled(smsNewsCheck, viewModel),
                        modifier = Modifier,
                        colors = CheckboxDefaults.colors(
                            checkedColor = Color.White,
                            uncheckedColor = Color.White,
                            checkmarkColor = blueDarkColor
                        )
                    )
                    Text(
                        text = "ENABLE SMS NEWS ALERTS",
                        style = TextStyle(color = Color.White, fontFamily = oswald)
                    )
                }
                // Same row pattern again, for the newsletter flag.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.clickable {
                        IncludeInNewsletterToggle(includeInNewsLetterCheck, viewModel)(!includeInNewsLetterCheck.value)
                    }
                ) {
                    Checkbox(
                        checked = includeInNewsLetterCheck.value,
                        onCheckedChange = IncludeInNewsletterToggle(includeInNewsLetterCheck, viewModel),
                        modifier = Modifier,
                        colors = CheckboxDefaults.colors(
                            checkedColor = Color.White,
                            uncheckedColor = Color.White,
                            checkmarkColor = blueDarkColor
                        )
                    )
                    Text(
                        text = "INCLUDE IN NEWSLETTER",
                        style = TextStyle(color = Color.White, fontFamily = oswald)
                    )
                }
                // This flag is handled inline and never reaches the view model or addHolding; it
                // only drives the height animation of the alert-price row.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.clickable {
                        priceAlertsCheck.value = !priceAlertsCheck.value
                    }
                ) {
                    Checkbox(
                        checked = priceAlertsCheck.value,
                        onCheckedChange = { priceAlertsCheck.value = it },
                        modifier = Modifier,
                        colors = CheckboxDefaults.colors(
                            checkedColor = Color.White,
                            uncheckedColor = Color.White,
                            checkmarkColor = blueDarkColor
                        )
                    )
                    Text(
                        text = "SET UP PRICE ALERTS",
                        style = TextStyle(color = Color.White, fontFamily = oswald)
                    )
                }
                // The animated Size is read as dp. The width stays at screenWidthDp, so 411 on a
                // 411dp-wide screen, while the height moves between 0 and 100 over 500ms as price
                // alerts are switched off and on.
                Row(
                    modifier = Modifier
                        .size(height = alertHeightAnimation.value.height.dp, width = alertHeightAnimation.value.width.dp)
                ) {
                    Column(
                        modifier = Modifier
                            .padding(end = 10.dp)
                            .fillMaxWidth(0.5f)
                    ) {
                        Text(text = "Alert Above", modifier = headerMod, style = headerStyle)
                        // Typing goes through AlertAboveChange, which receives both the local text
                        // state and the view model.
                        TextField(
                            value = alertAbove.value,
                            onValueChange = AlertAboveChange(alertAbove, viewModel),
                            textStyle = TextStyle(
                                color = Color.White,
                                fontSize = 15.sp,
                                fontFamily = yantramanav
                            ),
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Decimal,
                                imeAction = ImeAction.Next
                            ),
                            modifier = Modifier
                                .height(60.dp)
                                .padding(top = 10.dp, end = 16.dp)
                                .border(1.dp, Color.White, RectangleShape),
                            colors = TextFieldDefaults.textFieldColors(
                                textColor = Color.White,
                                backgroundColor = Color.Transparent
                            )
                        )
                    }
                    Column(
                        modifier = Modifier
                    ) {
                        Text(text = "Alert Below", modifier = headerMod, style = headerStyle)
                        // Matches the Alert Above field except that Done hides the keyboard.
                        TextField(
                            value = alertBelow.value,
                            onValueChange = AlertBelowChange(alertBelow, viewModel),
                            textStyle = TextStyle(
                                color = Color.White,
                                fontSize = 15.sp,
                                fontFamily = yantramanav
                            ),
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Decimal,
                                imeAction = ImeAction.Done
                            ),
                            keyboardActions = KeyboardActions(
                                onDone = { keyboard?.hide() }
                            ),
                            modifier = Modifier
                                .height(60.dp)
                                .padding(top = 10.dp, end = 16.dp)
                                .border(1.dp, Color.White, RectangleShape),
                            colors = TextFieldDefaults.textFieldColors(
                                textColor = Color.White,
                                backgroundColor = Color.Transparent
                            )
                        )
                    }
                }
                //Notes
                Column(
                    modifier = Modifier
                        .height(100.dp)
                        .padding(top = 10.dp, end = 9.dp, bottom = 12.dp)
                        .border(1.dp, Color.White, RectangleShape)
                ) {
                    Text(
                        text = "Notes",
                        modifier = Modifier.padding(start = 8.dp),
                        style = TextStyle(color = Color.White, fontFamily = oswald)
                    )
                    // Fills the fixed 100dp bordered box under the Notes label; typing goes
                    // through NotesChanged with the local state and the view model.
                    TextField(
                        value = notes.value,
                        onValueChange = NotesChanged(notes, viewModel),
                        textStyle = TextStyle(
                            color = Color.White,
                            fontSize = 15.sp,
                            fontFamily = yantramanav
                        ),
                        keyboardOptions = KeyboardOptions(
                            imeAction = ImeAction.Next,
                            keyboardType = KeyboardType.Text,
                            capitalization = KeyboardCapitalization.Sentences
                        ),
                        modifier = Modifier
                            .fillMaxSize(),
                        colors = TextFieldDefaults.textFieldColors(
                            textColor = Color.White,
                            backgroundColor = Color.Transparent
                        )
                    )
                }
                //Add Holding Button Bar UI
                Row(
                    modifier = Modifier
                        .clickable {
                            // clickable comes before padding in the chain, so the tappable area
                            // includes the 8dp top padding around the white button.
                            addHolding(viewModel, context, search, sharesHeld, TAG, holdingVm)
                        }
                        .padding(top = 8.dp, end = 9.dp)
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.White)
                            .padding(vertical = 12.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically

                    )
                    {
                        Image(
                            painterResource(R.drawable.pencil_icon),
                            null,
                            modifier = Modifier.size(26.dp),
                            colorFilter = ColorFilter.tint(blueDarkColor)
                        )
                        Text(
                            "ADD HOLDING",
                            style = TextStyle(
                                color = blueDarkColor,
                                fontFamily = oswald
                            ),
                            modifier = Modifier.padding(start = 8.dp)
                        )
                    }
                }
            }
        }
        // Only SUCCESS shows anything here; any other status leaves the form as it is. Declared
        // after the form inside the ConstraintLayout, the overlay draws on top of it.
        if(viewModel.addResponse.value.apiStatus == ApiStatus.SUCCESS) {
            // Fills the whole layout from the parent top and dims everything beneath it with 80%
            // black.
            Row(
                modifier = Modifier
                    .constrainAs(successBox) { top.linkTo(parent.top) }
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.8f)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // Receives the add response state and the navigation controller; its final
                // callback pops the back stack and leaves the screen.
                AddHoldingDialog(
                    viewModel.addResponse,
                    "Success",
                    "This asset has been added to your watchlist",
                    "OK",
                    navController
                ) { navController.popBackStack() }
            }
        }
    }
}
