package com.renrotro.stockaid

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.renrotro.stockaid.models.HoldingDetails
import com.renrotro.stockaid.models.RenroTroResponse
import com.renrotro.stockaid.models.ReviewInfo
import com.renrotro.stockaid.models.WatchListCurrentItem
import com.renrotro.stockaid.ui.mainScreenWithSearch.FollowSelectedAction
import com.renrotro.stockaid.ui.mainScreenWithSearch.FollowToggle
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The rules the home-screen jobs rest on: the follow selection, the review prompt's timing, back, ratings and the web view. */
class HomeRulesTest : HomeTest() {

	private fun stock(symbol: String, id: String) = HoldingDetails(id = id, symbol = symbol, name = symbol, prefix = "NYSE", currency = "USD", consensusRatingScore = 0f, currentPrice = 1f)

	/** FollowToggle flips a pick; ADD needs a chosen list, then sends a copy of the picks to the list's id and leaves follow mode. */
	@Test
	fun followSelectionNeedsAListAndSendsItsId() {
		val a = stock("AAA", "1")
		val b = stock("BBB", "2")
		val picks = mutableStateListOf<HoldingDetails>()
		FollowToggle(picks, a)()
		FollowToggle(picks, b)()
		FollowToggle(picks, b)()
		assertEquals(listOf(a), picks.toList())

		val sent = mutableListOf<Pair<List<HoldingDetails>, String>>()
		val listSelected = mutableStateOf<WatchListCurrentItem?>(null)
		val text = mutableStateOf("FOLLOWING")
		val following = mutableStateOf(true)
		val dialog = mutableStateOf(true)
		val add = FollowSelectedAction(picks, { l, id -> sent.add(l to id) }, ApplicationProvider.getApplicationContext(), listSelected, text, following, dialog)
		add()
		assertEquals("Select a Watchlist", ShadowToast.getTextOfLatestToast())
		assertTrue(sent.isEmpty())
		assertEquals(listOf(a), picks.toList())
		assertTrue(following.value && dialog.value)

		listSelected.value = WatchListCurrentItem(displayPriority = 1, holdings = ArrayList(), id = "wl-7", name = "Tech")
		add()
		assertEquals(listOf(listOf(a) to "wl-7"), sent)
		assertTrue(picks.isEmpty())
		assertFalse(following.value || dialog.value)
		assertEquals("FOLLOW STOCKS", text.value)
	}

	/** checkReview: only more than two weeks after the first open, and only while no choice is stored. */
	@Test
	fun reviewShowsOnlyTwoWeeksAfterFirstOpenWithoutAChoice() {
		val dm = dataManager()
		// the first start stores the first open (and so ends DataManager's start-up work)
		compose.waitUntil(10_000) { runBlocking { reviewRepo().checkCache() } != null }
		val day = Duration.ofDays(1).toMillis()
		val now = System.currentTimeMillis()
		val cases = listOf(
			ReviewInfo(now - 15 * day) to true,
			ReviewInfo(now - 13 * day) to false,
			ReviewInfo(now - 15 * day, tookAction = false) to false,
			ReviewInfo(now - 15 * day, tookAction = true) to false,
		)
		for ((info, shows) in cases) {
			dm.showReview().value = false
			dm.checkReview(info)
			assertEquals(info.toString(), shows, dm.showReview().value)
		}
	}

	/** Back on home first clears an entered search, then closes the open drawer, and keeps the page; the app stays open. */
	@Test
	fun backClearsTheSearchAndStaysHome() {
		home()
		searchField().performTextInput("novexa")
		waitForText("Cryptocurrencies")
		back()
		waitUntilGone("Cryptocurrencies")
		waitForText("Latest Stock Market News")
		assertFalse(withActivity { it.isFinishing })
		iconButton(0).performClick()
		waitForText("Privacy Policy")
		back()
		waitUntilGone("Privacy Policy")
		// Home is still on the back stack: leaving the watch-list screen returns to it.
		iconButton(0).performClick()
		tap("My Watchlists")
		waitForText("Choose A Watchlist")
		back()
		back()
		waitForText("FOLLOW STOCKS")
	}

	/** A rating's words that hold "to", "from" or "at" stay whole; only those words alone are dropped. */
	@Test
	fun ratingDetailsKeepWholeWords() {
		home()
		val ratings = dataManager().ratings()
		val first = ratings.value!!.ratings[0]
		ratings.value = RenroTroResponse(listOf(first.copy(actionDetail = "Sector Perform ➝ Accumulate"), first.copy(id = 99, actionDetail = "from $10.00 to $12.00")))
		waitForText("Sector Perform ➝ Accumulate")
		waitForText("$10.00  $12.00")
	}

	/** The web view keeps the page the user went on to when a page finishes and the screen recomposes. */
	@Test
	fun webViewKeepsThePageTheUserWentOnTo() {
		home()
		tap("Orbitane Aerospace lands satellite launch contract")
		assertEquals("https://example.com/news/orbitane-contract", webViewUrl())
		val next = "https://example.com/news/next"
		withActivity {
			val view = findWebView(it.window.decorView)!!
			view.loadUrl(next)
			shadowOf(view).webViewClient.onPageFinished(view, next)
		}
		assertEquals(next, webViewUrl())
	}
}
