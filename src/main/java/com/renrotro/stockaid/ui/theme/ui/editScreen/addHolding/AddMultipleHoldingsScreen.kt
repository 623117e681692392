/*
 * Renders a screen for choosing an asset type, searching holdings of that type, gathering picked
 * results into a pending list and a watch list, and submitting them together. All lasting screen
 * data lives in the AddHoldingVM from viewModel(): search results, selected holdings, watch lists
 * and the add response. Local remember states hold only the chosen type, the search text and a
 * stock id. The chosen type reaches both the search handler and the result list through
 * holdingType. Once addListResponse reports SUCCESS, a full-screen overlay with a confirmation
 * dialog covers the form, and onSuccessDismiss handles leaving it.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.renrotro.stockaid.R
import com.renrotro.stockaid.ui.theme.blueDarkColor
import com.renrotro.stockaid.ui.theme.blueLightColor
import com.renrotro.stockaid.ui.theme.oswald
import com.renrotro.stockaid.ui.theme.prata
import com.renrotro.stockaid.ui.theme.ui.login.RegistrationTopBar
import com.renrotro.stockaid.utils.assetTypeApi
import com.renrotro.stockaid.utils.api.ApiStatus

/**
 * The NavController is used only by the top bar's back and close handlers and by the success
 * dialog.
 */
@Composable
fun AddMultipleHoldingsScreen(navController: NavController) {
    val mContext = LocalContext.current
    // viewModel() returns the same AddHoldingVM for the current ViewModelStoreOwner on every
    // recomposition, so state kept in it is not reset when this function reruns.
    val holdingViewModel: AddHoldingVM = viewModel()
    // Order matters: index 0, "Stock/ETF", is the type selected when the screen first opens.
    val assetsLists = arrayListOf("Stock/ETF","Cryptocurrency", "Mutual Fund", "Manual Asset")

    // remember keeps the choice across recompositions, and reading selectedAsset.value below makes
    // this function recompose and recompute holdingType whenever the choice changes.
    val selectedAsset = remember { mutableStateOf(assetsLists[0]) }
    val search = remember { mutableStateOf("") }
    val brush = Brush.verticalGradient(colors = listOf(blueDarkColor, blueLightColor))
    val scrollState = rememberScrollState()
    val keyboard = LocalSoftwareKeyboardController.current
    // Never read here; it is only handed to holdingListContent, which gets the same state object
    // on every recomposition.
    val stockId = remember { mutableStateOf("") }
    // Maps each label in assetsLists to the key passed to search and the result list. A label that
    // assetTypeApi doesn't know falls through to an empty string.
    val holdingType = selectedAsset.value.assetTypeApi()
    val textStyle = TextStyle(color = Color.White, fontSize = 20.sp, fontFamily = prata)
    // Border, full width and 45 dp height shared by the input rows that AssetTypeSelector draws.
    val textMod = Modifier
        .border(1.dp, Color.White, RectangleShape)
        .fillMaxWidth()
        .height(45.dp)
    val baseMod = Modifier
    val rowMod = Modifier.padding(top = 8.dp)
    ConstraintLayout( modifier = Modifier
        .fillMaxSize()
        .background(brush = brush)) {
        // topBar pins the title row, body is placed under it through bodyConstraints(topBar), and
        // dialog is the overlay shown only after a successful add.
        val(body, dialog, topBar) = createRefs()

        Row(modifier = baseMod.constrainAs(topBar, topBarConstraints),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top) {
            RegistrationTopBar(text = "Add Holdings",
                Color.White,
                backBtn = true,
                click = onBackClick(navController = navController),
                close = onCloseClick(navController = navController))
        }
        // Because this column scrolls vertically, each LazyColumn inside it needs a bounded
        // height. The fetched list is capped at 200 dp by heightIn, and the selected list gets an
        // exact height from its size. A lazy list with unbounded height inside a vertical scroll
        // fails at measurement.
        Column(modifier = Modifier
            .verticalScroll(scrollState)
            .constrainAs(body, bodyConstraints(topBar))
            .padding(start = 16.dp, end = 8.dp),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Column(modifier = Modifier.padding(end = 8.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

                AssetTypeSelector(textStyle,baseMod,assetsLists, rowMod, selectedAsset, textMod)

                SearchBox(headerMod= baseMod,
                    headerStyle= textStyle,
                    holdingTypeSelected = selectedAsset,
                    search = search,
                    viewModel = holdingViewModel,
                    keyboard = keyboard,
                    click =  searchSubmit(selectedAsset,holdingViewModel, holdingType, search) )

            }
            //Fetched holdings list
            LazyColumn(
                content = holdingListContent(holdingViewModel,keyboard,stockId,holdingType, search),
                modifier = baseMod
                    .padding(top = 10.dp, end = 9.dp)
                    .heightIn(0.dp, 200.dp)
                    .background(blueDarkColor)
            )

            // The label shows only when something is selected. The list below is sized at 42 dp
            // per row: three selected holdings give 126 dp, and none gives 0 dp, so an empty
            // selection takes no space.
            if(holdingViewModel.holdingListSelected.size > 0) {
                Text(text = "Adding:",
                    style = TextStyle(color = Color.White, fontSize = 18.sp),
                    modifier = baseMod.padding(top = 8.dp))
            }

            //selected holding list from above
            LazyColumn(content= selectedHoldingsContent(holdingViewModel),
                modifier  = baseMod
                    .height((42 * (holdingViewModel.holdingListSelected.size)).dp )
                    .fillMaxWidth())

            //Watch List Manager Views
            WatchListColumn(holdingViewModel.watchListFromManager,textStyle,baseMod,
                holdingViewModel.selectedList,false,watchListSelect(holdingViewModel))

            // The outer row supplies spacing around the button, while the inner row takes the
            // click, the fixed 40 dp height and the white background.
            Row(modifier = Modifier
                .padding(top = 8.dp, end = 9.dp, bottom = 16.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment =Alignment.CenterVertically) {
                Row(
                    modifier = Modifier
                        .clickable(onClick = addClickAction(holdingViewModel , context = mContext))
                        .height(40.dp)
                        .fillMaxWidth()
                        .background(Color.White),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(modifier = baseMod.size(24.dp),painter = painterResource(id = R.drawable.pencil_icon), contentDescription = null, colorFilter = ColorFilter.tint(
                        blueDarkColor
                    ))
                    Text(text = "ADD HOLDINGS",
                        modifier = baseMod,
                        style  = TextStyle(color= blueDarkColor,  fontFamily = oswald))

                }

            }

        }

        // Reading addListResponse.value subscribes this function to it, so the overlay appears as
        // soon as the status becomes SUCCESS and stays while it remains so. Any other status shows
        // no dialog. Declared after the body, this row is drawn on top of it.
        if(holdingViewModel.addListResponse.value.apiStatus == ApiStatus.SUCCESS) {
            // The 80 percent opaque black fill spans the whole layout, hiding the form behind the
            // dialog while it is open.
            Row(modifier = Modifier
                .constrainAs(dialog, overlayConstraints)
                .fillMaxSize()
                .background(Color.Black.copy(alpha = .8f))
                ,
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Dismissal is routed through onSuccessDismiss with the view model and
                // navController, so whatever leaving the screen requires happens there, not in the
                // dialog.
                AddHoldingDialog(holdingViewModel.addResponse, "Success", "This assets have been added to your watchlist", "OK",navController, onSuccessDismiss(holdingViewModel,navController))
            }
        }
    }
}
