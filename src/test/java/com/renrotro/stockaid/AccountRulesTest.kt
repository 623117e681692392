package com.renrotro.stockaid

import com.renrotro.stockaid.utils.nav.Screen
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.navigation.NavController
import com.renrotro.stockaid.ui.theme.ui.login.LoginVM
import com.renrotro.stockaid.ui.theme.ui.login.VerifyVM
import com.renrotro.stockaid.utils.api.ApiStatus
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import java.net.URL

/** The rules and error paths of sign-in, magic link, registration, verification, OAuth sign-in and log-out (LoginVM, BaseVM, RegistrationVM, VerifyVM). */
class AccountRulesTest : AccountTest() {

	/** LoginVM.emailSignIn: an empty field or a bad address is refused with invalid_email; a wrong password shows the backend's error. */
	@Test
	fun loginErrorsShowInTheErrorDialogAndClear() {
		val email = newUser()
		launch()
		clickExact("LOG IN")
		clickExact("LOG IN")
		waitForText("An Error Has occurred")
		waitForText("Please enter a valid email address.")
		clickExact("OK")
		noText("An Error Has occurred")

		input("Email", "user@example")
		input("Password", "wrong")
		clickExact("LOG IN")
		waitForText("Please enter a valid email address.")
		clickExact("Cancel")
		noText("An Error Has occurred")

		input("Email", email)
		clickExact("LOG IN")
		waitForText("Invalid username or password")
		assertTrue(compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty())
		assertNull(storedToken())
	}

	/** BaseVM.addTokenToRepo: a spent or made-up link shows the backend's refusal in the app's dialog until Ok; the user stays signed out. */
	@Test
	fun badMagicLinkShowsErrorUntilOk() {
		launch(magicLinkIntent("0000", "bad"))
		waitForText("Invalid or expired magic link")
		compose.onNodeWithText("Ok").performClick()
		compose.waitForIdle()
		noText("Invalid or expired magic link")
		waitForText("GET STARTED")
		assertNull(storedToken())
	}

	/** MainActivity: a link without its hash opens the start screen, signed out, without a crash. */
	@Test
	fun linkWithoutHashOpensTheStartScreen() {
		launch(magicLinkIntent("0000", null))
		waitForText("GET STARTED")
		assertNull(storedToken())
	}

	/** RegistrationVM's ERROR result and RegisterOnClick's empty-field rule both show sign_up_error; the latter sends nothing. */
	@Test
	fun registrationRefusesTakenEmailAndEmptyFields() {
		val taken = newUser()
		val fresh = "new${System.nanoTime()}@example.com"
		launch()
		clickExact("GET STARTED")
		input("Name", "New User")
		input("Email", "abcdef")
		waitForText("Please enter a valid email address.")
		input("Email", taken)
		noText("Please enter a valid email address.")
		input("Phone", "5550142")
		clickExact("CREATE ACCOUNT")
		waitForText("Sign up failed")
		noText("Successfully signed up")

		input("Email", fresh)
		input("Phone", "")
		clickExact("CREATE ACCOUNT")
		backendIdle()
		assertNull(backend.verificationCode(fresh))
		waitForText("Sign up failed")
		assertNull(storedToken())
	}

	/** With a password the new account's token is kept and home opens (without one, see AccountJobsTest). */
	@Test
	fun registrationWithPasswordSignsIn() {
		val email = "new${System.nanoTime()}@example.com"
		launch()
		clickExact("GET STARTED")
		input("Name", "New User")
		input("Email", email)
		input("Phone", "5550143")
		input("Password", "secret9")
		clickExact("CREATE ACCOUNT")
		waitForText("FOLLOW STOCKS")
		compose.waitUntil(10_000) { storedToken() != null }
		assertEquals(backend.tokenFor(email), storedToken())
		// The password and personal data travel in the request's body, not in its URL.
		assertEquals(emptyMap<String, String>(), backend.lastAuthQuery("signup"))
	}

	/** A password typed and then cleared counts as none: the no-password dialog shows and no token is kept. */
	@Test
	fun registrationWithAClearedPasswordIsWithoutPassword() {
		launch()
		clickExact("GET STARTED")
		input("Name", "New User")
		input("Email", "new${System.nanoTime()}@example.com")
		input("Phone", uniquePhone())
		input("Password", "secret9")
		input("Password", "")
		clickExact("CREATE ACCOUNT")
		waitForText("Successfully signed up without a password")
		assertNull(storedToken())
	}

	/**
	 * The registration's Show/Hide toggle, and its two links: each one's annotation covers exactly
	 * its words and holds its target. (Robolectric's stand-in text layout gives every character the
	 * same position, so a tap cannot pick a word here: the annotations are what decide a tap's target.)
	 */
	@Test
	fun registrationPasswordToggleAndLinks() {
		launch()
		clickExact("GET STARTED")
		input("Password", "pw1234")
		assertTrue(compose.onAllNodes(hasText("pw1234", substring = true)).fetchSemanticsNodes().isEmpty())
		clickExact("Show")
		compose.onNode(hasText("pw1234", substring = true)).assertExists()
		clickExact("Hide")
		assertTrue(compose.onAllNodes(hasText("pw1234", substring = true)).fetchSemanticsNodes().isEmpty())

		assertEquals("https://www.ratingsapp.example/terms/", linkTarget("terms of service."))
		assertEquals(Screen.LoginScreen.route, linkTarget("Log in"))
	}

	/** The target of the link tagged with its own words, after checking that it covers exactly those words. */
	private fun linkTarget(words: String): String {
		val shown = compose.onNodeWithText(words, substring = true).fetchSemanticsNode()
			.config[SemanticsProperties.Text].first { words in it.text }
		val link = shown.getStringAnnotations(words, 0, shown.length).single()
		assertEquals(words, shown.text.substring(link.start, link.end))
		return link.item
	}

	@Test
	fun magicLinkToAnUnknownAddressShowsTheBackendsRefusal() {
		val email = "nobody${System.nanoTime()}@example.com"
		val phone = uniquePhone()
		launch()
		click("LOG IN")
		compose.onNode(hasText("Email  ") and hasClickAction()).performClick()
		input("Account Email Address", email)
		clickExact("SEND LINK")
		waitForText("No account with this email")
		clickExact("Ok")
		compose.onNode(hasText("  SMS") and hasClickAction()).performClick()
		input("Account Phone Number", phone)
		clickExact("SEND LINK")
		waitForText("No account with this phone number")
		assertNull(backend.lastMagicLinkId(email))
		assertNull(backend.lastMagicLinkId(phone))
	}

	@Test
	fun verifyWithAWrongCodeEndsInErrorWithAMessage() {
		launch()
		val vm = withActivity { VerifyVM() }
		vm.code.value = "000000x"
		withActivity { vm.sendVerificationCode() }
		waitFor { vm.resp.value?.apiStatus == ApiStatus.ERROR }
		assertFalse(vm.resp.value?.message.isNullOrBlank())
	}

	@Test
	fun oAuthSignInRefusedByTheBackendShowsTheErrorAndStoresNoToken() {
		launch()
		val vm = withActivity { LoginVM() }
		var signedIn = false
		// The Facebook branch sends "" when the SDK holds no current access token.
		withActivity { vm.oAuthSignIn("", "", "facebook", NavController(it)) { signedIn = true } }
		waitFor { vm.showError.value.isNotEmpty() }
		assertTrue(vm.showError.value, vm.showError.value.contains("Missing OAuth token"))
		assertFalse(vm.progVis.value)
		assertFalse(signedIn)
		assertNull(storedToken())
	}

	@Test
	fun facebookDeclinedAgainAfterOkShowsTheEmailDialogWithoutTheSpinner() {
		tapFacebookLogin()
		answerFacebookLogin(granted = listOf("public_profile"), declined = listOf("email"))
		clickExact("OK")
		answerFacebookLogin(granted = listOf("public_profile"), declined = listOf("email"))
		waitForText("Email Required")
		assertTrue(compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty())
		assertNull(storedToken())
	}

	@Test
	fun logOutRefusedByTheBackendShowsTheErrorDialogAndKeepsTheUserOnSettings() {
		val email = signedInUser()
		launch()
		openSettingsFromHome()
		// The session ends elsewhere before the user logs out here.
		URL(backend.baseUrl() + "auth/signout?token=" + backend.tokenFor(email)).readText()
		click("Log Out")
		clickExact("Log Out")
		waitForText("Invalid token")
		clickExact("OK")
		waitUntilGone("Invalid token")
		waitForText("Delete Account")
		assertTrue(compose.onAllNodesWithText("GET STARTED").fetchSemanticsNodes().isEmpty())
	}

	@Test
	fun afterALogOutFromTheHomeDrawerAndANewSignInSettingsStaysOpen() {
		val email = signedInUser()
		launch()
		waitForText("FOLLOW STOCKS")
		openMenu()
		clickExact("Logout")
		clickExact("Log Out")
		waitForText("GET STARTED")
		assertNull(storedToken())
		assertNull(backend.tokenFor(email))

		logIn(email)
		openSettingsFromHome()
		compose.waitForIdle()
		assertTrue(compose.onAllNodesWithText("GET STARTED").fetchSemanticsNodes().isEmpty())
		assertNotNull(storedToken())
		assertEquals(email, backend.emailOf(storedToken()))
	}
}
