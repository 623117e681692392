package com.renrotro.stockaid.ui.theme.ui.login

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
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
import com.renrotro.stockaid.BaseVM
import com.renrotro.stockaid.R
import com.renrotro.stockaid.ui.theme.AndroidTheme
import com.renrotro.stockaid.ui.theme.blueGradient
import com.renrotro.stockaid.ui.theme.blueLightColor
import com.renrotro.stockaid.ui.theme.prata
import com.renrotro.stockaid.ui.theme.registrationBackground
import com.renrotro.stockaid.ui.theme.yantramanav
import com.renrotro.stockaid.utils.nav.Screen
import com.guru.fontawesomecomposelib.FaIcon
import com.guru.fontawesomecomposelib.FaIcons
import java.util.Locale

/**
 * Shows the welcome screen with a logo, two texts and two tappable rows that push the register and
 * login routes, and leaves for the main screen at once when the view model already holds a token.
 */
@Composable
fun StartScreen(
    navController: NavController
) {
    val context = LocalContext.current
    // viewModel() returns the instance scoped to the current LocalViewModelStoreOwner, so this
    // screen sees the same token as other screens only if they resolve the same owner.
    val vm: BaseVM = viewModel()

    // A stored token skips this screen and goes straight to the main screen, once: this screen
    // leaves the back stack and a main screen already on top is not pushed again.
    if (vm.dataManager.token.value != null) {
        // Keyed on Unit, the effect launches once when this branch enters composition and is not
        // relaunched by later recompositions while the branch stays in place.
        LaunchedEffect(Unit) {
            navController.navigate(Screen.MainScreenWithSearch.route) {
                popUpTo(Screen.StartScreen.route) { inclusive = true }
                launchSingleTop = true
            }
        }
    }

    // The composition's context must itself be an Activity; a context that merely wraps one would
    // fail this cast.
    val activity = (LocalContext.current as Activity)
    // System back on this screen finishes the whole activity instead of popping the navigation
    // back stack.
    BackHandler {
        activity.finish()
    }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(registrationBackground)
    ) {
        // Each column is pinned only to the parent, one to the top and one to the bottom, and
        // nothing links them to each other, so the gap between them is just the space the two
        // leave over.
        val (topRef, bottomRef) = createRefs()

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .constrainAs(topRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
        ) {
            // Padding comes before fillMaxHeight, so the 45% applies to the height left after 36dp
            // on each side: with an 800dp limit the image gets (800 - 72) × 0.45 ≈ 328dp, plus the
            // 72dp of padding.
            Image(
                painter = painterResource(R.drawable.splash_updated),
                contentDescription = "Main Logo",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(all = 36.dp)
                    .fillMaxHeight(0.45f)
            )
            Text(
                text = context.getString(R.string.welcome_screen_welcome),
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(
                    fontSize = 24.sp,
                    fontFamily = prata,
                    textAlign = TextAlign.Center
                )
            )
            // Without fillMaxWidth this text wraps to its own width, so TextAlign.Center centres
            // lines only within that width while the column places the block at the start.
            Text(
                text = context.getString(R.string.welcome_screen_text),
                modifier = Modifier.padding(top = 18.dp),
                style = TextStyle(
                    fontSize = 18.sp,
                    fontFamily = yantramanav,
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp
                )
            )
        }

        Column(

            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .constrainAs(bottomRef) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
        ) {

            // Padding is applied before height and background, so the 16dp bottom gap lies outside
            // the 50dp gradient strip and its click area, making the row 66dp tall in all.
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .fillMaxWidth()
                    .height(50.dp)
                    .background(blueGradient(), RoundedCornerShape(1.dp))
                    .clickable {
                        // A plain navigate pushes the register route on top and leaves this screen
                        // on the back stack beneath it, unlike the token path above, which removes
                        // it.
                        navController.navigate(Screen.RegisterScreen.route)
                    }
            ) {

                FaIcon(
                    faIcon = FaIcons.CheckCircleRegular,
                    modifier = Modifier.padding(end = 16.dp),
                    tint = Color.White
                )


                // Locale.ROOT makes the upper-casing independent of the device locale, so
                // language-specific case rules such as Turkish dotted and dotless i do not change
                // the label.
                Text(
                    text = context.getString(R.string.get_started).uppercase(Locale.ROOT),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = yantramanav
                    )
                )
            }
            // Here clickable comes before padding, so the tap area covers the 16dp bottom padding
            // too: 45 + 16 = 61dp, while only 45dp holds the content.
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .clickable { navController.navigate(Screen.LoginScreen.route) }
                    .padding(bottom = 16.dp)
                    .fillMaxWidth()
                    .height(45.dp)
            ) {
                // The drawable is tinted to blueLightColor so the icon matches the label colour
                // beside it.
                Image(
                    painter = painterResource(R.drawable.account_outline_white),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 16.dp),
                    colorFilter = ColorFilter.tint(blueLightColor)
                )
                Text(
                    text = context.getString(R.string.login).uppercase(Locale.ROOT),
                    modifier = Modifier,
                    style = TextStyle(
                        color = blueLightColor,
                        fontWeight = FontWeight.Bold
                    )
                )
            }

        }

    }
}


/**
 * showSystemUi draws the status and navigation bars around the preview.
 */
@Preview(showSystemUi = true, showBackground = true)
@Composable
fun StartScreenPreview() {
    AndroidTheme {
    }
}
