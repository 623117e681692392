/*
 * Shows the email-verification step: an illustration, instructions, a code field bound to
 * VerifyVM.code and a verify button that calls VerifyVM.sendVerificationCode. On each composition
 * it reads vm.resp and maps its apiStatus onto two local states, loading and message. Those two
 * states drive a progress overlay and a red error line. On SUCCESS the screen navigates to the
 * login route and resets resp to null, so later compositions fall through to the empty branch. The
 * preview renders the screen with no NavController, so navigation is skipped there.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.renrotro.stockaid.R
import com.renrotro.stockaid.ui.theme.primaryColor
import com.renrotro.stockaid.ui.theme.primaryGradientEnd
import com.renrotro.stockaid.ui.theme.prata
import com.renrotro.stockaid.ui.theme.registrationBackground
import com.renrotro.stockaid.ui.theme.yantramanav
import com.renrotro.stockaid.ui.theme.ui.ProgressIndicator
import com.renrotro.stockaid.utils.api.ApiStatus
import com.renrotro.stockaid.utils.nav.Screen
import com.guru.fontawesomecomposelib.FaIcon
import com.guru.fontawesomecomposelib.FaIcons

@Composable
fun VerifyEmailScreen(controller: NavController?) {
    val context = LocalContext.current
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so the typed code
    // and resp outlive recompositions of this screen.
    val vm: VerifyVM = viewModel()
    
    // loading and message are remembered per composition and are only written by the when block
    // below, so they follow vm.resp rather than user input.
    val loading = remember { mutableStateOf(false) }
    val message = remember { mutableStateOf("") }

    // This runs on every composition. A null resp, or any status without its own branch, reaches
    // the empty else and leaves loading and message as they were.
    when(vm.resp.value?.apiStatus)  {
        ApiStatus.SUCCESS -> {
            loading.value = false
            // With a null controller, as in the preview, the safe call skips navigation but the
            // state below is still reset.
            controller?.navigate(Screen.LoginScreen.route)
            message.value = ""
            // Cleared so that a later recomposition does not navigate again.
            vm.resp.value = null
        }
        ApiStatus.ERROR -> {
            loading.value = false
            // If resp carries a null message, toString still produces the non-empty text "null",
            // so the error line is shown with that text.
            message.value = vm.resp.value?.message.toString()
        }
        // Clearing the message here hides an earlier error while a new request is in flight.
        ApiStatus.LOADING -> {
            loading.value = true
            message.value = ""
        }
        else -> {

        }
    }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // contentRef anchors the form, and loadingRef anchors the overlay, which is only composed
        // while loading is true.
        val (contentRef, loadingRef) = createRefs()
        Column(
            modifier = Modifier
                .constrainAs(contentRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }
                .fillMaxSize()
                .background(registrationBackground),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(90.dp))
            // The image takes 75% of the column width and at most half of its height, leaving the
            // lower half for the texts, the field and the button.
            Image(
                painter = painterResource(R.drawable.verify_email),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(.75f).fillMaxHeight(.5f)
            )
            Text(
                text = context.getString(R.string.verify_email),
                modifier = Modifier
                    .padding(top = 12.dp),
                style = TextStyle(
                    fontSize = 26.sp,
                    fontFamily = prata
                )
            )
            Text(
                text = context.getString(R.string.verification_sent),
                modifier = Modifier
                    .padding(start = 24.dp, top = 6.dp, end = 24.dp),
                style = TextStyle(
                    fontSize = 16.sp,
                    fontFamily = yantramanav,
                    textAlign = TextAlign.Center
                )
            )
            // The field reads and writes vm.code directly, so the view model sees whatever was
            // last typed. No trimming or validation happens here.
            TextField(
                value = vm.code.value,
                onValueChange = {
                    vm.code.value = it
                },
                modifier = Modifier
                    .padding(start = 24.dp, top = 18.dp, end = 24.dp)
                    .height(70.dp)
                    .fillMaxWidth()
                ,
                label = {
                    Text(
                        text = context.getString(R.string.verification_code),
                        style = TextStyle(
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = yantramanav
                        )
                    )
                },
                colors = TextFieldDefaults.textFieldColors(
                    textColor = Color.Black,
                    backgroundColor = Color.White,
                    unfocusedIndicatorColor = Color.Transparent
                )
            )
            // The gradient runs top to bottom from primaryColor to primaryGradientEnd and fills
            // the rectangular button row.
            val buttonBackground = Brush.verticalGradient(
                colors = listOf(
                    primaryColor,
                    primaryGradientEnd
                )
            )
            // The whole row is the tap target. The click handler does not look at loading, so each
            // tap calls sendVerificationCode.
            Row(
                modifier = Modifier
                    .padding(start = 24.dp, top = 10.dp, end = 24.dp)
                    .fillMaxWidth()
                    .height(50.dp)
                    .background(buttonBackground, RectangleShape)
                    .clickable { vm.sendVerificationCode() }
                ,
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                FaIcon(
                    faIcon = FaIcons.CheckCircleRegular,
                    modifier = Modifier.padding(end = 16.dp),
                    tint = Color.White
                )
                Text(
                    text = context.getString(R.string.verify).uppercase(),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = yantramanav
                    )
                )
            }
            // The error of the last verification, if any.
            if (message.value != "") {
                Text(
                    text = message.value,
                    modifier = Modifier.padding(start = 24.dp, top = 8.dp, end = 24.dp),
                    style = TextStyle(
                        fontSize = 14.sp,
                        fontFamily = yantramanav,
                        color = Color.Red
                    )
                )
            }
        }

        // The overlay is declared after the content Column, so it is drawn on top of it. Because
        // it is linked to all four parent edges, the wrap-content Column sits centred on the
        // screen.
        if (loading.value) {
            Column(
                modifier = Modifier
                    .constrainAs(loadingRef) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                ProgressIndicator()
            }
        }
    }

}

@Preview(showBackground = true)
@Composable
fun VerifyEmailPreview() {
    // Passing null exercises the no-navigation path of the screen.
    VerifyEmailScreen(null)
}
