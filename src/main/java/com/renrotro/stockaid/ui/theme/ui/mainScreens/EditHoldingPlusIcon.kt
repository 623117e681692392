/*
 * Builds the composable plus button for the shares field: the same arrow drawable as the minus
 * button, mirrored, whose click raises the count in the local state and in the view model's
 * holding, then writes the holding back.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import com.renrotro.stockaid.R
import com.renrotro.stockaid.ui.theme.ui.mainScreens.editHolding.EditHoldingScreenVM
import com.renrotro.stockaid.utils.addOne

fun plusIcon(
    sharesHeld: MutableState<Float?>,
    viewModel: EditHoldingScreenVM
): @Composable () -> Unit {
    return {
        Image(
            painter = painterResource(id = R.drawable.back_arrow),
            contentDescription = null,
            modifier =  Modifier
                .scale(scaleX = -1f, scaleY = 1f)
                .clickable {
                    if(sharesHeld.value != null) {
                        sharesHeld.value = sharesHeld.value.toString().addOne().toFloat()
                        viewModel.holdingFromManager.value?.holding?.sharesHeld = viewModel.holdingFromManager.value?.holding?.sharesHeld.toString().addOne().toFloat()
                    } else {
                        // A blank count becomes 1 rather than being stepped, in both the local
                        // state and the holding.
                        sharesHeld.value = 1f
                        viewModel.holdingFromManager.value?.holding?.sharesHeld = 1f
                    }
                    // Runs after either branch, so the holding is written back after every click.
                    viewModel.holdingFromManager.value = viewModel.holdingFromManager.value
                },
            colorFilter = ColorFilter.tint(
                Color.White
            )
        )
    }
}
