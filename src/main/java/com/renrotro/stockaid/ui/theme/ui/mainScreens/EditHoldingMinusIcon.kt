/*
 * Builds the composable minus button for the shares field: a white-tinted arrow image whose click
 * lowers the share count in two places, the local state and the holding inside the view model.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import com.renrotro.stockaid.R
import com.renrotro.stockaid.ui.theme.ui.mainScreens.editHolding.EditHoldingScreenVM
import com.renrotro.stockaid.utils.minusOne

fun minusIcon(
    sharesHeld: MutableState<Float?>,
    viewModel: EditHoldingScreenVM
): @Composable () -> Unit {
    return {
        Image(
            painter = painterResource(id = R.drawable.back_arrow),
            contentDescription = null,
            modifier = Modifier
                .clickable {
                    // A blank count is left as it is, unlike the plus button, which starts it at
                    // 1.
                    if(sharesHeld.value != null) {
                        sharesHeld.value = sharesHeld.value.toString().minusOne().toFloat()
                        // The holding's own count is stepped from its own value, not copied from
                        // the local state; a null holding skips the write.
                        viewModel.holdingFromManager.value?.holding?.sharesHeld = viewModel.holdingFromManager.value?.holding?.sharesHeld.toString().minusOne().toFloat()
                        viewModel.holdingFromManager.value = viewModel.holdingFromManager.value
                    }
                },
            colorFilter = ColorFilter.tint(
                Color.White
            )
        )
    }
}
