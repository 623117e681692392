package com.renrotro.stockaid

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.credentials.GetCredentialResponse
import androidx.navigation.NavController
import androidx.test.core.app.ApplicationProvider
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookActivity
import com.facebook.login.LoginClient
import com.facebook.login.widget.LoginButton
import com.google.android.gms.common.SignInButton
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.renrotro.stockaid.ui.theme.ui.login.LoginVM
import com.renrotro.stockaid.ui.theme.ui.login.SignInCallback
import java.net.URL
import java.net.URLEncoder
import java.util.Base64
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl

/** What the account tests share: a phone-sized screen, the form's fields, the menu, made-up tokens. */
@Config(qualifiers = "w411dp-h891dp")
abstract class AccountTest : AppTest() {

	/** A signed-up user of the backend whose token the app does NOT hold; returns the e-mail. */
	fun newUser(password: String = "secret1"): String {
		val email = "user${System.nanoTime()}@example.com"
		backend.createUser("Test User", email, uniquePhone(), password)
		return email
	}

	fun uniquePhone(): String = "555" + (System.nanoTime() % 10_000_000).toString().padStart(7, '0')

	/** Replaces the text of the (first) text field labelled exactly [label]. */
	fun input(label: String, text: String) {
		compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction() and hasText(label)).fetchSemanticsNodes().isNotEmpty() }
		compose.onAllNodes(hasSetTextAction() and hasText(label))[0].performTextReplacement(text)
		compose.waitForIdle()
	}

	/** From the start screen: LOG IN with the e-mail and password. */
	fun logIn(email: String, password: String = "secret1") {
		clickExact("LOG IN")
		input("Email", email)
		input("Password", password)
		clickExact("LOG IN")
	}

	/** From the start screen: LOG IN, then a tap on the Facebook login button. */
	fun tapFacebookLogin() {
		launch()
		click("LOG IN")
		val button = withActivity { findView(it.window.decorView, LoginButton::class.java)!! }
		withActivity { button.performClick() }
	}

	/** Answers the FacebookActivity the SDK started as Facebook would, with a token of these permissions. */
	fun answerFacebookLogin(granted: List<String>, declined: List<String>) {
		withActivity { activity ->
			val started = shadowOf(activity).nextStartedActivityForResult
			assertNotNull("Facebook's login activity was not started", started)
			assertEquals(FacebookActivity::class.java.name, started.intent.component?.className)
			@Suppress("DEPRECATION")
			val request = started.intent.getBundleExtra("com.facebook.LoginFragment:Request")!!
				.getParcelable<LoginClient.Request>("request")!!
			val now = System.currentTimeMillis()
			val token = AccessToken(
				"fb-${System.nanoTime()}", request.applicationId, "1000${System.nanoTime() % 100000}",
				granted, declined, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
				Date(now + 3_600_000), Date(now), Date(now + 3_600_000)
			)
			val data = Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, token))
			shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data)
		}
	}

	fun magicLinkIntent(id: String?, hash: String?): Intent =
		Intent(Intent.ACTION_VIEW, Uri.parse("https://www.ratingsapp.example/magiclink?id=$id" + (hash?.let { "&hash=$it" } ?: "")))
			.setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)

	/** Home's menu (the top-left icon), then the drawer's Settings entry; Settings is MainScreen's last page. */
	fun openSettingsFromHome() {
		waitForText("FOLLOW STOCKS")
		openMenu()
		clickExact("Settings")
		waitForText("Delete Account")
	}

	/** The menu icon: the screen's first clickable node, top left (once home's loads are done). */
	fun openMenu() {
		backendIdle()
		compose.onAllNodes(hasClickAction())[0].performClick()
		compose.waitForIdle()
	}

	/** An unsigned JWT with this payload, as a made-up Google ID token. */
	fun jwt(payload: String): String {
		val enc = Base64.getUrlEncoder().withoutPadding()
		return enc.encodeToString("""{"alg":"RS256","typ":"JWT"}""".toByteArray()) + "." +
			enc.encodeToString(payload.toByteArray()) + "." + enc.encodeToString("signature".toByteArray())
	}

	fun field(owner: Any, name: String): Any? =
		owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)

	fun <T : View> findView(root: View, type: Class<T>): T? = findViews(root, type).firstOrNull()

	fun <T : View> findViews(root: View, type: Class<T>): List<T> {
		val out = ArrayList<T>()
		if (type.isInstance(root)) out.add(type.cast(root))
		if (root is ViewGroup) for (i in 0 until root.childCount) out.addAll(findViews(root.getChildAt(i), type))
		return out
	}
}

/** The account jobs, each reached from the app's start as a user would. */
class AccountJobsTest : AccountTest() {

	/** A magic link opens the app signed in, and only once (a rotation does not spend the link again). */
	@Test
	fun magicLinkSignsInOnce() {
		val email = newUser()
		URL(backend.baseUrl() + "auth/sendmagiclinkviaemail?email=" + URLEncoder.encode(email, "UTF-8")).readText()
		launch(magicLinkIntent(backend.lastMagicLinkId(email), backend.lastMagicLinkHash(email)))
		waitForText("FOLLOW STOCKS")
		compose.waitUntil(10_000) { storedToken() == backend.tokenFor(email) }
		recreate()
		backendIdle()
		waitForText("FOLLOW STOCKS")
		noText("Invalid or expired")
		assertEquals(backend.tokenFor(email), storedToken())
		// home was opened once, so back leaves the app
		val activity = withActivity { it }
		activity.onBackPressedDispatcher.onBackPressed()
		assertTrue(activity.isFinishing)
	}

	/** GET STARTED opens the registration, LOG IN the login screen. */
	@Test
	fun startScreenLeadsToRegistrationAndLogin() {
		launch()
		clickExact("GET STARTED")
		waitForText("CREATE ACCOUNT")
		withActivity { it.onBackPressedDispatcher.onBackPressed() }
		clickExact("LOG IN")
		waitForText("Forgot password?")
	}

	/** E-mail and password sign the user in: token stored, home shown. */
	@Test
	fun emailSignInOpensHome() {
		val email = newUser()
		launch()
		logIn(email)
		waitForText("FOLLOW STOCKS")
		compose.waitUntil(10_000) { storedToken() == backend.tokenFor(email) }
		// The user name and password travel in the request's body, not in its URL.
		assertEquals(emptyMap<String, String>(), backend.lastAuthQuery("signin"))
	}

	/** A registration without password: the account is created and the success dialog leads on. */
	@Test
	fun registrationWithoutPasswordShowsSuccessDialog() {
		val email = "new${System.nanoTime()}@example.com"
		launch()
		clickExact("GET STARTED")
		input("Name", "New User")
		input("Email", email)
		input("Phone", "5550199")
		clickExact("CREATE ACCOUNT")
		waitForText("Successfully signed up without a password")
		assertNotNull(backend.verificationCode(email))
		assertNull(storedToken())
		clickExact("Go To Log in")
		waitForText("Verify your email")
	}

	/** The reset e-mail is requested and the backend's answer shows. */
	@Test
	fun forgotPasswordSendsResetEmail() {
		val email = newUser()
		launch()
		clickExact("LOG IN")
		click("Forgot password?")
		input("Email", email)
		clickExact("RESET PASSWORD")
		waitForText("Password reset email sent")
		assertEquals(email, backend.lastForgotPasswordEmail())
		compose.onNodeWithText("Ok").performClick()
		compose.waitForIdle()
		noText("Password reset email sent")
	}

	@Test
	fun magicLinkByEmailAndBySms() {
		val email = "link${System.nanoTime()}@example.com"
		val phone = uniquePhone()
		backend.createUser("Link User", email, phone, "secret1")
		launch()
		click("LOG IN")
		compose.onNode(hasText("Email  ") and hasClickAction()).performClick()
		input("Account Email Address", email)
		clickExact("SEND LINK")
		waitForText("Magic link sent")
		assertNotNull(backend.lastMagicLinkId(email))
		clickExact("Ok")
		waitUntilGone("Magic link sent")

		compose.onNode(hasText("  SMS") and hasClickAction()).performClick()
		input("Account Phone Number", phone)
		clickExact("SEND LINK")
		waitForText("Magic link sent")
		assertNotNull(backend.lastMagicLinkId(phone))
	}

	@Test
	fun verifyAccountFromTheRegistrationSuccessDialog() {
		val email = "verify${System.nanoTime()}@example.com"
		launch()
		click("GET STARTED")
		input("Name", "Vera Verify")
		input("Email", email)
		input("Phone", uniquePhone())
		clickExact("CREATE ACCOUNT")
		waitForText("Successfully signed up")
		clickExact("Go To Log in")
		waitForText("Verify your email")
		assertTrue(!backend.isVerified(email))
		input("Verification code", backend.verificationCode(email)!!)
		clickExact("VERIFY")
		waitForText("Login with a magic link")
		assertTrue(backend.isVerified(email))
	}

	@Test
	fun googleSignInShowsTheNoProviderErrorAndSignsInWithACredential() {
		launch()
		click("LOG IN")
		val button = withActivity { findView(it.window.decorView, SignInButton::class.java)!! }
		// No credential provider exists here. Robolectric's inert framework Credential Manager service
		// would swallow the request, so it is taken away, as on a device without one: Credential
		// Manager then reports that no provider is found, and that error shows in the login screen's dialog.
		withActivity { Shadow.extract<ShadowContextImpl>(it.baseContext).removeSystemService(Context.CREDENTIAL_SERVICE) }
		withActivity { button.getChildAt(0).performClick() }
		waitForText("An Error Has occurred")
		clickExact("OK")
		waitUntilGone("An Error Has occurred")

		// The credential the user would pick, handed to the callback the button's click listener builds.
		val email = "google${System.nanoTime()}@example.com"
		val credential = GoogleIdTokenCredential.Builder()
			.setId(email)
			.setIdToken(jwt("""{"sub":"g-${System.nanoTime()}","email":"$email","name":"Gina Google"}"""))
			.setDisplayName("Gina Google")
			.build()
		val listener = field(button, SignInButton::class.java.declaredFields.first { it.type == View.OnClickListener::class.java }.name)!!
		val callback = SignInCallback(field(listener, "viewModel") as LoginVM, field(listener, "navController") as NavController)
		withActivity { callback.onResult(GetCredentialResponse(credential)) }
		waitForText("FOLLOW STOCKS")
		waitFor { storedToken() != null }
		assertEquals(email, backend.emailOf(storedToken()))
	}

	@Test
	fun facebookSignInAsksForTheEmailThenSignsIn() {
		tapFacebookLogin()
		// The user declines the e-mail permission in Facebook's login activity.
		answerFacebookLogin(granted = listOf("public_profile"), declined = listOf("email"))
		waitForText("Email Required")
		assertNull(storedToken())
		// OK starts the Facebook log in again; this time the e-mail is granted.
		clickExact("OK")
		answerFacebookLogin(granted = listOf("public_profile", "email"), declined = emptyList())
		waitForText("FOLLOW STOCKS")
		waitFor { storedToken() != null }
		assertNotNull(backend.emailOf(storedToken()))
	}

	@Test
	fun settingsPrivacyPolicyLogOutAndDeleteAccount() {
		val email = signedInUser()
		launch()
		openSettingsFromHome()
		click("Privacy Policy")
		compose.waitUntil(10_000) { loadedUrls().any { it.endsWith("/terms/#privacy-policy") } }
		withActivity { it.onBackPressedDispatcher.onBackPressed() }

		// Log out: the backend ends the session, the stored token is gone, the start screen shows.
		click("Log Out")
		waitForText("Are you sure you want to log out?")
		clickExact("Log Out")
		waitForText("GET STARTED")
		assertNull(storedToken())
		assertNull(backend.tokenFor(email))

		// Sign in again and delete the account; a wrong e-mail is refused in the error dialog first.
		logIn(email)
		waitForText("FOLLOW STOCKS")
		openSettingsFromHome()
		click("Delete Account")
		input("Email", "someone.else@example.com")
		clickExact("Delete")
		waitForText("Email does not match")
		clickExact("OK")
		waitUntilGone("Email does not match")
		input("Email", email)
		clickExact("Delete")
		waitForText("GET STARTED")
		assertNull(storedToken())
		assertNull(backend.tokenFor(email))
		assertNull(backend.pushId(email))
	}

	// ---------------------------------------------------------------- steps

	private fun loadedUrls(): List<String> = withActivity { a ->
		findViews(a.window.decorView, WebView::class.java).mapNotNull { shadowOf(it).lastLoadedUrl }
	}
}
