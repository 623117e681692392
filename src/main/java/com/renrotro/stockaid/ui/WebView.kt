/*
 * Shows a web page full-screen with a centred progress indicator over it until a page finishes
 * loading. One WebView is kept across recompositions and loads the given url through a
 * LaunchedEffect. Its client's onPageFinished sets the shared progress state to false, and the
 * next recomposition drops the indicator.
 */
package com.renrotro.stockaid.ui

import android.util.Log
import android.webkit.WebView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import com.renrotro.stockaid.ui.theme.ui.ProgressIndicator
import com.renrotro.stockaid.ui.theme.ui.webView.MyWebViewClient

@Composable
fun WebViewScreen(url: String) {
    val context = LocalContext.current
    // Starts true so the indicator shows before any page has loaded; only onPageFinished sets it,
    // to false.
    var progress by remember { mutableStateOf(true) }
    // A new client object is built on every recomposition, but only the one from the first
    // composition is attached, because the WebView is remembered. That client still writes the
    // same remembered state through the delegate.
    val client = object : MyWebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            progress = false
            Log.e("Webview", "page finished")
            super.onPageFinished(view, url)
        }
    }
    // Remembered so one WebView, with its loaded page and history, lasts across recompositions;
    // the AndroidView factory hands back this instance instead of building a new one.
    val webView = remember {
        WebView(context).apply {
            this.settings.javaScriptEnabled = true
            this.settings.useWideViewPort = true
            this.settings.setSupportZoom(true)
            this.webViewClient = client
        }
    }
    Log.e("WebViewScreen", "Url = $url")

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()) {
        // Both refs are tied to all four parent edges, so the indicator column covers the WebView
        // at full size.
        val (webViewRef, progressRef) = createRefs()
        AndroidView(
            factory = {
                webView
            }, modifier = Modifier
                .fillMaxSize()
                .constrainAs(webViewRef) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
        )
        // Loads once per url, not on every recomposition, so the page the user went on to stays.
        LaunchedEffect(url) { webView.loadUrl(url) }

        // Placed after the AndroidView so it draws on top while loading.
        if (progress) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .constrainAs(progressRef) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                    },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ProgressIndicator()
            }
        }

    }
}

@Preview
@Composable
fun WebViewScreenPreview() = WebViewScreen("google.com")
