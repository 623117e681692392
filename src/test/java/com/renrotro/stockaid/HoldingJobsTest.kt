package com.renrotro.stockaid

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The watch-list screen's earnings, SEC filings and portfolio ideas tabs, their rows,
 * holding details and edit holding, reached from home (the drawer's entry after Home) for a user with
 * holdings in two lists: Growth (NVXA) and Income (HLXB). Default (small) screen: lists show their first rows.
 */
class HoldingJobsTest : AppTest() {

	private lateinit var email: String

	private fun openWatchLists() {
		email = signedInUser()
		backend.addHolding(email, "Growth", "NVXA", 10.0, 100.0)
		backend.addHolding(email, "Income", "HLXB", 5.0, 40.0)
		launch()
		waitForText("FOLLOW STOCKS")
		openWatchListsFromHome()
	}

	private fun tab(title: String) {
		val tab = compose.onAllNodesWithText(title, substring = true)[0]
		tab.performScrollTo()
		tab.performClick()
		backendIdle()
	}

	/** Picks the list in the chooser that the title (the selected list's name) opens. */
	private fun chooseList(current: String, name: String) {
		click(current)
		waitForText("Choose A Watchlist")
		val nodes = compose.onAllNodesWithText(name)
		nodes[nodes.fetchSemanticsNodes().size - 1].performClick()
		backendIdle()
	}

	private fun scrollClick(text: String) {
		waitForText(text)
		compose.onAllNodesWithText(text, substring = true)[0].performScrollTo().performClick()
		backendIdle()
	}

	private fun holding(symbol: String): Map<String, Any> {
		val l = backend.holdingsOf(email, symbol)
		assertEquals("holdings of $symbol", 1, l.size)
		return l[0]
	}

	/** Holding details of a row of the overview tab. */
	private fun openDetails(name: String, symbol: String) {
		openWatchLists()
		click(name)
		waitForText("Shares Held")
		waitForText(symbol)
		backendIdle()
	}

	@Test
	fun earningsOfAllListsThenOfTheChosenList() {
		openWatchLists()
		tab("EARNINGS")
		waitForText("Release Time:")
		waitForText("Novexa Systems")
		waitForText("Helixbank Financial")
		chooseList("All Watchlists", "Income")
		waitUntilGone("Novexa Systems")
		waitForText("Helixbank Financial")
		waitForText("Quarter:")
	}

	@Test
	fun secFilingsOfAllListsThenOfTheChosenList() {
		openWatchLists()
		tab("SEC FILINGS")
		waitForText("Form: 8-K")
		waitForText("Form: 4")
		waitForText("Filed: ")
		chooseList("All Watchlists", "Growth")
		waitUntilGone("Form: 8-K")
		waitForText("Form: 4")
	}

	@Test
	fun portfolioIdeasOfAllListsThenOfTheChosenList() {
		openWatchLists()
		tab("PORTFOLIO IDEAS")
		waitForText("Orbitane Aerospace")
		waitForText("Vantrix Total Market ETF")
		waitForText("Asset Type:")
		waitForText("$12.80 Billion")
		chooseList("All Watchlists", "Income")
		waitUntilGone("Orbitane Aerospace")
		waitForText("Vantrix Total Market ETF")
	}

	@Test
	fun anEarningsCardOpensItsPageInTheWebView() {
		openWatchLists()
		tab("EARNINGS")
		waitForText("Release Time:")
		// The card's body (not its symbol link): the page of the earnings, on the site's host.
		compose.onAllNodesWithText("Novexa Systems Inc.", substring = true)[0].performClick()
		val url = webViewUrl()
		assertTrue(url, url.startsWith("https://www.") && url.endsWith("/stocks/NASDAQ/NVXA/earnings/"))
	}

	@Test
	fun holdingDetailsThenDeleteAfterConfirming() {
		openDetails("Novexa Systems", "NVXA")
		waitForText("10.0")
		waitForText("Headlines")
		// The trash icon, the rightmost of the top bar.
		clickTopBarIcon(fromRight = 0)
		waitForText("Are you sure you want to delete this holding")
		compose.onAllNodesWithText("DELETE")[0].performClick()
		compose.waitUntil(10_000) { backend.holdingsOf(email, "NVXA").isEmpty() }
		waitForText("OVERVIEW")
		assertEquals(1, backend.holdingsOf(email, "HLXB").size)
	}

	/** The details of a stock in no list show the add icon, which opens the add screen with it; ADD HOLDING adds it. */
	@Test
	fun aStockInNoListIsAddedFromItsDetails() {
		email = signedInUser()
		launch()
		waitForText("FOLLOW STOCKS")
		backendIdle()
		scrollClick("ORBT")
		waitForText("VIEW FULL PROFILE")
		backendIdle()
		clickTopBarIcon(fromRight = 0)
		waitForText("Adding:")
		waitForText("Orbitane Aerospace")
		scrollClick("My Watchlist")
		scrollClick("ADD HOLDING")
		waitForText("This asset has been added to your watchlist")
		assertEquals("My Watchlist", holding("ORBT")["list"])
	}

	@Test
	fun editHoldingSavesItsFieldsAndMovesIt() {
		openDetails("Novexa Systems", "NVXA")
		// The pencil, left of the trash icon.
		clickTopBarIcon(fromRight = 1)
		waitForText("Edit Holding")
		waitForText("SAVE HOLDING")
		val fields = compose.onAllNodes(hasSetTextAction())
		val shares = fields[0].fetchSemanticsNode().boundsInRoot
		// "+" is the icon right of the shares field.
		clickIcon { nodes ->
			nodes.filter { it.boundsInRoot.center.y in shares.top..shares.bottom }.maxBy { it.boundsInRoot.left }
		}
		fields[1].performTextReplacement("95.5")
		scrollClick("SET UP PRICE ALERTS")
		fields[2].performTextReplacement("150")
		fields[4].performTextReplacement("long term")
		compose.onAllNodesWithText("Income")[0].performScrollTo().performClick()
		scrollClick("SAVE HOLDING")
		waitForText("Your change has been made")
		compose.waitUntil(10_000) { backend.holdingsOf(email, "NVXA").firstOrNull()?.get("list") == "Income" }
		val h = holding("NVXA")
		assertEquals(11.0, h["shares"] as Double, 1e-6)
		assertEquals(95.5, h["costBasis"] as Double, 1e-6)
		assertEquals(150.0, h["alertAbovePrice"] as Double, 1e-6)
		assertEquals("long term", h["notes"])
	}
}

/** Clickable nodes with neither text nor a description and not text fields: the app's icons. */
internal fun AppTest.icons(): List<SemanticsNode> = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().filter {
	it.config.getOrNull(SemanticsProperties.Text).isNullOrEmpty() && SemanticsActions.SetText !in it.config &&
		it.config.getOrNull(SemanticsProperties.ContentDescription).isNullOrEmpty()
}

internal fun AppTest.clickIcon(pick: (List<SemanticsNode>) -> SemanticsNode) {
	compose.waitForIdle()
	val id = pick(icons()).id
	compose.onNode(SemanticsMatcher("node $id") { it.id == id }).performClick()
	compose.waitForIdle()
}

/** An icon (small, clickable, without text) of the screen's top bar: the leftmost (a back arrow, the drawer), or the n-th from the right. */
internal fun AppTest.clickTopBarIcon(fromLeft: Boolean = false, fromRight: Int = 0) = clickIcon { nodes ->
	val top = nodes.filter { it.boundsInRoot.top < 150f && it.boundsInRoot.width < 100f && it.boundsInRoot.height < 100f }
	if (fromLeft) top.minBy { it.boundsInRoot.left } else top.sortedByDescending { it.boundsInRoot.right }[fromRight]
}

/** From home, once its loads are done: the drawer's button (the screen's first clickable, top left), then the entry after Home. */
internal fun AppTest.openWatchListsFromHome() {
	backendIdle()
	compose.onAllNodes(hasClickAction())[0].performClick()
	compose.waitForIdle()
	clickWatchListScreenEntry()
	waitForText("OVERVIEW")
}

/** The open drawer's entry between Home and My Watchlists: the watch-list screen (its label is the app's name). */
internal fun AppTest.clickWatchListScreenEntry() {
	waitForText("My Watchlists")
	val entries = compose.onAllNodes(hasClickAction() and hasText("My ", substring = true)).fetchSemanticsNodes()
	val below = entries.single { it.config[SemanticsProperties.Text].joinToString() == "My Watchlists" }.boundsInRoot
	val id = entries.filter { it.boundsInRoot.bottom <= below.top }.maxBy { it.boundsInRoot.bottom }.id
	compose.onNode(SemanticsMatcher("node $id") { it.id == id }).performClick()
	compose.waitForIdle()
}

/**
 * Taps [symbol] inside the text [text] of a ClickableText (its own node, not the card it is merged
 * into; a touch on the symbol's characters, as its handler reads the tapped offset).
 */
internal fun AppTest.tapSymbolIn(text: String, symbol: String) {
	waitForText(text)
	val node = compose.onAllNodesWithText(text, substring = true, useUnmergedTree = true)[0]
	node.performScrollTo()
	val layouts = ArrayList<TextLayoutResult>()
	node.fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
	val box = layouts[0].getBoundingBox(layouts[0].layoutInput.text.text.indexOf(symbol) + 1)
	node.performTouchInput { click(box.center) }
	compose.waitForIdle()
}
