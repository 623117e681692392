package com.renrotro.stockaid

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.renrotro.stockaid.managers.DataManager
import com.renrotro.stockaid.models.Holding
import com.renrotro.stockaid.models.HoldingDetails
import com.renrotro.stockaid.models.WatchListItem
import com.renrotro.stockaid.ui.theme.ui.mainScreens.SaveHoldingAction
import com.renrotro.stockaid.ui.theme.ui.mainScreens.editHolding.EditHoldingScreenVM
import com.renrotro.stockaid.ui.theme.ui.portfolioIdeasScreen.PortfolioIdeasVM
import com.renrotro.stockaid.utils.addOne
import com.renrotro.stockaid.utils.api.ApiStatus
import com.renrotro.stockaid.utils.minusOne
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext

/**
 * The rules under the holding jobs: the share count's steps, how the edit form's texts
 * become the saved holding, the list a save moves it to, the delete confirmation, the statistics
 * rows' holding ids, a failed ideas load and the cost basis taken from the price.
 */
class HoldingRulesTest : AppTest() {

	private lateinit var email: String

	private val dataManager get() = GlobalContext.get().get<DataManager>()

	/** A user with NVXA in Growth and HLXB in Income, signed in for view models used directly. */
	private fun user(): String {
		email = signedInUser()
		backend.addHolding(email, "Growth", "NVXA", 10.0, 100.0)
		backend.addHolding(email, "Income", "HLXB", 5.0, 40.0)
		dataManager.setToken(backend.tokenFor(email))
		return email
	}

	private fun held(symbol: String): Map<String, Any> = backend.holdingsOf(email, symbol).single()

	private fun list(name: String) = WatchListItem(backend.addWatchList(email, name), 0, name)

	/** Saves NVXA through the edit form's action, as the SAVE HOLDING button does. */
	private fun save(
		shares: Float?, costBasis: String, above: String, below: String, notes: String?,
		found: WatchListItem?, chosen: WatchListItem?
	): EditHoldingScreenVM {
		val details = HoldingDetails(id = held("NVXA")["id"] as String, symbol = "NVXA", prefix = "NASDAQ",
			sharesHeld = 10f, costBasis = 100f, alertAbovePrice = 0f, alertBelowPrice = 7f)
		dataManager.holdingSelected.value = Holding(ArrayList(), details)
		val vm = EditHoldingScreenVM()
		vm.costBasis.value = costBasis
		SaveHoldingAction(mutableStateOf(details), mutableStateOf(shares), vm, mutableStateOf(above),
			mutableStateOf(below), mutableStateOf(notes), found, mutableStateOf(chosen), "test")()
		waitFor { vm.updateResponse.value.apiStatus == ApiStatus.SUCCESS }
		return vm
	}

	@Test
	fun shareCountStepsByOneAndNeverBelowZero() {
		assertEquals("11", "10.0".addOne())
		assertEquals("3.5", "2.5".addOne())
		assertEquals("1", "".addOne())
		assertEquals("1", "null".addOne())
		assertEquals("9", "10.0".minusOne())
		assertEquals("1.5", "2.5".minusOne())
		assertEquals("0", "0.5".minusOne())
		assertEquals("0", "0.0".minusOne())
	}

	@Test
	fun saveParsesTheFormsTextsAndKeepsWhatIsNotANumberOrEmpty() {
		user()
		save(null, "12,5x", "$1,234.50", "", null, null, null)
		val h = held("NVXA")
		// No share count saves 0; a cost basis that is no number is not sent, so it stays.
		assertEquals(0.0, h["shares"] as Double, 1e-6)
		assertEquals(100.0, h["costBasis"] as Double, 1e-6)
		assertEquals(1234.5, h["alertAbovePrice"] as Double, 1e-6)
		// An empty alert field keeps the alert price the holding had.
		assertEquals(7.0, h["alertBelowPrice"] as Double, 1e-6)
		assertEquals("", h["notes"])

		save(3f, "88.25", "", "", "note", null, null)
		assertEquals(88.25, held("NVXA")["costBasis"] as Double, 1e-6)
		assertEquals(3.0, held("NVXA")["shares"] as Double, 1e-6)
	}

	@Test
	fun saveMovesTheHoldingOnlyWhenAnotherListIsChosen() {
		user()
		val growth = list("Growth")
		save(10f, "100", "", "", "", growth, growth.copy())
		assertEquals("Growth", held("NVXA")["list"])

		save(10f, "100", "", "", "", growth, list("Income"))
		waitFor { held("NVXA")["list"] == "Income" }
		assertEquals(1, backend.holdingsOf(email, "HLXB").size)
	}

	@Test
	fun deleteAsksFirstAndCancelKeepsTheHolding() {
		user()
		launch()
		waitForText("FOLLOW STOCKS")
		openWatchListsFromHome()
		click("Novexa Systems")
		waitForText("Shares Held")
		clickTopBarIcon(fromRight = 0)
		waitForText("Are you sure you want to delete this holding")
		click("CANCEL")
		compose.waitUntil(5_000) {
			compose.onAllNodesWithText("Are you sure", substring = true).fetchSemanticsNodes().isEmpty()
		}
		waitForText("Shares Held")
		assertEquals(1, backend.holdingsOf(email, "NVXA").size)
	}

	@Test
	fun aStatisticsRowOpensTheDetailsOfItsHoldingById() {
		user()
		launch()
		waitForText("FOLLOW STOCKS")
		openWatchListsFromHome()
		val tab = compose.onAllNodesWithText("STATISTICS")[0]
		tab.performScrollTo().performClick()
		// A Largest Holdings row: "Helixbank Financial (HLXB)", its symbol tapped.
		tapSymbolIn("Helixbank Financial (HLXB)", "HLXB")
		waitForText("Shares Held")
		waitForText("HLXB")
		waitForText("5.0")
	}

	@Test
	fun ideasOfAListThatFailsToLoadLeaveNoStaleIdeas() {
		user()
		val vm = PortfolioIdeasVM()
		vm.getIdeas()
		waitFor { !vm.getting.value && vm.ideas().isNotEmpty() }
		vm.getCurrentIdeas("wl-unknown")
		waitFor { !vm.getting.value }
		assertTrue(vm.ideas().isEmpty())
		assertEquals(false, dataManager.progress().value)
	}

	@Test
	fun editWithoutCostBasisTakesTheCurrentPrice() {
		user()
		dataManager.holdingSelected.value = Holding(ArrayList(), HoldingDetails(symbol = "NVXA", costBasis = 0f))
		val vm = EditHoldingScreenVM()
		vm.searchHolding()
		waitFor { vm.costBasis.value != "" }
		assertEquals("182.4", vm.costBasis.value)
	}
}
