package com.renrotro.stockaid

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import com.renrotro.stockaid.models.HoldingDetails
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
import org.robolectric.shadows.ShadowToast

/** The rules the home-screen jobs rest on: the follow selection and the review prompt's timing. */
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
}
