/*
 * Renders a sign-up form for name, email, phone and an optional password, and reacts to the
 * registration request state held in RegistrationVM. All input lives in local remembered state.
 * The create-account row passes it to RegisterOnClick, which starts the request. During
 * composition the screen reads vm.result and maps LOADING, ERROR and SUCCESS onto the progress
 * overlay, the inline error text, and either the success dialog or navigation to the main screen.
 * Two annotated link texts carry their targets as string annotations, which the click handlers
 * look up by character offset.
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
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TextField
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
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.renrotro.stockaid.R
import com.renrotro.stockaid.ui.theme.registrationBackground
import com.renrotro.stockaid.ui.theme.primaryColor
import com.renrotro.stockaid.ui.theme.primaryGradientEnd
import com.renrotro.stockaid.ui.theme.yantramanav
import com.renrotro.stockaid.ui.theme.ui.ProgressIndicator
import com.renrotro.stockaid.ui.theme.ui.dialogs.JMGDialogs
import com.renrotro.stockaid.utils.api.ApiStatus
import com.renrotro.stockaid.utils.nav.Screen
import com.guru.fontawesomecomposelib.FaIcon
import com.guru.fontawesomecomposelib.FaIcons

@Composable
fun RegistrationScreen(navController: NavController){
    val appContext = LocalContext.current
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so the request
    // state survives recomposition and is not recreated when this function runs again.
    val vm: RegistrationVM = viewModel()
    var nameEntry by remember { mutableStateOf("")}
    var emailEntry by remember { mutableStateOf("")}
    var phoneEntry by remember { mutableStateOf("")}
    // Null means the password field has never been edited. Clearing typed text leaves "", which
    // counts as "no password" too when the request succeeds.
    var passwordEntry by remember { mutableStateOf<String?>(null)}
    // The state object is kept apart from the delegated variable below so the same holder can be
    // handed to PasswordVisibilityToggle, while the screen reads and writes it as a plain Boolean.
    val isPasswordVisibleState = remember { mutableStateOf(false) }
    var isPasswordVisible by isPasswordVisibleState
    val keyboardController = LocalSoftwareKeyboardController.current
    var showSignUpErrorText by remember { mutableStateOf(false) }
    var showProgressIndicator by remember { mutableStateOf(false) }
    val uriHandler = LocalUriHandler.current
    var openDialog by remember { mutableStateOf(false) }
    // The annotation range must match the length of the plain prefix: "By creating a free account,
    // \nyou agree to our " is 46 characters, and "terms of service." adds 17, giving 46..63. Any
    // edit to the prefix text must shift start and end to match.
    val terms = buildAnnotatedString {
        append("By creating a free account, \nyou agree to our ")
        addStringAnnotation(tag = "terms of service.", annotation = "https://www.ratingsapp.example/terms/", start = 46, end = 63)
        withStyle(style = SpanStyle(color = Color.Blue)) {
            append("terms of service.")
        }
    }
    // The same offset rule applies here: "Already have an account? " is 25 characters and "Log in"
    // is 6, giving 25..31. The annotation value is the login route, not a URL.
    val login = buildAnnotatedString {
        append("Already have an account? ")
        addStringAnnotation(tag = "Log in", annotation = Screen.LoginScreen.route, start = 25, end = 31)
        withStyle(style = SpanStyle(color = Color.Blue)) {
            append("Log in")
        }
    }
    // Shared by both ClickableText links below, so they keep the same size and centring.
    val linkStyle = TextStyle(
        fontSize = 14.sp,
        fontFamily = yantramanav,
        textAlign = TextAlign.Center,
    )
    // A single modifier is reused by all four text fields. The 80 dp height includes the 10 dp top
    // padding, so each field's visible box is shorter than 80 dp.
    val textFieldModifier = Modifier
        .fillMaxWidth()
        .height(80.dp)
        .padding(top = 10.dp)

    // React to the state of the registration request
    vm.result.value?.let { response ->
        when (response.apiStatus) {
            // Setting the result back to null makes this branch run only once per successful
            // response. Without it, every later recomposition would repeat the forgotPassword call
            // and the navigation.
            ApiStatus.SUCCESS -> {
                showProgressIndicator = false
                vm.result.value = null
                // A null or empty password takes the dialog path. Any other value sends the email
                // to vm.forgotPassword and goes straight to the main screen.
                if (passwordEntry.isNullOrEmpty()) {
                    openDialog = true
                } else {
                    vm.forgotPassword(emailEntry)
                    navController.navigate(Screen.MainScreenWithSearch.route)
                }
            }
            // ERROR and LOADING leave vm.result set, so these branches assign the same flag values
            // again on each recomposition until a new result replaces the current one.
            ApiStatus.ERROR -> {
                showProgressIndicator = false
                showSignUpErrorText = true
            }

            ApiStatus.LOADING -> {
                showProgressIndicator = true
            }
            else -> {}
        }
    }
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(registrationBackground)
    ) {
        // Both refs use the same ConstrainToParent, so the loader occupies the same area as the
        // form and is drawn over it.
        val (column, loader) = createRefs()
        // The form fills the whole layout. Its 16 dp padding is inside the constrained area, so
        // the overlay below is not inset by it.
        Column(
            modifier = Modifier
                .constrainAs(column) { ConstrainToParent(this) }
                .fillMaxSize()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The back action pops this screen off the navigation stack. The last callback is an
            // empty lambda, so that action does nothing here.
            RegistrationTopBar(
                appContext.getString(R.string.get_started),
                Color.Black,
                false,
                { navController.popBackStack() },
                {}
            )
            // Words capitalisation and ImeAction.Next move the keyboard from name to email without
            // closing it.
            TextField(
                value = nameEntry,
                onValueChange = { nameEntry = it },
                modifier = textFieldModifier,
                textStyle = TextStyle(fontSize = 18.sp, fontFamily = yantramanav),
                label = { Text(text = appContext.getString(R.string.name)) },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Words,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next
                ),
                colors = TextFieldDefaults.textFieldColors(
                    textColor = Color.Black,
                    backgroundColor = Color.White,
                    unfocusedIndicatorColor = Color.Transparent,
                )
            )
            TextField(
                value = emailEntry,
                onValueChange = { emailEntry = it },
                modifier = textFieldModifier,
                textStyle = TextStyle(fontSize = 18.sp, fontFamily = yantramanav),
                label = { Text(text = appContext.getString(R.string.email)) },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next
                ),
                colors = TextFieldDefaults.textFieldColors(
                    textColor = Color.Black,
                    backgroundColor = Color.White,
                    unfocusedIndicatorColor = Color.Transparent,
                )
            )
            // This is only a display hint, and it starts after 6 characters. For example, "ab@cd"
            // (5 characters) shows nothing, while "abcdef" shows the error. It does not stop the
            // entry from being passed to RegisterOnClick.
            if ((emailEntry.length > 5) && ((!emailEntry.contains("@")) || (!emailEntry.contains("."))))
            {
                // This text is added to the Column only while the condition above holds, so the
                // fields below it shift down when it appears.
                Text(
                    text = appContext.getString(R.string.invalid_email),
                    modifier = Modifier
                        .fillMaxWidth(),
                    style = TextStyle(
                        fontSize = 14.sp,
                        fontFamily = yantramanav,
                        textAlign = TextAlign.Left,
                        color = Color.Red)
                )
            }

            // This transformation returns the text unchanged with an identity offset mapping, so
            // the phone number is shown exactly as typed and the cursor positions match.
            TextField(
                value = phoneEntry,
                onValueChange = { phoneEntry = it },
                modifier = textFieldModifier,
                textStyle = TextStyle(fontSize = 18.sp, fontFamily = yantramanav),
                label = { Text(text = appContext.getString(R.string.phone)) },
                visualTransformation = VisualTransformation { text -> TransformedText(text, OffsetMapping.Identity) },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    autoCorrect = false,
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(),
                colors = TextFieldDefaults.textFieldColors(
                    textColor = Color.Black,
                    backgroundColor = Color.White,
                    unfocusedIndicatorColor = Color.Transparent,
                )
            )
            // TextField needs a non-null value, so null is shown as empty. The first edit stores a
            // String, and from then on the field is never null again, even if the user clears it.
            TextField(
                value = passwordEntry ?: "",
                onValueChange = { passwordEntry = it },
                modifier = textFieldModifier,
                textStyle = TextStyle(fontSize = 18.sp, fontFamily = yantramanav),
                label = { Text(text = appContext.getString(R.string.password)) },
                placeholder = { Text(text = "Optional") },
                trailingIcon = {
                    val text = if (isPasswordVisible) "Hide" else "Show"
                    Text(text = text, modifier = Modifier.clickable(onClick = PasswordVisibilityToggle(isPasswordVisibleState)))
                },
                visualTransformation = if (isPasswordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    autoCorrect = false,
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = {
                    keyboardController?.hide()
                }),
                colors = TextFieldDefaults.textFieldColors(
                    textColor = Color.Black,
                    backgroundColor = Color.White,
                    unfocusedIndicatorColor = Color.Transparent,
                )
            )
            // This flag shows inline red text, not a dialog. It is set by the ERROR branch above
            // and by the callback given to RegisterOnClick.
            if (showSignUpErrorText) {
                Text(
                    text = appContext.getString(R.string.sign_up_error),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    style = TextStyle(
                        fontSize = 14.sp,
                        fontFamily = yantramanav,
                        textAlign = TextAlign.Left,
                        color = Color.Red)
                )
            }
            // This Row acts as the submit button. The gradient background and the clickable
            // modifier are chained before the arrangement settings, so the whole 50 dp strip
            // responds to taps.
            Row(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth()
                    .height(50.dp)
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(
                                primaryColor,
                                primaryGradientEnd
                            )
                        ), shape = RoundedCornerShape(1.dp)
                    )
                    .clickable {
                        // passwordEntry is passed as it is, so RegisterOnClick receives null
                        // when the field was never edited. The lambda lets it set or clear the
                        // inline error text.
                        RegisterOnClick(emailEntry, nameEntry, phoneEntry, vm, passwordEntry, navController, { show ->
                            showSignUpErrorText = show
                        }
                        )()
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A decorative icon placed 16 dp before the label.
                FaIcon(
                    faIcon = FaIcons.CheckCircleRegular,
                    modifier = Modifier.padding(end = 16.dp),
                    tint = Color.White
                )
                // The string resource is upper-cased at runtime, so the resource itself can stay
                // in normal case.
                Text(
                    text = appContext.getString(R.string.create_account).uppercase(),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = yantramanav
                    )
                )
            }
            // Each tap passes its character offset to a handler built from this same annotated
            // string. Only taps that land inside the 46..63 annotation range find the link target.
            ClickableText(
                text = terms,
                modifier = Modifier
                    .padding(start = 24.dp, top = 16.dp, end = 24.dp),
                style = linkStyle,
                onClick = { offset -> TermsLinkClick(terms, uriHandler)(offset) }
            )
            // A tap inside 25..31 resolves the LoginScreen route stored as the annotation. Taps on
            // the prefix text carry no annotation.
            ClickableText(
                text = login,
                modifier = Modifier
                    .padding(start = 24.dp, top = 16.dp, end = 24.dp),
                style = linkStyle,
                onClick = { offset -> LoginLinkClick(login, navController)(offset) }
            )
        }
        // The dialog appears only on the passwordless success path. Cancel closes it by clearing
        // openDialog. Accept navigates away without clearing the flag.
        if (openDialog) {
            // A new JMGDialogs instance is created on every recomposition while the dialog is
            // open. It holds no state of its own that this screen depends on.
            val jmgDialogs = JMGDialogs()
            jmgDialogs.TwoButtonDialogPrimaryColor(
                text1 = "Success",
                text2 = "Successfully signed up without a password.\n\nPlease confirm your subscription, then go to Log in and send a magic link to either your Email or SMS to enter the app.",
                acceptBtnText = "Go To Log in",
                accept = {
                    // The account is confirmed first with the e-mailed code; VerifyEmailScreen then
                    // goes on to Log in.
                    navController.navigate(Screen.VerifyEmailScreen.route)
                },
                cancel = {
                    openDialog = false
                }
            )
        }
        // The overlay is added after the form inside ConstraintLayout, so it is composed later and
        // drawn on top. It is present only while the request is LOADING.
        if (showProgressIndicator) {
            Column(
                modifier = Modifier
                    .constrainAs(loader) {
                        // The same parent constraints as the form's give the overlay the full
                        // layout area. Its Start alignment places the indicator at the leading
                        // edge, not the centre.
                        ConstrainToParent(this)
                    },
                horizontalAlignment = Alignment.Start,
            ) {
                // ProgressIndicator is drawn inside the overlay Column and is removed when
                // showProgressIndicator becomes false.
                ProgressIndicator()
            }
        }
    }
}
/**
 * rememberNavController supplies a standalone controller so the screen can be rendered in the
 * preview without the app's navigation graph.
 */
@Preview("Default")
@Composable
fun RegistrationScreenPreview() { RegistrationScreen(rememberNavController()) }
