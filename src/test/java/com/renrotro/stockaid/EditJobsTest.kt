/*
 * Drives the edit screens end to end through the launched app and checks what the stub backend
 * stored afterwards. Each test signs in a fresh user and may seed lists and holdings on the
 * backend. It then launches and reaches the hub through openEditHub before using the hub's menu.
 * EditScreensTest holds the shared navigation: clicks go through clickFirstExact, clickText or
 * clickUnlabelledIcon, and each ends in settle so that posted work and animations finish before
 * the next lookup. back() only returns to the hub, because it waits for the hub's "Move Holdings
 * To" text.
 */
package com.renrotro.stockaid

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.compose.ui.unit.dp
import androidx.activity.ComponentActivity
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The edit-watch-list hub and the screens its menu opens, reached from the app's start. */
class EditJobsTest : EditScreensTest() {

	@Test
	fun hubMenuReachesEachEditScreen() {
		signedInUser()
		launch()
		openEditHub()
		// The user's default list appears on the hub, and clicking it at the end opens its move
		// screen.
		waitForText("My Watchlist", exact = true)
		// Each menu entry is checked by a text that only its screen shows, and back() returns to
		// the hub before the next entry is tried.
		clickFirstExact("ADD A HOLDING")
		waitForText("Avg. Cost Basis", exact = true)
		back()
		clickFirstExact("ADD MULTIPLE HOLDINGS")
		waitForText("ADD HOLDINGS", exact = true)
		back()
		clickFirstExact("ADD A WATCHLIST")
		waitForText("ADD WATCHLIST", exact = true)
		back()
		clickFirstExact("ENABLE OR DISABLE ALERTS")
		waitForText("SAVE ALERTS", exact = true)
		back()
		clickFirstExact("My Watchlist")
		waitForText("MOVE TO MY WATCHLIST", exact = true)
	}

	@Test
	fun addHoldingBySearchWithSharesNotesAndAlerts() {
		val email = signedInUser()
		launch()
		openEditHub()
		clickFirstExact("ADD A HOLDING")
		waitForText("Avg. Cost Basis", exact = true)
		// Field 0 is the search box: typing part of a name lists the stub's matches, and picking
		// one shows the "Adding:" summary.
		textFields()[0].performTextInput("Novexa")
		clickText("Novexa Systems Inc.")
		waitForText("Adding:")
		// Field 1 holds the share count. The notes field is the last field and may sit below the
		// visible area, so it is scrolled to first.
		textFields()[1].performTextInput("12")
		lastTextField().performScrollTo().performTextInput("Long term")
		// Only email news alerts are switched on, so the backend should store instantAlerts as
		// true and smsInstantAlerts as false.
		clickFirstExact("ENABLE EMAIL NEWS ALERTS")
		clickFirstExact("My Watchlist")
		clickFirstExact("ADD HOLDING")
		waitForText("This asset has been added to your watchlist")
		val h = backend.holdingState(email, "NVXA")!!
		assertEquals("My Watchlist", h["list"])
		assertEquals(12.0, h["shares"])
		// This test never types a cost basis. The stored Double is compared with a 0.001
		// tolerance.
		assertEquals(182.4, h["costBasis"] as Double, 0.001)
		assertEquals("Long term", h["notes"])
		assertEquals(true, h["instantAlerts"])
		assertEquals(false, h["smsInstantAlerts"])
	}

	@Test
	fun addMultipleHoldingsSendsEachWithItsShares() {
		val email = signedInUser()
		// A second list is seeded so that the target has to be picked rather than defaulted.
		backend.addWatchList(email, "Long Term")
		launch()
		openEditHub()
		clickFirstExact("ADD MULTIPLE HOLDINGS")
		waitForText("ADD HOLDINGS", exact = true)
		textFields()[0].performTextInput("Novexa")
		clickText("Novexa Systems Inc.")
		// Each picked asset becomes a numbered row, while the search field stays at index 0 and is
		// reused for the next search.
		waitForText("1. NVXA")
		textFields()[0].performTextInput("Bramble")
		clickText("Bramble Lumen Corp.")
		waitForText("2. BRML")
		// Field 1 is the first row's shares, so NVXA gets 5 and BRML keeps its default, which is
		// stored as 0.0.
		textFields()[1].performTextReplacement("5")
		clickFirstExact("Long Term")
		clickFirstExact("ADD HOLDINGS")
		waitForText("This assets have been added to your watchlist")
		assertEquals(setOf("NVXA", "BRML"), backend.holdingSymbols(email, "Long Term").toSet())
		assertEquals(5.0, backend.holdingState(email, "NVXA")!!["shares"])
		assertEquals(0.0, backend.holdingState(email, "BRML")!!["shares"])
		// Dismissing the success dialog leads back to the watch-list screen with its OVERVIEW.
		clickFirstExact("OK")
		waitForText("OVERVIEW")
	}

	@Test
	fun addWatchListShowsSuccessAndRefreshesLists() {
		val email = signedInUser()
		launch()
		openEditHub()
		clickFirstExact("ADD A WATCHLIST")
		waitForText("ADD WATCHLIST", exact = true)
		textFields()[0].performTextInput("Growth Picks")
		clickFirstExact("ADD WATCHLIST")
		waitForText("Your new watchlist has been added")
		// The new list is appended after the default one on the backend.
		assertEquals(listOf("My Watchlist", "Growth Picks"), backend.watchListNames(email))
		// The lists are fetched again two seconds after the success.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
		compose.waitForIdle()
		clickFirstExact("OK")
		waitForText("OVERVIEW")
		// The pencil reopens the hub, which only lists the new name once the delayed refresh has
		// fetched it.
		clickPencil()
		waitForText("Growth Picks", exact = true)
	}

	@Test
	fun moveSelectedHoldingToAnotherList() {
		val email = signedInUser()
		// Both holdings are seeded on the backend before launch, so the move screen loads its rows
		// from the server.
		backend.addHolding(email, "My Watchlist", "NVXA", 2.0, 100.0)
		backend.addHolding(email, "My Watchlist", "BRML", 10.0, 50.0)
		backend.addWatchList(email, "Long Term")
		launch()
		openEditHub()
		clickFirstExact("Long Term")
		waitForText("MOVE TO LONG TERM", exact = true)
		waitForText("NVXA", exact = true)
		// By name Bramble comes first; by shares held Novexa (2 before 10).
		assertTrue(top("BRML") < top("NVXA"))
		// Switches the sort from Name to Shares Held, and the reorder is then awaited rather than
		// assumed to be immediate.
		clickFirstExact("Name")
		clickFirstExact("Shares Held")
		compose.waitUntil(10_000) { top("NVXA") < top("BRML") }
		// Only NVXA is ticked, through the checkbox nearest its row, so BRML must stay in the
		// default list.
		checkboxOfRow("NVXA").performScrollToIfScrollable().performClick()
		clickFirstExact("MOVE TO LONG TERM")
		waitForText("This change has been completed")
		assertEquals(listOf("NVXA"), backend.holdingSymbols(email, "Long Term"))
		assertEquals(listOf("BRML"), backend.holdingSymbols(email, "My Watchlist"))
	}

	@Test
	fun enableAndDisableAlertsOfHoldings() {
		val email = signedInUser()
		backend.addHolding(email, "My Watchlist", "NVXA", 10.0, 100.0)
		backend.addHolding(email, "My Watchlist", "BRML", 2.0, 50.0)
		// BRML starts with alerts on and NVXA with them off, so ticking both should flip each one:
		// NVXA on, BRML off.
		backend.setInstantAlerts(email, "BRML", true)
		launch()
		openEditHub()
		clickFirstExact("ENABLE OR DISABLE ALERTS")
		waitForText("NVXA", exact = true)
		checkboxOfRow("NVXA").performScrollToIfScrollable().performClick()
		checkboxOfRow("BRML").performScrollToIfScrollable().performClick()
		clickFirstExact("SAVE ALERTS")
		// Saving runs asynchronously, so the backend state is polled until both flips have landed
		// or 10 s have passed.
		compose.waitUntil(10_000) {
			backend.holdingState(email, "NVXA")!!["instantAlerts"] == true &&
				backend.holdingState(email, "BRML")!!["instantAlerts"] == false
		}
	}
}

/** How a user gets to the edit screens, and what their tests do there. */
abstract class EditScreensTest : AppTest() {

	/** Home → drawer → the watch-list screen → its pencil icon → the hub. */
	fun openEditHub() {
		waitForText("FOLLOW STOCKS")
		// The home screen may still be set up anew right after the start (its state, the drawer's
		// flag with it, is then lost): open the drawer again until it shows.
		for (i in 1..5) {
			compose.waitForIdle()
			// The first clickable node is taken as the menu button, and five tries bound the retry
			// if the drawer never opens.
			compose.onAllNodes(hasClickAction())[0].performTouchInput { click() }
			settle()
			// "My Watchlists" shows only once the drawer is open, and finding it ends the retries.
			if (compose.onAllNodesWithText("My Watchlists").fetchSemanticsNodes().isNotEmpty()) break
		}
		clickWatchListScreenEntry()
		waitForText("OVERVIEW")
		clickPencil()
		waitForText("Move Holdings To")
	}

	/** The watch-list screen's header: menu icon at the start, pencil icon at the end. */
	fun clickPencil() = clickUnlabelledIcon { nodes -> nodes.maxByOrNull { it.boundsInRoot.right } }

	/** Clicks one of the clickable icons without text in the top 100 dp, as picked. */
	fun clickUnlabelledIcon(pick: (List<SemanticsNode>) -> SemanticsNode?) {
		compose.waitForIdle()
		// 100 dp, converted with the test's density, bounds the header band, and icons lower down
		// are ignored.
		val limit = with(compose.density) { 100.dp.toPx() }
		// A node matches only when it has no text, no content description and no editable text, so
		// labelled buttons and input fields never count.
		val unlabelled = hasClickAction() and SemanticsMatcher("has no text") {
			!it.config.contains(SemanticsProperties.Text) && !it.config.contains(SemanticsProperties.ContentDescription) &&
				!it.config.contains(SemanticsProperties.EditableText) && it.boundsInRoot.bottom <= limit
		}
		compose.waitUntil(10_000) { compose.onAllNodes(unlabelled).fetchSemanticsNodes().isNotEmpty() }
		val nodes = compose.onAllNodes(unlabelled).fetchSemanticsNodes()
		// If pick finds nothing, the !! throws and the test fails instead of clicking some other
		// node.
		val chosen = pick(nodes)!!
		// The index found in the fetched list is reused on a fresh query with the same matcher,
		// which relies on both queries listing nodes in the same order.
		compose.onAllNodes(unlabelled)[nodes.indexOf(chosen)].performClick()
		settle()
	}

	/** Lets a second of looper and frame time pass: the drawer and the screen changes need it. */
	fun settle() {
		compose.waitForIdle()
		// Looper time and the compose clock advance separately: the first runs posted handler
		// work, the second animations and frames.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
		compose.mainClock.advanceTimeBy(1000)
		compose.waitForIdle()
	}

	fun clickText(text: String) {
		waitForText(text)
		// Matches a substring in any case and clicks the first node, scrolled into view where a
		// scrollable parent exists.
		compose.onAllNodesWithText(text, substring = true, ignoreCase = true)[0].performScrollToIfScrollable().performClick()
		settle()
	}

	/** Clicks the first node whose text is exactly this, scrolled into view. */
	fun clickFirstExact(text: String) {
		waitForText(text, exact = true)
		// onAllNodesWithText matches exact and case-sensitive text by default, which agrees with
		// the exact wait above.
		compose.onAllNodesWithText(text)[0].performScrollToIfScrollable().performClick()
		settle()
	}

	fun SemanticsNodeInteraction.performScrollToIfScrollable(): SemanticsNodeInteraction =
		try { performScrollTo() } catch (e: AssertionError) { this }

	fun back() {
		// Presses back on the resumed activity's dispatcher, as the system back button would, and
		// then waits until the hub shows again.
		val activity = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).first()
		(activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
		settle()
		waitForText("Move Holdings To")
	}

	/**
	 * Returns every node that accepts text input, in tree order. On the edit screens the search
	 * box comes first.
	 */
	fun textFields() = compose.onAllNodes(hasSetTextAction())

	/**
	 * On a screen with no text field the index becomes -1 and the lookup fails.
	 */
	fun lastTextField() = textFields()[textFields().fetchSemanticsNodes().size - 1]

	/**
	 * onNodeWithText needs exactly one node with this exact text and fails otherwise. The top is
	 * in root pixels.
	 */
	fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

	/** The checkbox of the holding row that shows this symbol (the nearest one vertically). */
	fun checkboxOfRow(symbol: String): SemanticsNodeInteraction {
		// Rows are matched by vertical position. For example, with the symbol's top at 300 px and
		// boxes at 120 and 296, the box at 296 is chosen.
		val y = top(symbol)
		val boxes = compose.onAllNodes(isToggleable()).fetchSemanticsNodes()
		// The !! fails when the screen holds no toggleable node.
		val nearest = boxes.minByOrNull { Math.abs(it.boundsInRoot.top - y) }!!
		return compose.onAllNodes(isToggleable())[boxes.indexOf(nearest)]
	}
}
