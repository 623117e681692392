package com.renrotro.stockaid

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavController
import com.renrotro.stockaid.ui.theme.ui.login.LoginVM
import com.renrotro.stockaid.ui.theme.ui.login.VerifyVM
import com.renrotro.stockaid.utils.api.ApiStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.URL

/** The error paths and state rules the other account jobs rest on. */
class AccountRules2Test : AccountTest() {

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
