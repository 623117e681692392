package com.renrotro.stockaid

import android.app.Application
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The rules and error paths of sign-in, magic link and registration (LoginVM, BaseVM, RegistrationVM). */
class AccountRulesTest : AccountTest() {

	/** LoginVM.emailSignIn: an empty field or a bad address is refused with invalid_email; a wrong password shows the backend's error. */
	@Test
	fun loginErrorsShowInTheErrorDialogAndClear() {
		val email = newUser()
		launch()
		press("LOG IN")
		press("LOG IN")
		waitForText("An Error Has occurred")
		waitForText("Please enter a valid email address.")
		press("OK")
		noText("An Error Has occurred")

		field("Email").performTextInput("user@example")
		field("Password").performTextInput("wrong")
		press("LOG IN")
		waitForText("Please enter a valid email address.")
		press("Cancel")
		noText("An Error Has occurred")

		field("Email").performTextClearance()
		field("Email").performTextInput(email)
		press("LOG IN")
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

	/**
	 * Checks that the link's annotation (tagged with its words) covers exactly its words, then taps
	 * the middle of them where the text's layout put them.
	 */
	private fun tapLink(words: String) {
		val node = compose.onNodeWithText(words, substring = true)
		val shown = node.fetchSemanticsNode().config[SemanticsProperties.Text].first { words in it.text }
		val link = shown.getStringAnnotations(words, 0, shown.length).single()
		assertEquals(words, shown.text.substring(link.start, link.end))
		val layouts = ArrayList<TextLayoutResult>()
		node.fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
		val box = layouts[0].getBoundingBox((link.start + link.end) / 2)
		println("DEBUG box=$box off=${layouts[0].getOffsetForPosition(box.center)} link=${link.start}..${link.end}")
		node.performTouchInput { click(box.center) }
		compose.waitForIdle()
	}
}
