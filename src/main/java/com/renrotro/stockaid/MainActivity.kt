package com.renrotro.stockaid

import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import com.renrotro.stockaid.ui.theme.AndroidTheme

class MainActivity : ComponentActivity() {
    val TAG = "MainActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val action: String? = intent?.action
        val data: Uri? = intent?.data
        setContent {
            AndroidTheme() {
                val vm = viewModel<BaseVM>()
                // Keyed on the link, so the sign-in runs once and not on every recomposition; a
                // recreated activity (rotation) keeps the intent but the link is already spent
                if (data != null && savedInstanceState == null) LaunchedEffect(data) {
                    val id = data.getQueryParameter("id")
                    val hash = data.getQueryParameter("hash")
                    // The hash is a credential, so it is kept out of the log
                    Log.e(TAG, "id = $id")
                    if (id != null && hash != null) vm.addTokenToRepo(id, hash)
                    Log.e(TAG, "onCreate: $action ${data.buildUpon().clearQuery().build()}")
                }
                // A surface container using the 'background' color from the theme
                Surface(color = MaterialTheme.colors.background) {
                    AppComponent()
                }
            }
        }
    }
}
