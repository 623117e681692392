/*
 * Renders one advertisement card in Compose by picking an ad from a shared, mutable ads response.
 * The card shows the ad's image, an "Ad" label, the title, the caption as plain text and an
 * uppercase call-to-action bar. The chosen ad is kept in remembered state, so it is picked only
 * while that state is null. The pick takes the first entry and moves it to the end of the shared
 * list, so the next card built from the same response gets the next ad. Tapping the image or the
 * bar passes the ad's target URL to setUrl, or shows a short toast when there is none.
 */
package com.renrotro.stockaid.ui.theme.ui.advertisement

import android.text.Spanned
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import coil.compose.rememberAsyncImagePainter
import com.renrotro.stockaid.models.Ad
import com.renrotro.stockaid.models.AdsResponse
import com.renrotro.stockaid.ui.textStyles.textStyleAdHeader
import com.renrotro.stockaid.ui.theme.AndroidTheme
import com.renrotro.stockaid.ui.theme.blueGradient
import com.renrotro.stockaid.ui.theme.yantramanav
import java.util.Locale

@Composable
fun AdvertisementView(ads: MutableState<AdsResponse?>, setUrl: (String) -> Unit) {
    val mContext = LocalContext.current
    val ad = remember {
        mutableStateOf<Ad?>(null)
    }

    // Take the first ad and rotate it to the end of the list
    if (ad.value == null && ads.value?.ads != null && ads.value?.ads!!.isNotEmpty()) {
        // Example: with ads [A, B, C], this card shows A and the list becomes [B, C, A]. Because
        // ad.value is set here, later recompositions skip this block and keep A.
        ad.value = ads.value?.ads?.get(0)
        ads.value?.ads?.removeAt(0)
        ads.value?.ads?.add(ad.value!!)
    }

    // Until an ad is picked, or when a field is null, the texts fall back to empty strings, so the
    // card still lays out with blank text.
    val adTitleString = ad.value?.title ?: ""
    val adCaptionString = ad.value?.text ?: ""

    // The caption is parsed as HTML, and the string template turns it into plain text. Tags and
    // entities are resolved, but styling is lost.
    val spanned: Spanned = HtmlCompat.fromHtml(adCaptionString, HtmlCompat.FROM_HTML_MODE_LEGACY)
    val adTextString = "$spanned"
    // Locale.ROOT makes uppercasing independent of the device language.
    val ctaText = ad.value?.callToAction?.uppercase(Locale.ROOT) ?: ""

    // The outer padding acts as a margin outside the white background. The inner padding insets
    // the content within it.
    Column(
        modifier = Modifier
            .padding(24.dp)
            .fillMaxWidth()
            .background(Color.White)
            .shadow(0.5f.dp, shape = RectangleShape)
            .padding(8.dp),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            // The image loads asynchronously from imageURL. While no ad is chosen, the URL is
            // null.
            val imagePainter = rememberAsyncImagePainter(
                ad.value?.imageURL,
            )
            val imageModifier = Modifier
                .padding(top = 16.dp)
                .weight(1f)
                .height(100.dp)
                .clickable(onClick = {
                    if (ad.value?.targetURL?.isNotEmpty() == true) {
                        setUrl.invoke(ad.value!!.targetURL!!)
                    } else {
                        Toast.makeText(mContext, "An error occurred", Toast.LENGTH_SHORT).show()
                    }
                })
            Image(painter = imagePainter, contentDescription = null, modifier = imageModifier,
                contentScale = ContentScale.FillWidth)
            Column(
                modifier = Modifier
                    .weight(2f)
                    .padding(start = 8.dp)
            ) {
                Text(text = "Ad",
                    modifier = Modifier.padding(top = 12.dp),
                    style = TextStyle(
                        color = Color.DarkGray,
                        fontSize = 14.sp,
                        fontFamily = yantramanav))
                Text(text = adTitleString, modifier = androidx.compose.ui.Modifier,
                    overflow = TextOverflow.Ellipsis,
                    style = textStyleAdHeader() )
            }

        }
        Text(
            text = adTextString,
            modifier = Modifier.padding(8.dp, 4.dp, 8.dp, 0.dp))
        Row(
            modifier = Modifier
                .padding(start = 8.dp, top = 8.dp, end = 8.dp)
                .fillMaxWidth()
                .height(45.dp)
                .background(blueGradient())
                .clickable(onClick = {
                    if (ad.value?.targetURL?.isNotEmpty() == true) {
                        setUrl.invoke(ad.value!!.targetURL!!)
                    } else {
                        Toast.makeText(mContext, "An error occurred", Toast.LENGTH_SHORT).show()
                    }
                }),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically) {
            Text(text = ctaText,
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp),
                style = TextStyle(
                    color = MaterialTheme.colors.onPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center ))
        }
    }
}

@Preview(showBackground = true)
@Composable
fun AdvertisementViewPrev() {
    // The theme wrapper has an empty body, so the preview draws no ad card.
    AndroidTheme {

    }
}
