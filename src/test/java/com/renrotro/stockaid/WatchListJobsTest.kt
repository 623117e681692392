package com.renrotro.stockaid

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The watch-list screen and its tabs, reached from home through the drawer's
 * "My Watchlists", signed in with holdings in two lists of the stand-in backend.
 */
class WatchListJobsTest : AppTest() {

	/** A signed-in user with NVXA and BRML in "My Watchlist" and ORBT and QRTH in "Growth Picks"; home shown. */
	private fun homeWithTwoLists(): String {
		val email = signedInUser()
		backend.addHolding(email, "My Watchlist", "NVXA", 10.0, 150.0)
		backend.addHolding(email, "My Watchlist", "BRML", 20.0, 50.0)
		backend.addHolding(email, "Growth Picks", "ORBT", 5.0, 120.0)
		backend.addHolding(email, "Growth Picks", "QRTH", 8.0, 90.0)
		launch()
		waitForText("FOLLOW STOCKS")
		return email
	}

	/** Home → drawer (the top bar's menu icon, the screen's first clickable) → My Watchlists → the chooser. */
	private fun openWatchListChooser() {
		compose.onAllNodes(hasClickAction())[0].performClick()
		compose.waitForIdle()
		click("My Watchlists")
		waitForText("Choose A Watchlist")
		waitForText("Growth Picks")
	}

	private fun openTab(title: String) {
		compose.onNodeWithText(title, substring = true).performScrollTo().performClick()
		compose.waitForIdle()
	}

	private fun top(text: String) =
		compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes()[0].boundsInRoot.top

	private fun chooseGrowthPicks() {
		homeWithTwoLists()
		openWatchListChooser()
		clickExact("Growth Picks")
		waitForText("Orbitane Aerospace")
		// The chosen list alone shows once its requests have answered.
		waitUntilGone("Novexa Systems")
		backendIdle()
	}

	@Test
	fun chooseAListThenAllListsAndSortTheHoldings() {
		chooseGrowthPicks()
		waitForText("Quartzhaven Pharmaceuticals")
		assertTrue("only the chosen list's holdings", !shown("Novexa Systems"))
		// The title opens the chooser again: it still offers both lists, and all lists show again.
		clickExact("Growth Picks")
		waitForText("Choose A Watchlist")
		waitForText("My Watchlist")
		clickExact("All Watchlists")
		waitForText("Novexa Systems")
		waitForText("Orbitane Aerospace")
		// By name (the default): Bramble before Novexa; by shares held: Novexa (10) before Bramble (20).
		assertTrue(top("Bramble Lumen") < top("Novexa Systems"))
		clickExact("Name")
		clickExact("Shares Held")
		compose.waitUntil(10_000) { shown("Novexa Systems") && shown("Bramble Lumen") && top("Novexa Systems") < top("Bramble Lumen") }
		// Descending reverses the order.
		clickExact("Ascending")
		clickExact("Descending")
		compose.waitUntil(10_000) { top("Bramble Lumen") < top("Novexa Systems") }
	}

	/** The title names the chosen list again after a holding's details and back (the choice outlives the screen). */
	@Test
	fun theChosenListIsStillNamedAfterAHoldingsDetails() {
		chooseGrowthPicks()
		click("Quartzhaven Pharmaceuticals")
		waitForText("Shares Held")
		withActivity { it.onBackPressedDispatcher.onBackPressed() }
		waitForText("OVERVIEW")
		waitForText("Quartzhaven Pharmaceuticals")
		assertTrue("the title still names the chosen list", shown("Growth Picks") && !shown("All Watchlists"))
	}

	/** Back closes the chooser, then returns the pager to its first page, then leaves the screen. */
	@Test
	fun backClosesTheChooserThenReturnsToTheFirstPageThenLeaves() {
		homeWithTwoLists()
		openWatchListChooser()
		withActivity { it.onBackPressedDispatcher.onBackPressed() }
		waitUntilGone("Choose A Watchlist")
		waitForText("OVERVIEW")
		openTab("STATISTICS")
		waitForText("Portfolio Returns")
		withActivity { it.onBackPressedDispatcher.onBackPressed() }
		waitUntilGone("Portfolio Returns")
		waitForText("Novexa Systems")
		withActivity { it.onBackPressedDispatcher.onBackPressed() }
		waitForText("FOLLOW STOCKS")
	}

	@Test
	fun statisticsOfTheChosenListShowEveryBlockAndTheChart() {
		chooseGrowthPicks()
		openTab("STATISTICS")
		for (block in listOf(
			"Asset Allocation by Sector", "Largest Holdings", "Portfolio Returns", "Biggest Winners", "Biggest Losers",
			"Portfolio Performance", "Portfolio P/E Ratio", "Portfolio Volatility (Beta)", "Average Market Cap",
			"Forecasted Earnings Growth", "Portfolio Dividends"
		)) waitForText(block)
		// ORBT 5 × 138.90 and QRTH 8 × 96.75, by sector, as fractions of the list's value.
		waitForText("Industrials 47.29%", exact = true)
		waitForText("Healthcare 52.71%", exact = true)
		// The performance chart's legend, and its axis, whose top label is the portfolio's best return in the year (30.11 %) rounded down.
		waitForText("Portfolio")
		waitForText("30%", exact = true)
		assertTrue(shown("Orbitane"))
		assertTrue(!shown("Novexa"))
	}

	/** The chart's portfolio line (its first colour) runs to the newest point, at the chart's right end, 16 dp before the screen's. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w411dp-h891dp")
	fun thePortfolioLineReachesItsNewestPoint() {
		chooseGrowthPicks()
		openTab("STATISTICS")
		compose.onNodeWithText("Portfolio").performScrollTo()
		compose.waitForIdle()
		val screen = activity().window.decorView
		val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
		screen.draw(Canvas(bitmap))
		val right = (0 until bitmap.width).last { x -> (0 until bitmap.height).any { bitmap.getPixel(x, it) == 0xFF107169.toInt() } }
		assertTrue("the line ends at x $right of ${bitmap.width}", right > bitmap.width - 26 * screen.resources.displayMetrics.density)
	}

	@Test
	fun headlinesOfTheChosenListThenOfAllLists() {
		chooseGrowthPicks()
		openTab("HEADLINES")
		waitForText("Orbitane will launch a constellation")
		assertTrue(!shown("Novexa Systems raised its revenue guidance"))
		clickExact("Growth Picks")
		clickExact("All Watchlists")
		waitForText("Novexa Systems raised its revenue guidance")
	}

	@Test
	fun calendarEventsOfTheChosenList() {
		chooseGrowthPicks()
		openTab("CALENDAR")
		waitForText("Orbitane Aerospace Q2 earnings")
		waitForText("Quartzhaven investor day")
		waitForText("Conference Call")
		assertTrue(!shown("Novexa Systems Q2 earnings"))
	}

	@Test
	fun ratingsOfTheChosenList() {
		chooseGrowthPicks()
		openTab("RATINGS")
		waitForText("Kestrel Brothers")
		waitForText("Neutral ➝ Buy")
		assertTrue(!shown("Pellmore Capital"))
	}

	@Test
	fun insiderTradesOfTheChosenList() {
		chooseGrowthPicks()
		openTab("INSIDER TRADES")
		waitForText("Lena Sorensen")
		waitForText("Helen Okafor")
		assertTrue(!shown("Dana Whitlock"))
	}
}
