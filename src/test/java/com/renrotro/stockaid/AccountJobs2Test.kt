package com.renrotro.stockaid

import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.credentials.GetCredentialResponse
import androidx.navigation.NavController
import com.google.android.gms.common.SignInButton
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.renrotro.stockaid.ui.theme.ui.login.LoginVM
import com.renrotro.stockaid.ui.theme.ui.login.SignInCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl

/** More account jobs, each reached from the app's start as a user would. */
class AccountJobs2Test : AccountTest() {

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
