/*
 * Adapts the price-alerts toggle to a switch's change callback, ignoring the Boolean it receives
 * and negating the current flag.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens

import androidx.compose.runtime.MutableState

fun toggleAlertsSwitch(
    priceAlertsCheck: MutableState<Boolean>
): (Boolean) -> Unit {
    return { boolean: Boolean ->
        priceAlertsCheck.value = !priceAlertsCheck.value
    }
}
