package com.renrotro.stockaid

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import java.net.URL
import java.net.URLEncoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** What the account tests share: a phone-sized screen, the form's fields and buttons, the network. */
@Config(qualifiers = "w411dp-h891dp")
abstract class AccountTest : AppTest() {

	/** A signed-up user of the backend whose token the app does NOT hold; returns the e-mail. */
	fun newUser(password: String = "secret1"): String {
		val n = System.nanoTime()
		val email = "user$n@example.com"
		backend.createUser("Test User", email, "555" + (n % 10_000_000).toString().padStart(7, '0'), password)
		return email
	}

	/** The text field whose label is exactly [label]. */
	fun field(label: String): SemanticsNodeInteraction {
		waitForText(label)
		return compose.onNode(hasSetTextAction() and hasText(label))
	}

	/** The clickable node whose text is exactly [text] (so "LOG IN" is the button, not the title "Log in"). */
	fun button(text: String): SemanticsNodeInteraction {
		waitForText(text)
		return compose.onNode(hasClickAction() and hasText(text))
	}

	fun press(text: String) {
		button(text).performClick()
		compose.waitForIdle()
	}

	/** Waits until no request to the backend runs and their callbacks have run on the main thread. */
	fun noText(text: String) =
		assertTrue("\"$text\" still shown", compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isEmpty())

	fun magicLinkIntent(id: String?, hash: String?): Intent =
		Intent(Intent.ACTION_VIEW, Uri.parse("https://www.ratingsapp.example/magiclink?id=$id&hash=$hash"))
			.setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
}

/** J2–J6: the account jobs, each reached from the app's start. */
class AccountJobsTest : AccountTest() {

	/** J2: a magic link opens the app signed in, and only once (a rotation does not spend the link again). */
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
	}

	/** J3: GET STARTED opens the registration, LOG IN the login screen. */
	@Test
	fun startScreenLeadsToRegistrationAndLogin() {
		launch()
		press("GET STARTED")
		waitForText("CREATE ACCOUNT")
		withActivity { it.onBackPressedDispatcher.onBackPressed() }
		press("LOG IN")
		waitForText("Forgot password?")
	}

	/** J4: e-mail and password sign the user in: token stored, home shown. */
	@Test
	fun emailSignInOpensHome() {
		val email = newUser()
		launch()
		press("LOG IN")
		field("Email").performTextInput(email)
		field("Password").performTextInput("secret1")
		press("LOG IN")
		waitForText("FOLLOW STOCKS")
		compose.waitUntil(10_000) { storedToken() == backend.tokenFor(email) }
	}

	/** J5: a registration without password: the account is created and the success dialog leads on. */
	@Test
	fun registrationWithoutPasswordShowsSuccessDialog() {
		val email = "new${System.nanoTime()}@example.com"
		launch()
		press("GET STARTED")
		field("Name").performTextInput("New User")
		field("Email").performTextInput(email)
		field("Phone").performTextInput("5550199")
		press("CREATE ACCOUNT")
		waitForText("Successfully signed up without a password")
		assertNotNull(backend.verificationCode(email))
		assertNull(storedToken())
		press("Go To Log in")
		waitForText("Verify your email")
	}

	/** J6: the reset e-mail is requested and the backend's answer shows. */
	@Test
	fun forgotPasswordSendsResetEmail() {
		val email = newUser()
		launch()
		press("LOG IN")
		click("Forgot password?")
		field("Email").performTextInput(email)
		press("RESET PASSWORD")
		waitForText("Password reset email sent")
		assertEquals(email, backend.lastForgotPasswordEmail())
		compose.onNodeWithText("Ok").performClick()
		compose.waitForIdle()
		noText("Password reset email sent")
	}
}
