package com.renrotro.stockaid.ui.theme.ui.advertisement

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

// Shows the advertisement view with an empty state and a no-op callback
internal val advertisementViewSample: @Composable () -> Unit = {
    AdvertisementView(remember { mutableStateOf(null) }) { }
}
