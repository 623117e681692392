/*
 * Application entry point that starts Koin dependency injection with appModule, then initialises
 * OneSignal push messaging and the Facebook SDK, all in onCreate.
 */
package com.renrotro.stockaid

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.renrotro.stockaid.utils.di.appModule
import com.facebook.FacebookSdk
import com.onesignal.OneSignal
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

class MarketBeatApp : Application() {

    private var tok: MutableState<String?> = mutableStateOf<String?>(null)
    override fun onCreate() {
        super.onCreate()
        // Koin must be started before any KoinComponent resolves a by inject() property; only
        // error-level Koin logs are emitted.
        startKoin {
            androidLogger(level = Level.ERROR)
            androidContext(this@MarketBeatApp)
            modules(listOf(appModule))
        }

        // OneSignal Initialization
        OneSignal.initWithContext(this)
        // The OneSignal app id comes from string resources.
        OneSignal.setAppId(getString(R.string.oneSignalId))
        OneSignal.promptForPushNotifications()

        FacebookSdk.sdkInitialize(this)
    }
}
