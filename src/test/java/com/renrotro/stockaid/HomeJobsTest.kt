package com.renrotro.stockaid

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.renrotro.stockaid.managers.DataManager
import com.renrotro.stockaid.models.ReviewInfo
import com.renrotro.stockaid.utils.repos.ReviewRepo
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** What the home-screen tests share: a phone-sized screen, the page's parts, the web view, the network. */
@Config(qualifiers = "w411dp-h891dp")
abstract class HomeTest : AppTest() {

	/** Signs a new user in, starts the app and waits for the home page's data. */
	fun home(): String {
		val email = signedInUser()
		launch()
		waitForText("FOLLOW STOCKS")
		backendIdle()
		return email
	}

	/** The text node with exactly this text (the first, or the last with [last]), scrolled into view. */
	fun node(text: String, last: Boolean = false): SemanticsNodeInteraction {
		waitForText(text)
		val all = compose.onAllNodesWithText(text, useUnmergedTree = true)
		val n = all.fetchSemanticsNodes().size
		val node = all[if (last) n - 1 else 0]
		try {
			node.performScrollTo()
		} catch (e: AssertionError) {
			// not inside a scrolling container
		}
		return node
	}

	fun tap(text: String, last: Boolean = false) {
		node(text, last).performClick()
		compose.waitForIdle()
	}

	fun count(text: String, substring: Boolean = false) =
		compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().size

	/** Clickable images without text: the top bar's drawer button (or back arrow), then its search button. */
	fun iconButton(index: Int): SemanticsNodeInteraction {
		val noText = SemanticsMatcher("has no text") {
			it.config.getOrNull(SemanticsProperties.Text).isNullOrEmpty() && it.config.getOrNull(SemanticsProperties.EditableText) == null
		}
		return compose.onAllNodes(hasClickAction() and noText)[index]
	}

	fun searchField() = compose.onNode(hasSetTextAction() and hasText("Enter Ticker..."))

	fun back() {
		(activity() as ComponentActivity).onBackPressedDispatcher.onBackPressed()
		compose.waitForIdle()
	}

	/** The web view shows [url], which DataManager holds (unless the route names its own); then back to the page before. */
	fun assertWebView(url: String, fromDataManager: Boolean = true) {
		assertEquals(url, webViewUrl())
		if (fromDataManager) assertEquals(url, dataManager().url())
		back()
		compose.waitUntil(10_000) { findWebView(activity().window.decorView) == null }
	}

	/** GET of the backend with this user's token, as text. */
	fun backendGet(path: String, email: String): String {
		val c = URL(backend.baseUrl() + path).openConnection() as HttpURLConnection
		c.setRequestProperty("Authorization", "Bearer " + backend.tokenFor(email))
		return c.inputStream.bufferedReader().readText()
	}

	fun selectedSymbol() = dataManager().holdingSelected.value?.holding?.symbol

	/** The holding-details screen of [symbol], then back. */
	fun assertDetailsOf(symbol: String, name: String) {
		waitForText("VIEW FULL PROFILE")
		backendIdle()
		compose.waitUntil(10_000) { selectedSymbol() == symbol }
		waitForText(name)
		back()
		compose.waitUntil(10_000) { count("VIEW FULL PROFILE") == 0 }
	}

	fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

	fun reviewRepo(): ReviewRepo = GlobalContext.get().get()

	/** Runs the main looper's clock on by [minutes] minutes, a minute at a time, until [done]. */
	fun advanceMinutesUntil(minutes: Long, done: () -> Boolean) {
		compose.waitUntil(10_000) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
			done()
		}
		assertTrue(minutes > 0)
	}
}

/** The home screen's jobs, each reached from the app's start with a signed-in user. */
class HomeJobsTest : HomeTest() {

	/** Every section of the home page shows the backend's data; the see-more buttons expand and collapse. */
	@Test
	fun homeSectionsShowAndExpand() {
		home()
		// ticker (currentmarketdata): DJIA is shown as DOW
		waitForText("DOW")
		waitForText("S&P 500")
		// latest news (newsheadlines): the newest seven headlines
		waitForText("Latest Stock Market News")
		waitForText("Orbitane Aerospace lands satellite launch contract")
		noText("Kernelite slides to a new yearly low")
		// sector map (sectormap)
		waitForText("Sector Performance")
		assertTrue(dataManager().sectorMap().value?.imageUrl!!.endsWith("images/sectormap-performance.png"))
		// ads (ads): the two live ads, the expired one never
		waitForText("Track every dividend")
		waitForText("Free stock screener")
		noText("Last year's webinar")
		// popular stocks (popularstocks)
		node("Popular Stocks")
		waitForText("Novexa Systems Inc.")
		// analyst ratings (renrotro): seven, then all nine, then seven again
		assertEquals(7, count("Firm: "))
		tap("SEE ALL ANALYST RATINGS")
		assertEquals(9, count("Firm: "))
		tap("SEE LESS")
		assertEquals(7, count("Firm: "))
		// today's top gainers and losers (todaystopgainers / todaystoplosers)
		node("Today's Top Gainers")
		waitForText("Orbitane Aerospace")
		tap("SEE MORE TOP GAINERS")
		noText("SEE MORE TOP GAINERS")
		tap("SEE LESS")
		node("Today's Top Losers")
		waitForText("Copperwick Retail Group")
		tap("SEE MORE TOP LOSERS")
		noText("SEE MORE TOP LOSERS")
		// SEE MORE NEWS: first every headline, then the full news page in the web view
		tap("SEE MORE NEWS")
		waitForText("Kernelite slides to a new yearly low")
		tap("SEE MORE NEWS")
		assertWebView("https://example.com/news/")
		waitForText("FOLLOW STOCKS")
	}

	/** Typing searches (autofill); suggestions grouped; company, cryptocurrency, page and news rows open; empty term. */
	@Test
	fun searchOpensEachKindOfSuggestion() {
		home()
		searchField().performTextInput("novexa")
		waitForText("Cryptocurrencies")
		// the groups in the code's order: pages (no heading), Companies, Cryptocurrencies, Trending News
		val top = { t: String -> compose.onAllNodesWithText(t)[0].fetchSemanticsNode().boundsInRoot.top }
		assertTrue(top("Companies") < top("Novexa Systems Inc.") && top("Novexa Systems Inc.") < top("Cryptocurrencies"))
		assertTrue(top("Cryptocurrencies") < top("Trending News") && top("Trending News") < top("Novexa opens second design center"))
		// a company → holding/{prefix}/{symbol}
		tap("Novexa Systems Inc.")
		assertDetailsOf("NVXA", "Novexa Systems Inc.")
		// a cryptocurrency → search/assets → holding details
		searchField().performTextClearance()
		searchField().performTextInput("zephyr")
		// every reply in before the tap, so none redraws the suggestions under it
		backendIdle()
		tap("Zephyrcoin")
		assertDetailsOf("ZPHC", "Zephyrcoin")
		// a data/calendar page and a news row → the web view
		searchField().performTextClearance()
		searchField().performTextInput("dividend")
		backendIdle()
		tap("Dividend Calendar")
		assertWebView("https://example.com/dividend-calendar/")
		tap("Helixbank raises dividend by 7%")
		assertWebView("https://example.net/finance/helixbank-dividend")
		// an empty term: the suggestions go, and the search button only says so
		searchField().performTextClearance()
		waitForText("Latest Stock Market News")
		noText("Trending News")
		iconButton(1).performClick()
		assertEquals("Please enter a search term.", lastToast())
	}

	/** Follow mode, tick two popular stocks, choose the watch list, ADD → POST holding. */
	@Test
	fun followStocksAddsThemToTheChosenList() {
		val email = home()
		tap("FOLLOW STOCKS")
		waitForText("FOLLOWING")
		val boxes = compose.onAllNodes(isToggleable())
		assertEquals(6, boxes.fetchSemanticsNodes().size)
		boxes[0].performScrollTo().performClick()
		boxes[1].performScrollTo().performClick()
		tap("FOLLOWING")
		waitForText("Choose Watchlist")
		tap("My Watchlist")
		tap("ADD")
		backendIdle()
		waitForText("FOLLOW STOCKS")
		noText("Choose Watchlist")
		val lists = backendGet("watchlist/current", email)
		assertTrue(lists, lists.contains("\"NVXA\"") && lists.contains("\"ORBT\""))
		assertFalse(lists, lists.contains("\"QRTH\""))
	}

	/** A row of each home list (popular, ratings, gainers, losers) opens holding/{prefix}/{symbol}. */
	@Test
	fun homeListsOpenHoldingDetails() {
		home()
		tap("NVXA")                       // popular stocks' first row
		assertDetailsOf("NVXA", "Novexa Systems Inc.")
		tap("BRML")                       // not popular: its first row is an analyst rating
		assertDetailsOf("BRML", "Bramble Lumen Corp.")
		tap("VTRX", last = true)          // top gainers (VTRX is also popular, further up)
		assertDetailsOf("VTRX", "Vantrix Total Market ETF")
		tap("CPRW", last = true)          // top losers (CPRW is also popular and rated, further up)
		assertDetailsOf("CPRW", "Copperwick Retail Group")
	}

	/** The drawer's entries reach their screens; its log-out dialog cancels; delete account deletes. */
	@Test
	fun navigationDrawerEntries() {
		val email = home()
		val openDrawer = {
			waitForText("FOLLOW STOCKS")
			iconButton(0).performClick()
			waitForText("Privacy Policy")
		}
		openDrawer()
		tap("My Watchlists")
		waitForText("Choose A Watchlist")
		// Back first closes the chooser, then leaves the watch-list screen.
		back()
		back()
		openDrawer()
		tap("Add a Holding")
		waitForText("ADD HOLDING")
		back()
		openDrawer()
		tap("Privacy Policy")
		assertWebView("https://www.company.example/terms/#privacy-policy", fromDataManager = false)
		openDrawer()
		tap("Logout")
		waitForText("Are you sure you want to log out?")
		tap("Cancel")
		noText("Are you sure you want to log out?")
		tap("Delete Account")
		waitForText("Delete Your Account")
		compose.onNode(hasSetTextAction() and hasText("Email")).performTextInput(email)
		tap("Delete")
		waitForText("GET STARTED")
		assertNull(storedToken())
		assertNull(backend.tokenFor(email))
	}

	/** The links the home page opens show their URL in the in-app web view. */
	@Test
	fun linksOpenInTheWebView() {
		home()
		tap("Orbitane Aerospace lands satellite launch contract")
		assertWebView("https://example.com/news/orbitane-contract")
		tap("LEARN MORE")
		assertWebView("https://example.com/ads/dividends")
		val firm = dataManager().ratings().value!!.ratings[0]
		tap(firm.brokerageTitle)
		assertWebView(firm.brokerageURL)
	}

	/** Two weeks after the first open the prompt shows five minutes after start; "No", then OK, is stored in Room. */
	@Test
	fun reviewPromptShowsWhenDueAndTheChoiceIsStored() {
		val firstOpen = System.currentTimeMillis() - Duration.ofDays(15).toMillis()
		runBlocking { reviewRepo().storeToCache(ReviewInfo(firstOpen)) }
		home()
		advanceMinutesUntil(6) { count("Enjoying the app?") > 0 }
		tap("No")
		waitForText("Send us feedback")
		tap("OK")
		compose.waitUntil(10_000) { runBlocking { reviewRepo().checkCache() }?.tookAction == true }
		assertEquals(firstOpen, runBlocking { reviewRepo().checkCache() }!!.firstOpen)
		noText("Enjoying the app?")
	}
}
