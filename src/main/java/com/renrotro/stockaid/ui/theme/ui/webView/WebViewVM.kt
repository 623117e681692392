/*
 * Supplies the WebView screen's URL, read from the Koin-injected DataManager on each call rather
 * than cached.
 */
package com.renrotro.stockaid.ui.theme.ui.webView

import androidx.lifecycle.ViewModel
import com.renrotro.stockaid.managers.DataManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class WebViewVM : ViewModel(), KoinComponent {
    private val dataManager: DataManager by inject()
    fun url(): String {
        return dataManager.url()
    }

}
