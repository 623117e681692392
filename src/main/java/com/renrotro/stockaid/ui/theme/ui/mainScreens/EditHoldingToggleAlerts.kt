/*
 * Builds a click callback that flips the price-alerts flag each time it runs.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens

import androidx.compose.runtime.MutableState

fun toggleAlerts(
    priceAlertsCheck: MutableState<Boolean>
) : () -> Unit {
    return {
        priceAlertsCheck.value = !priceAlertsCheck.value
    }
}
