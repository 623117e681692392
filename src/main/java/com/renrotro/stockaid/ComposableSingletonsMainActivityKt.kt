package com.renrotro.stockaid

import androidx.compose.runtime.Composable

/**
 * Shared composable content lambdas that render [AppComponent].
 */
internal object ComposableSingletonsMainActivityKt {
  @JvmField
  var lambda1: @Composable () -> Unit = { AppComponent() }

  @JvmField
  var lambda2: @Composable () -> Unit = { AppComponent() }
}
