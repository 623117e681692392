/*
 * Shows a password-reset form: a top bar whose back action pops the navigation stack, an email
 * field, and a gradient button that passes the typed email to LoginVM.forgotPassword. The email
 * lives only in composition state held by this screen, and the view model receives it only at the
 * moment the button is tapped. A preview function renders the screen with its own NavController.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.renrotro.stockaid.R
import com.renrotro.stockaid.ui.theme.primaryColor
import com.renrotro.stockaid.ui.theme.primaryGradientEnd
import com.renrotro.stockaid.ui.theme.registrationBackground
import com.renrotro.stockaid.ui.theme.yantramanav

@Composable
fun ForgotPasswordScreen(navController: NavController) {

    // Kept with remember, so the typed text survives recomposition but not a configuration change
    // or leaving the screen, and it starts empty.
    var email by remember { mutableStateOf("") }
    // viewModel() returns the LoginVM tied to the nearest ViewModelStoreOwner, so screens composed
    // under that same owner get the same instance.
    val vm: LoginVM = viewModel()
    // Used to resolve the string resources for the field label and the button text.
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = registrationBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(start = 24.dp, top = 8.dp, end = 24.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The back action removes this screen from the back stack, returning to the
            // destination that opened it.
            RegistrationTopBar(
                text = "Forgot Password",
                Color.Black,
                false,
                click = {
                    navController.popBackStack()
                },
                close = {

                }
            )
        }

        // Modifier order matters here: height(80.dp) is applied before padding, so the whole slot
        // is 80dp tall and the visible field gets 70dp after the 10dp top padding, with 24dp
        // trimmed from each side.
        TextField(value = email,
            onValueChange = { email = it },
            modifier = Modifier
                .fillMaxWidth()
                .height(80.dp)
                .padding(start = 24.dp, top = 10.dp, end = 24.dp),
            textStyle = TextStyle(fontSize = 18.sp, fontFamily = yantramanav),
            label = {
                Text(
                    text = context.getString(R.string.email), style = TextStyle(
                        color = Color.Black,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = yantramanav
                    )
                )
            },
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.None,
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
            colors = TextFieldDefaults.textFieldColors(
                textColor = Color.Black,
                backgroundColor = Color.White,
                unfocusedIndicatorColor = Color.Transparent
            )
        )

        // The gradient runs top to bottom, from primaryColor to primaryGradientEnd.
        val brush = Brush.verticalGradient(listOf(primaryColor, primaryGradientEnd))
        // Padding comes before height, background and clickable, so the row takes 58dp (an 8dp top
        // gap plus 50dp), and only the inner 50dp strip is painted and responds to taps, while the
        // 24dp side margins are not tappable.
        Row(modifier = Modifier
            .padding(start = 24.dp, top = 8.dp, end = 24.dp)
            .fillMaxWidth()
            .height(50.dp)
            .background(brush, shape = RoundedCornerShape(1.dp))
            .clickable {
                // The email is passed exactly as typed, with no trimming or emptiness check here,
                // so a blank field sends an empty string to forgotPassword.
                vm.forgotPassword(email)
            }, horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically) {
            // Kotlin's uppercase() uses locale-invariant rules, so the label is capitalized the
            // same way whatever the device locale.
            Text(
                text = context.getString(R.string.reset_password).uppercase(),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = yantramanav
                )
            )
        }
    }

}

@Preview
@Composable
fun ForgotPasswordScreenPreview() {
    // rememberNavController supplies a standalone controller so the screen can render without the
    // app's navigation setup.
    ForgotPasswordScreen(rememberNavController())
}
