/*
 * Renders search autofill results as one scrollable Compose column, sorting the entries of a
 * single AutoFillResponse by their category string. Entries tagged "Data & Calendars" come first,
 * then sections headed Companies, Cryptocurrencies and Trending News. Company and crypto entries
 * are mapped into HoldingDetails and drawn by OverviewRow, with taps handed to navToDeets or
 * navWithCrypto. Link and article entries call setUrl and then navigate to the web view route,
 * always in that order. Entries whose category matches none of the four strings are never shown.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.renrotro.stockaid.R
import com.renrotro.stockaid.models.AutoFillItem
import com.renrotro.stockaid.models.AutoFillResponse
import com.renrotro.stockaid.models.HeadlineMainScreen
import com.renrotro.stockaid.models.HoldingDetails
import com.renrotro.stockaid.ui.mainScreenWithSearch.componants.MainScreenHeadline
import com.renrotro.stockaid.ui.theme.AndroidTheme
import com.renrotro.stockaid.ui.theme.blueDarkColor
import com.renrotro.stockaid.ui.theme.grayLightColor
import com.renrotro.stockaid.ui.theme.prata
import com.renrotro.stockaid.ui.theme.yantramanav
import com.renrotro.stockaid.ui.theme.ui.mainScreens.overview.OverviewRow
import com.renrotro.stockaid.utils.nav.Screen
import com.renrotro.stockaid.utils.timeAgo

/**
 * The response is read from a MutableState, so replacing its value recomposes the screen. When the
 * value or its results is null, the filters are skipped and only the three section headings are
 * drawn.
 */
@Composable
fun AutoFillScreen(
    autoFillResponse: MutableState<AutoFillResponse?>,
    navController: NavController,
    setUrl : (String) -> Unit,
    navToDeets: (AutoFillItem) -> Unit,
    navWithCrypto: (AutoFillItem) -> Unit
){
   val context = LocalContext.current
    val scrollState = rememberScrollState()
    // Shared by the three section headings only. Result rows use their own styles.
    val textStyle = TextStyle(
        fontFamily = prata,
        fontSize = 18.sp,
        fontWeight = FontWeight(600)
    )
    // Spacing for the section headings only. The rows below build their own modifiers.
    val modifier = Modifier.padding(horizontal = 32.dp, vertical = 16.dp)
    // All results sit in a plain Column with verticalScroll, so every entry is composed at once,
    // not lazily.
    Column(modifier = Modifier
        .fillMaxSize()
        .background(
            color = MaterialTheme.colors.background
        )
        .verticalScroll(scrollState), verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        // These entries come first and get no heading of their own. A null or empty url does
        // nothing.
        autoFillResponse.value?.results?.filter { it.category == "Data & Calendars" }?.forEach {

            // The outer 8dp padding comes before the white background and leaves a gap around each
            // card. The inner 16dp padding sits inside the white. Because clickable comes after
            // both paddings, only the content area inside the inner padding reacts to taps.
            val cModifier = Modifier
                .padding(8.dp )
                .fillMaxWidth()
                .background(Color.White)
                .padding(
                    horizontal = 16.dp,
                    vertical = 16.dp
                ).clickable { if (!it.url.isNullOrEmpty()) { setUrl(it.url ?: ""); navController.navigate(Screen.WebViewScreen.route) } }


            Row(modifier = cModifier, horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {


                    Text(text = it.title?: "", style = TextStyle(color = blueDarkColor, fontSize = 18.sp,
                        fontWeight = FontWeight.Bold, fontFamily = yantramanav))

                // scale(-1f, 1f) mirrors the arrow so it points the other way. A null
                // contentDescription marks it as decorative.
                Image(
                    painter = painterResource(id = R.drawable.back_arrow),
                    contentDescription = null,
                    modifier = Modifier
                        .scale(-1f, 1f) // Flip horizontally
                        .padding(end = 4.dp),
                    colorFilter = ColorFilter.tint(grayLightColor) // Change the color
                )
            }
    }
        Text(text = "Companies", style = textStyle, modifier = modifier)

        // Each section filters the whole results list again, so four sections mean four passes
        // over it. Missing numbers default to 0f and missing strings to "". A company with no
        // currentPrice is shown with price 0.
        autoFillResponse.value
            ?.results?.filter { it.category == "Companies" }
            ?.forEach { result ->

                val holdingDets : HoldingDetails = HoldingDetails(
                    currentPrice = result.currentPrice ?: 0f,
                    dailyPriceChangeNumber = result.priceChange ?: 0f,
                    imageURL = result.imageURL?: "",
                    name = result.title ?: "",
                    sparklineURL = result.sparklineURL ?: "",
                    stockURL = result.url ?: "",
                    symbol = result.symbol ?: ""
                )

                // Only company rows pass autofill = true. Crypto rows keep OverviewRow's default.
                OverviewRow(stock = holdingDets ,
                    click = {navToDeets(result) },
                    autofill = true)

            }


        Text(text = "Cryptocurrencies", style = textStyle, modifier = modifier)

        // Crypto entries are mapped into HoldingDetails exactly as companies are. Only the click
        // target and the autofill flag differ.
        autoFillResponse.value?.
            results?.filter { it.category == "Cryptocurrencies" }?.
            forEach { result ->
                val holdingDets : HoldingDetails = HoldingDetails(
                    currentPrice = result.currentPrice ?: 0f,
                    dailyPriceChangeNumber = result.priceChange ?: 0f,
                    imageURL = result.imageURL?: "",
                    name = result.title ?: "",
                    sparklineURL = result.sparklineURL ?: "",
                    stockURL = result.url ?: "",
                    symbol = result.symbol ?: ""
                )

                OverviewRow(stock = holdingDets ,
                    click = {navWithCrypto(result) })
            }
        Text(text = "Trending News", style = textStyle, modifier = modifier)

        autoFillResponse.value?.
            results?.filter { it.category == "Articles" }?.
            forEach {
                // Tapping anywhere on an article row with a null or empty url shows a long toast.
                // A "Data & Calendars" entry without a url does nothing instead.
                val cModifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // Copied into a local so the null-or-empty check smart-casts it to String
                        // for setUrl.
                        val url = it.url
                        if(!url.isNullOrEmpty()){
                            setUrl(url)
                            navController.navigate(Screen.WebViewScreen.route)
                        }else{
                            Toast.makeText(context, "The Url is Missing", Toast.LENGTH_LONG).show()
                        }

                    }

                Row(
                    modifier = cModifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The headline has its own clickable that navigates with the same url. A tap
                    // there checks the url but shows no toast when it is missing. baseDomain is
                    // always "". timeago is computed only when timestamp is non-null, otherwise it
                    // is "".
                    MainScreenHeadline(
                        headline = HeadlineMainScreen(
                            baseDomain = "",
                            headlineURL = it.url ?: "",
                            imageURL = it.imageURL ?: "",
                            newsContent = it.description ?: "",
                            timeago = it.timestamp?.timeAgo() ?: "",
                            timestamp = it.timestamp ?: "",
                            title = it.title ?: ""
                        ), modifier = Modifier
                            .clickable {
                                val url = it.url
                                if(!url.isNullOrEmpty()){
                                    setUrl(url)
                                    navController.navigate(Screen.WebViewScreen.route)
                                }
                            }
                    )
                }
            }
    }

}

/**
 * The theme wraps no content, so this preview renders nothing from AutoFillScreen.
 */
@Preview
@Composable
fun AutoFillPreview(){

    AndroidTheme {
    }

}
