package com.renrotro.stockaid

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.renrotro.stockaid.managers.DataManager
import com.renrotro.stockaid.ui.theme.ui.headlines.HeadlinesVM
import com.renrotro.stockaid.ui.theme.ui.statistics.StatisticsVM
import com.renrotro.stockaid.utils.api.ApiStatus
import com.renrotro.stockaid.utils.formatPercentClean
import com.renrotro.stockaid.utils.formatPercentFromIntValue
import com.renrotro.stockaid.utils.toMBT
import com.renrotro.stockaid.utils.toMarketCap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

/** The rules under the watch-list screen's jobs: the chosen list and its sorting, the statistics' error path and formatting. */
class WatchListRulesTest : AppTest() {

	/** A signed-in user with ORBT and QRTH in "Growth Picks" (and NVXA in "My Watchlist"), home shown; the list's id. */
	private fun userWithGrowthPicks(): String {
		val email = signedInUser()
		backend.addHolding(email, "My Watchlist", "NVXA", 10.0, 150.0)
		backend.addHolding(email, "Growth Picks", "ORBT", 5.0, 120.0)
		backend.addHolding(email, "Growth Picks", "QRTH", 8.0, 90.0)
		launch()
		waitForText("FOLLOW STOCKS")
		// Loads all lists once the restored token is in DataManager (as the watch-list screen does).
		waitFor { dataManager().token.value != null }
		dataManager().getWatchListCurrent("name") {}
		waitFor { dataManager().watchListCurrent.value?.size == 2 }
		return backend.addWatchList(email, "Growth Picks")
	}

	@Test
	fun sortingOneChosenListShowsItAloneAndKeepsEveryListForTheChooser() {
		val growthId = userWithGrowthPicks()
		val dm = dataManager()
		// By current price QRTH (96.75) comes before ORBT (138.9).
		dm.updateWatchlistCurrentApi(growthId, "CurrentPrice", null, false, null)
		waitFor { dm.viewWatchlistCurrent.value != null }
		assertEquals(listOf("Growth Picks"), dm.viewWatchlistCurrent.value!!.map { it.name })
		assertEquals(listOf("QRTH", "ORBT"), dm.viewWatchlistCurrent.value!![0].holdings.map { it.symbol })
		// All the lists stay for the chooser and "All Watchlists", the chosen one in its new order.
		assertEquals(listOf("My Watchlist", "Growth Picks"), dm.watchListCurrent.value!!.map { it.name })
		assertEquals(listOf("QRTH", "ORBT"), dm.watchListCurrent.value!![1].holdings.map { it.symbol })
		assertEquals(listOf("NVXA"), dm.watchListCurrent.value!![0].holdings.map { it.symbol })
	}

	/** With one list chosen, a reload of all the lists (as after an edit) reloads the chosen list's view too. */
	@Test
	fun reloadingAllListsRefreshesTheChosenListsView() {
		val growthId = userWithGrowthPicks()
		val dm = dataManager()
		dm.currentWatchlistId.value = growthId
		dm.updateWatchlistCurrentApi(growthId, "name", null, false, null)
		waitFor { dm.viewWatchlistCurrent.value != null }
		backend.addHolding(backend.emailOf(dm.token.value), "Growth Picks", "NVXA", 1.0, 100.0)
		dm.getWatchListCurrent("name") {}
		waitFor { dm.viewWatchlistCurrent.value!![0].holdings.any { it.symbol == "NVXA" } }
	}

	@Test
	fun statisticsOfAnUnknownListEndInAnErrorAndTheNextRequestStillRuns() {
		val growthId = userWithGrowthPicks()
		val vm = StatisticsVM()
		vm.getCurrentListStats("no-such-list")
		waitFor { vm.apiStatusStats.value.apiStatus == ApiStatus.ERROR }
		assertNull(vm.apiStatusStats.value.data)
		assertFalse(vm.gettingStats.value)
		vm.getCurrentListStats(growthId)
		waitFor { vm.apiStatusStats.value.apiStatus == ApiStatus.SUCCESS }
		val stats = vm.apiStatusStats.value.data!!
		assertEquals(setOf("ORBT", "QRTH"), stats.largestHoldings.map { it.symbol }.toSet())
	}

	@Test
	fun headlinesOfTheNextListReplaceThoseOfAListStillLoading() {
		val growthId = userWithGrowthPicks()
		val vm = HeadlinesVM()
		vm.getCurrentHeadlines(growthId)
		// Another list is chosen before the first list's reply has come.
		vm.getCurrentHeadlines(dataManager().watchListCurrent.value!!.first { it.name == "My Watchlist" }.id)
		waitFor { !vm.getting.value }
		assertEquals(setOf("NVXA"), vm.headlineApi.value.data!!.headlines.map { it.symbol }.toSet())
	}

	@Test
	fun headlinesThatFailToLoadSayItInsteadOfLoadingForever() {
		userWithGrowthPicks()
		compose.onAllNodes(hasClickAction())[0].performClick()
		click("My Watchlists")
		waitForText("Choose A Watchlist")
		clickExact("Growth Picks")
		compose.onNodeWithText("HEADLINES").performScrollTo().performClick()
		waitForText("Orbitane will launch a constellation")
		// The chosen list is gone on the server, so its headlines answer with an error.
		dataManager().currentWatchlistId.value = "no-such-list"
		waitForText("Unable to load headlines.")
	}

	@Test
	fun statisticsOfAnEmptyListStillShowTheirBlocks() {
		val email = signedInUser()
		backend.addHolding(email, "Growth Picks", "ORBT", 5.0, 120.0)
		launch()
		waitForText("FOLLOW STOCKS")
		compose.onAllNodes(hasClickAction())[0].performClick()
		click("My Watchlists")
		waitForText("Choose A Watchlist")
		// The default list has no holdings.
		waitForText("Growth Picks")
		// The chooser's row is drawn over the overview's list titles: the last node of that text.
		val rows = compose.onAllNodesWithText("My Watchlist")
		rows[rows.fetchSemanticsNodes().size - 1].performClick()
		compose.waitForIdle()
		waitFor { compose.onAllNodesWithText("All Watchlists").fetchSemanticsNodes().isEmpty() }
		compose.onNodeWithText("STATISTICS").performScrollTo().performClick()
		compose.waitForIdle()
		waitForText("Portfolio Performance")
		waitForText("Portfolio Dividends")
		assertFalse(compose.onAllNodesWithText("Unable to load statistics").fetchSemanticsNodes().isNotEmpty())
	}

	@Test
	fun statisticsFormatMarketCapsPercentsAndUnits() {
		// Market caps in words by their digit groups.
		assertEquals("$999.00", 999f.toMarketCap())
		assertEquals("$1.23 Million", 1234567f.toMarketCap())
		assertEquals("$2.50 Billion", 2.5e9f.toMarketCap())
		// Figures in millions: M, B and T by their digit groups, to two decimals.
		assertEquals("$999.00 M", 999f.toMBT())
		assertEquals("$1.23 B", 1234.5f.toMBT())
		assertEquals("$2.50 T", 2_500_000f.toMBT())
		// Fractions as percents, rounded; percents cut to one decimal.
		assertEquals("12.35%", 0.12345f.formatPercentClean())
		assertEquals("-5.00%", (-0.05f).formatPercentClean())
		assertEquals("12.3%", 12.37f.formatPercentFromIntValue())
		assertEquals("-4.5%", (-4.56f).formatPercentFromIntValue())
	}
}
