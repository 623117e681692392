/*
 * Builds the log-in screen as one Compose function, plus helpers for Google sign-in through
 * Credential Manager. LoginScreen keeps the typed e-mail, password and dialog flags in remembered
 * state, and reads the progress flag and error text from LoginVM, so the view model's work drives
 * the spinner and the error dialog. The sign-in paths either hand LoginVM to the action they build
 * or call oAuthSignIn on it directly, always with the NavController so the view model can move on.
 * googleSignIn turns a Credential Manager response into a display name through handleCredentials
 * and retries once without the account filter. handleSignIn instead decodes the Google ID token
 * and sends it to oAuthSignIn.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.credentials.Credential
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.NoCredentialException
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.renrotro.stockaid.R
import com.renrotro.stockaid.ui.theme.primaryColor
import com.renrotro.stockaid.ui.theme.primaryGradientEnd
import com.renrotro.stockaid.ui.theme.registrationBackground
import com.renrotro.stockaid.ui.theme.yantramanav
import com.renrotro.stockaid.ui.theme.ui.dialogs.JMGDialogs
import com.renrotro.stockaid.ui.theme.ui.ProgressIndicator
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.common.SignInButton
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.nio.charset.StandardCharsets
import java.util.Base64
import java.util.Locale

/**
 * Lays the form out inside a ConstraintLayout. Children placed later draw above earlier ones, so
 * the dialogs and spinner that come after the Column cover the form. Values held with remember
 * survive recomposition but not a configuration change, while progVis and showError live in
 * LoginVM.
 */
@Composable
fun LoginScreen (   navController: NavController ){

    // The same context feeds the Facebook and Google button views, the toasts and every string
    // lookup below.
    val context = LocalContext.current

    // The MutableState holders, not plain strings, go to the change handlers and
    // EmailSignInAction, so those get the holder itself rather than the text as it stood at
    // composition.
    var emailText = remember { mutableStateOf ( "" )}

    var pwText = remember { mutableStateOf ( "" )}

    // Visibility flags for the e-mail and SMS magic-link dialogs, opened by the two links under
    // the log-in button.
    val emailShowDialog = remember { mutableStateOf ( false )}

    val phoneShowDialog = remember { mutableStateOf ( false )}

    // One text holder serves both magic-link dialogs, and each dialog's close and send actions
    // receive it.
    val dialogText = remember { mutableStateOf ( "" )}

    // viewModel() ties LoginVM to the current ViewModelStoreOwner, so the same instance comes back
    // on every recomposition.
    val viewModel: LoginVM = viewModel()

    // True while a sign-in runs. The Facebook callbacks set it false themselves when no
    // oAuthSignIn call follows.
    val isProgressing = viewModel.progVis

    val keyboard = LocalSoftwareKeyboardController.current

    val showPassword = remember { mutableStateOf ( false )}

    // An empty string means no error. Any other text opens the error dialog near the end of the
    // layout.
    val showError = viewModel.showError

    val facebookEmailMissingDialog = remember { mutableStateOf ( false )}

    // remember keeps one LoginButton view across recompositions, so the AndroidView factory and
    // the callback registration below act on the same instance.
    val facebookButton = remember { mutableStateOf ( LoginButton(context) ) }

    // These setters sit in the composable body and run again on each recomposition. setPadding
    // takes raw pixels, not dp, and textSize is set in sp.
    facebookButton.value.setPermissions ( "email","public_profile" )

    facebookButton.value.textSize = 18f

    facebookButton.value.setPadding (56,24,0,24 )

    if ( facebookEmailMissingDialog.value ) {
        // onDismissRequest does nothing, so back or an outside tap cannot close this dialog. Only
        // OK, through FacebookLoginAction, acts on it.
        AlertDialog(
            onDismissRequest = { },
            confirmButton = {
                Text(
                    text = "OK",
                    modifier = Modifier.clickable {
                        // FacebookLoginAction returns a function that is called at once. It
                        // receives the button and the dialog flag it was opened by.
                        FacebookLoginAction(viewModel,facebookButton,facebookEmailMissingDialog )()
                    }
                )

            },
            title = {
                dialogTitle()
            },
            text = {
                dialogBody()
            },
        )
    }

    // One CallbackManager for the screen: the button hands the activity result to the first one
    // registered on it.
    val callbackManager = remember { CallbackManager.Factory.create() }
    // The registration also sits in the composable body, so it runs on every recomposition with a
    // new callback object.
    facebookButton.value.registerCallback(callbackManager, object :
        FacebookCallback<LoginResult> {
        override fun onSuccess(loginResult: LoginResult) {

            // Only an unexpired access token is passed to oAuthSignIn. An expired one only shows a
            // toast.
            // A declined e-mail permission opens the e-mail-missing dialog; the log out lets its
            // OK start a new log in.
            if (loginResult.recentlyDeniedPermissions.contains("email")) {
                LoginManager.getInstance().logOut()
                // No request follows a declined e-mail permission, so the spinner is cleared here
                // before the dialog opens.
                viewModel.progVis.value = false
                facebookEmailMissingDialog.value = true
            }
            else if ( !loginResult.accessToken.isExpired) {

                // authenticationToken and its claims are both nullable, and a missing one gives an
                // empty name rather than an exception.
                val fullName = loginResult.authenticationToken?.claims?.name ?: ""

                // The token comes from the SDK-wide AccessToken.getCurrentAccessToken(), not from
                // loginResult, and an absent one is sent as an empty string. The callback shows
                // the view model's message as a toast.
                viewModel.oAuthSignIn(

                    fullName,

                    AccessToken.getCurrentAccessToken()?.token ?: "",
                    "facebook",
                    navController
                ) { message ->

                    SuccessToast(context)(message)
                }
            }
            else {
                Toast.makeText(context, "token expired", Toast.LENGTH_LONG).show()
            }

        }
        // Only the spinner is cleared on cancel. The user sees no message.
        override fun onCancel() {
            Log.e("LoginScreen", "facebook cancel")
            viewModel.progVis.value = false

        }

        // The error text is both logged and shown as a long toast.
        override fun onError(error: FacebookException) {
            Log.e("LoginScreen", "facebook error = ${error.localizedMessage}")
            viewModel.progVis.value = false

            Toast.makeText(context, "error = ${error.localizedMessage}", Toast.LENGTH_LONG).show()
        }
    })


    // The returned Intent is not used. The coroutine runs on Dispatchers.Default in a new
    // scope, so it is not cancelled when this screen leaves composition.
    val googleSignInLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { result ->

        CoroutineScope(Dispatchers.Default).launch {

            signInWithGoogle(context)

        }
    }

    // Shared by both text fields. The 80dp height includes the 10dp top padding.
    val textInputMod = Modifier
        .fillMaxWidth()
        .height(80.dp)
        .padding(start = 24.dp, top = 10.dp, end = 24.dp)

    ConstraintLayout(modifier = Modifier.fillMaxSize()) {

        // Only containerColumn and progressRef are given to constrainAs.
        val (containerColumn, emailTextField, pwTextField, progressRef) = createRefs()

        // The constrainAs block is empty, so the Column keeps the parent's top-start default
        // placement and fills it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(registrationBackground)
                .constrainAs(containerColumn) {
                }
            ,
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {

            // Top Bar

            Row (
                  modifier =  Modifier.padding ( 24.dp,8.dp,24.dp) ,
                  horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top

            ) {

                // The back button is turned off. The bar gets a pop-back-stack action for clicks
                // and EmptyAction for close.
                RegistrationTopBar (
                    text = "Log in",
                    color = Color.Black,
                    backBtn = false,
                    click = PopBackStackAction(navController ),
                    close = EmptyAction
                )
            }


            // The e-mail keyboard type is used, with no auto-capitalisation, so addresses are not
            // altered as typed.
            TextField(
                value = emailText.value,
                onValueChange = EmailChangeHandler( emailText ),
                modifier = textInputMod,
                textStyle = TextStyle(
                    fontFamily = yantramanav,
                    fontSize = 18.sp
                ),
                label = { Text(context.getString(R.string.email)) },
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

            // showPassword switches both the trailing icon and the visual transformation, so the
            // icon always shows the current mode.
            TextField(
                value = pwText.value,
                onValueChange = PasswordChangeHandler(pwText),
                modifier = textInputMod,
                textStyle = TextStyle(
                    fontFamily = yantramanav,
                    fontSize = 18.sp
                ),
                label = { Text(context.getString(R.string.password)) },
                trailingIcon = {
                    IconButton(onClick = { showPassword.value = !showPassword.value }) {
                        // visibility is drawn while the text is plain, and visibility_off while it
                        // is masked.
                        Icon(
                            painter = painterResource(
                                id = if (showPassword.value) R.drawable.visibility else R.drawable.visibility_off
                            ),
                            contentDescription = null
                        )
                    }
                },
                visualTransformation = if (showPassword.value) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Next
                ),
                colors = TextFieldDefaults.textFieldColors(
                    textColor = Color.Black,
                    backgroundColor = Color.White,
                    unfocusedIndicatorColor = Color.Transparent,
                )
            )


            // login button
            Row(
                modifier = Modifier
                    .padding(start = 24.dp, top = 8.dp, end = 24.dp)
                    .fillMaxWidth()
                    .height(70.dp)
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(
                                primaryColor,
                                primaryGradientEnd,
                                )
                        ),
                        shape = RoundedCornerShape ( 1.dp )
                    )
                    .clickable {
                        // Each click builds a fresh EmailSignInAction from the current holders and
                        // calls the returned function at once. The keyboard controller from
                        // LocalSoftwareKeyboardController may be null.
                        EmailSignInAction(
                            keyboard,
                            viewModel,
                            emailText,
                            pwText,
                            context,
                            navController
                        )()
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,

                ) {

                Image(
                    painter = painterResource(id = R.drawable.account_outline_white),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 16.dp),
                    colorFilter = ColorFilter.tint(Color.White)
                )
                // Locale.ROOT keeps the label independent of the device locale. In a Turkish
                // locale, "login".uppercase() would give "LOGİN" with a dotted capital I.
                Text(
                    text = context.getString(R.string.login).uppercase(Locale.ROOT),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = yantramanav
                    )
                )
            }


            // login with Email
            Row(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically

            ) {


                // The prompt text is followed by two links, "E-mail" and "SMS", split by a 1dp by
                // 12dp black bar.
                Text(
                    text = context.getString ( R.string.login_magic ),
                    style = TextStyle(
                        fontFamily = yantramanav,
                    )
                )

                // The two trailing spaces here and the two leading spaces on the SMS link set the
                // gap around the divider.
                Text(
                    text = context.getString ( R.string.email ) + "  ",
                    style = TextStyle(
                        color = primaryColor,
                        fontFamily = yantramanav,
                    ),
                    modifier = Modifier
                        .clickable(onClick = OpenEmailMagic(emailShowDialog))
                )

                // The 1dp-wide, 12dp-high black Spacer acts as a vertical divider between the two
                // links.
                Spacer(
                    Modifier
                        .width(1.dp)
                        .height(12.dp)
                        .background(Color.Black)
                )

                // OpenSmsMagic receives phoneShowDialog, the flag that makes the SMS dialog below
                // appear.
                Text(
                    text = "  " + context.getString ( R.string.sms ),
                    style = TextStyle(
                        color = primaryColor,
                        fontFamily = yantramanav,
                    ),
                    modifier = Modifier.clickable(onClick = OpenSmsMagic(phoneShowDialog))
                )
            }

            // forgot password

            Text(
                text = " " + context.getString ( R.string.forgot_password ),
                style = TextStyle(
                    color = primaryColor,
                    fontFamily = yantramanav,
                    textAlign = TextAlign.Center
                ),
                modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth()
                    .clickable(onClick = NavigateToForgotPasswordAction ( navController ))
            )


            // Facebook Login
            AndroidView(
                factory = FacebookButtonFactory( facebookButton ),

                modifier = Modifier
                    .padding(start = 24.dp, top = 24.dp, end = 24.dp)
                    .fillMaxWidth()
            )

            // Google Login
            val googleBtn = SignInButton(context)
            // googleBtn is not remembered, so each recomposition makes a new SignInButton.
            // AndroidView runs its factory only when it first enters composition.
            AndroidView( factory = GoogleSignInButtonFactory( googleBtn, context, viewModel, navController ),
                modifier = Modifier
                    .padding(start = 20.dp, top = 12.dp, end = 20.dp)
                    .fillMaxWidth()
                    .height(50.dp)
            )
        }


        // magic email dialog

        if ( emailShowDialog.value ) {

            // The e-mail dialog shows while emailShowDialog is true. Its send action gets the
            // shared dialogText along with the flag.
            LoginDialog (
                text = context.getString(R.string.account_email),
                cancel = CloseEmailMagic(emailShowDialog,dialogText),
                send = SendLoginEmail(viewModel,dialogText,emailShowDialog),
                dialogText = dialogText
            )
        }
        // magic sms dialog

        if ( phoneShowDialog.value) {

            // The SMS dialog follows the same pattern with phoneShowDialog and SendPhoneLink.
            LoginDialog (
                text = context.getString(R.string.account_phone),
                cancel = CloseSmsMagic( phoneShowDialog,dialogText ),
                send = SendPhoneLink( viewModel, dialogText, phoneShowDialog),
                dialogText = dialogText
            )
        }


        // Error dialog

        if ( showError.value != "" ) {

  // A new JMGDialogs is built on every recomposition while an error is shown.
  val jmgDialogs = JMGDialogs()

  // The dialog stays up for as long as showError holds a non-empty string. Both buttons are built
  // from that same state.
  jmgDialogs.TwoButtonDialog ( text1 = "An Error Has occurred",

      text2 =  showError.value,

      acceptBtnText = "OK",

                      accept =  ClearErrorText( showError ),

      cancel = ClearErrorTextOnCancel( showError ),

      )
        }

        // Shown while a sign-in request runs. Its own ref lets ConstraintLayout tell it from the
        // error dialog that replaces it in the same frame when a sign-in fails.
        if ( isProgressing.value ) {
            // The Column fills the whole screen and centres the indicator over the form.
            Column(
                modifier = Modifier.fillMaxSize().constrainAs(progressRef) {},
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ProgressIndicator()
            }
        }
    }

}


/**
 * A suspend function, so it must run in a coroutine while getCredential waits for the account
 * picker. doOnSuccess is called inside the try block, so an exception it throws reaches doOnError
 * as well. Example: a call with true that hits NoCredentialException calls itself once with false.
 * If that call fails too, doOnError gets the second exception, so there are at most two
 * getCredential calls.
 */
suspend fun googleSignIn(
    context: Context,
    apiKey: String,
    // Filter by accounts previously chosen by the user to auto sign in.
    // Set false to present all Google accounts for sign up.
    filterByAuthorizedAccounts: Boolean,
     // on Success callback, handle sign in
    doOnSuccess: (userName: String) -> Unit,
    // on Error callback, handle sign up error
    doOnError: (Exception) -> Unit
) {
    // getCredential shows UI through the context it is given, so an Activity context is expected
    // here.
    val credentialManager = CredentialManager.create(context)

    // Whatever is passed as apiKey becomes the server client ID that the ID token is issued for.
    // With auto-select off, the user is always asked to pick an account.
    val googleIdOption: GetGoogleIdOption = GetGoogleIdOption.Builder()
        .setFilterByAuthorizedAccounts(filterByAuthorizedAccounts)
        .setServerClientId(apiKey)
        .setAutoSelectEnabled(false)
        .build()

    // Create the Credential Manager request
    val request = GetCredentialRequest.Builder()
        .addCredentialOption(googleIdOption)
        .build()

    try {
        // Launch Credential Manager UI
        val result = credentialManager.getCredential(
            context = context,
            request = request
        )

        // Extract credential from the result returned by Credential Manager
        val userName = handleCredentials(result.credential)

        // displayName may be null even for a valid token, and that also ends in the "Invalid user"
        // error.
        if (userName != null) {
            doOnSuccess(userName)
        } else {
            doOnError(Exception("Invalid user"))
        }

    } catch (e: Exception) {
        // The retry runs only for the filtered first pass. Any other exception, or a
        // NoCredentialException when the filter is already off, goes straight to doOnError.
        if (e is NoCredentialException && filterByAuthorizedAccounts) {
            // Retry with the filter removed in case no accounts were found
            googleSignIn(context, apiKey, false, doOnSuccess, doOnError)
        } else {
            doOnError(e)
        }
    }
}

/**
 * Acts only on a Google ID token custom credential and does nothing for any other type. Parsing
 * and decoding failures are not caught here and reach the caller.
 */
fun handleSignIn(result: GetCredentialResponse, viewModel: LoginVM, navController: NavController ) {

    // Handle the successfully returned credential.
    val credential = result.credential

    // GoogleIdToken credential
    if (credential is CustomCredential && GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL == credential.type) {

        // createFrom throws GoogleIdTokenParsingException if the credential bundle is malformed.
        val googleIdTokenCredential = GoogleIdTokenCredential
            .createFrom(credential.data)

        val idToken =  googleIdTokenCredential.idToken
        // Decode the JWT payload to read the subject
        val parts = idToken.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // The URL decoder matches JWT encoding, and java.util.Base64 accepts the missing '='
        // padding.
        val payloadBytes = Base64.getUrlDecoder().decode(parts[1])
        val jwt = String(payloadBytes, StandardCharsets.UTF_8)
        val jsonObject = JSONObject(jwt)
        // JSONObject.get throws JSONException when "sub" is absent, and the cast throws when it is
        // not a string.
        val sub = jsonObject.get("sub") as String

        val accountId = googleIdTokenCredential.id

        val givenName = googleIdTokenCredential.givenName
        val familyName = googleIdTokenCredential.familyName
        val userName = googleIdTokenCredential.displayName

        val image = googleIdTokenCredential.profilePictureUri

        // The raw ID token is sent with the "google" provider tag, and a null display name becomes
        // an empty string. The view model's message goes to IgnoreSignInMessage instead of a
        // toast.
        viewModel.oAuthSignIn ( userName ?: "", idToken, "google",navController ) { message -> IgnoreSignInMessage ( message ) }
    }
}



/**
 * Returns the display name only for a parsable Google ID token credential. Every other case prints
 * a message and returns null.
 */
fun handleCredentials(credential: Credential) : String? {
    if (credential is CustomCredential) {
        if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
            try {
                // Extract the google id token credential
                val googleIdTokenCredential = GoogleIdTokenCredential
                    .createFrom(credential.data)

                // displayName is nullable, so a valid credential without a name also returns null.
                return googleIdTokenCredential.displayName
            } catch (e: GoogleIdTokenParsingException) {
                // After printing, control falls through to the final return null.
                println("Received an invalid google id token response $e")
            }

        } else {
            // In Sign up we do not expect other custom credentials.
            println("Unexpected type of credential")
        }
    } else {
        // An unexpected credential type was received
        println("Unexpected type of credential")
    }
    return null
}

/**
 * Preview of [LoginScreen].
 */
@Composable
fun LoginScreenPreview() {

    // A fresh NavController from rememberNavController has no navigation graph, and LoginScreen
    // still obtains its own LoginVM through viewModel().
    LoginScreen( rememberNavController() )

}
