/*
 * Checks the rules of the edit screens, both through the launched app and below it. The UI tests
 * read refusals through ShadowToast and results through the stub backend's stored state. The other
 * tests build view models directly, set the user's backend token on DataManager first, and call
 * their methods. They then wait with waitFor, which idles the main looper so that network
 * callbacks run, until a status leaves WAITING or LOADING, and only then assert. Navigation and
 * clicking come from EditScreensTest, and sign-in and launch come from AppTest.
 */
package com.renrotro.stockaid

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.renrotro.stockaid.managers.DataManager
import com.renrotro.stockaid.models.AddHoldingObject
import com.renrotro.stockaid.models.Holding
import com.renrotro.stockaid.models.HoldingDetails
import com.renrotro.stockaid.models.WatchListItem
import com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding.AddHoldingVM
import com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding.DecrementShares
import com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding.IncrementShares
import com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding.SharesHeldFilter
import com.renrotro.stockaid.ui.theme.ui.editScreen.addWatchList.AddWatchListVM
import com.renrotro.stockaid.ui.theme.ui.editScreen.alerts.EnableAlertsVM
import com.renrotro.stockaid.ui.theme.ui.editScreen.moveHoldings.MoveHoldingSelection
import com.renrotro.stockaid.ui.theme.ui.editScreen.moveHoldings.MoveHoldingsViewModel
import com.renrotro.stockaid.ui.theme.ui.mainScreens.details.HoldingDetailsVM
import com.renrotro.stockaid.utils.api.ApiStatus
import com.renrotro.stockaid.utils.assetTypeApi
import com.renrotro.stockaid.utils.assetTypeVisual
import com.renrotro.stockaid.utils.emptyHolding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The rules and error paths the edit screens rest on. */
class EditRulesTest : EditScreensTest() {

	@Test
	fun assetTypesMapBothWaysAndManualAssetTakesTheTypedName() {
		val labels = listOf("Stock/ETF", "Cryptocurrency", "Mutual Fund", "Manual Asset")
		// Labels map to lower-case API names without spaces or slashes, and map back unchanged.
		assertEquals(listOf("stocketf", "cryptocurrency", "mutualfund", "manualasset"), labels.map { it.assetTypeApi() })
		assertEquals(labels, labels.map { it.assetTypeApi().assetTypeVisual() })
		// A label outside the four maps to an empty string.
		assertEquals("", "Bonds".assetTypeApi())

		// Through the screen: a manual asset is no search result, the typed text names it.
		val email = signedInUser()
		launch()
		openEditHub()
		clickFirstExact("ADD A HOLDING")
		clickFirstExact("Manual Asset")
		// Field 0 now takes a freely typed name, and that alone makes the "Adding:" summary
		// appear.
		textFields()[0].performTextInput("Vintage Guitar")
		waitForText("Adding:")
		clickFirstExact("My Watchlist")
		clickFirstExact("ADD HOLDING")
		waitForText("This asset has been added to your watchlist")
		// The stored holding is found under the typed name.
		assertEquals("My Watchlist", backend.holdingState(email, "Vintage Guitar")!!["list"])
	}

	@Test
	fun shareCountFiltersAndSteps() {
		// Each filter and stepper wraps the same state and is invoked directly, without a screen.
		val shares = mutableStateOf<String?>("12.5")
		// Two dots and a thousands comma are both rejected, so the value stays "12.5".
		SharesHeldFilter(shares)("1.2.3")
		SharesHeldFilter(shares)("1,000")
		assertEquals("12.5", shares.value)
		// A trailing dot passes, so a decimal can be typed one character at a time.
		SharesHeldFilter(shares)("7.")
		assertEquals("7.", shares.value)

		shares.value = null
		// Starting from null, decrement keeps null and increment starts at 1.
		DecrementShares(shares)()
		assertNull(shares.value)
		IncrementShares(shares)()
		assertEquals("1", shares.value)
		// Steps are whole units added to the decimal: 2.5 → 3.5 → 2.5 → 1.5.
		shares.value = "2.5"
		IncrementShares(shares)()
		assertEquals("3.5", shares.value)
		DecrementShares(shares)()
		DecrementShares(shares)()
		assertEquals("1.5", shares.value)
		// Stepping down stops at zero: 0.5 − 1 gives "0", not -0.5.
		shares.value = "0.5"
		DecrementShares(shares)()
		assertEquals("0", shares.value)
	}

	@Test
	fun addingWithoutHoldingOrListIsRefusedWithAToast() {
		val email = signedInUser()
		launch()
		openEditHub()
		clickFirstExact("ADD A HOLDING")
		clickFirstExact("ADD HOLDING")
		// ShadowToast gives the text of the most recent toast only, so each refusal is checked
		// right after its click.
		assertEquals("Please Select a Holding", ShadowToast.getTextOfLatestToast())
		textFields()[0].performTextInput("Novexa")
		clickText("Novexa Systems Inc.")
		waitForText("Adding:")
		// With an asset chosen but no list selected, the second refusal asks for the list.
		clickFirstExact("ADD HOLDING")
		assertEquals("Please Select a Watchlist", ShadowToast.getTextOfLatestToast())

		back()
		clickFirstExact("ADD MULTIPLE HOLDINGS")
		clickFirstExact("ADD HOLDINGS")
		// The multi-holding screen words its refusals differently: first when it has no rows, then
		// when it has rows but no list.
		assertEquals("Add Holdings", ShadowToast.getTextOfLatestToast())
		textFields()[0].performTextInput("Novexa")
		clickText("Novexa Systems Inc.")
		waitForText("1. NVXA")
		clickFirstExact("ADD HOLDINGS")
		assertEquals("Select a Watchlist", ShadowToast.getTextOfLatestToast())
		// Neither screen sent anything, so the default list stays empty.
		assertTrue(backend.holdingSymbols(email, "My Watchlist").isEmpty())
	}

	@Test
	fun addingAHoldingTheListAlreadyHasShowsTheErrorDialog() {
		val email = signedInUser()
		// NVXA already sits in the default list with 3 shares, so adding it again conflicts.
		backend.addHolding(email, "My Watchlist", "NVXA", 3.0, 100.0)
		launch()
		openEditHub()
		clickFirstExact("ADD A HOLDING")
		textFields()[0].performTextInput("Novexa")
		clickText("Novexa Systems Inc.")
		waitForText("Adding:")
		clickFirstExact("My Watchlist")
		clickFirstExact("ADD HOLDING")
		waitForText("Conflict")
		// No success text appears, and the stored holding keeps its original 3 shares.
		assertEquals(0, compose.onAllNodes(androidx.compose.ui.test.hasText("This asset has been added", substring = true)).fetchSemanticsNodes().size)
		assertEquals(3.0, backend.holdingState(email, "NVXA")!!["shares"])
	}

	@Test
	fun addWatchListGoesLoadingThenErrorForATakenName() {
		val email = signedInUser()
		// The view model takes its token from DataManager, so the token is set here in place of a
		// launch.
		GlobalContext.get().get<DataManager>().setToken(backend.tokenFor(email))
		val vm = AddWatchListVM()
		vm.addWatchList("My Watchlist")
		// The status is already LOADING when the call returns, before any answer arrives.
		assertEquals(ApiStatus.LOADING, vm.apiStatus.value.apiStatus)
		waitFor { vm.apiStatus.value.apiStatus != ApiStatus.LOADING }
		assertEquals(ApiStatus.ERROR, vm.apiStatus.value.apiStatus)
		assertEquals("An error has occurred", vm.apiStatus.value.message)
		// The name is already taken, so the generic message is shown and no second list exists.
		assertEquals(listOf("My Watchlist"), backend.watchListNames(email))
	}

	@Test
	@Config(qualifiers = "w411dp-h891dp") // a phone's width: a row's remove button is on screen
	fun aRemovedRowsSharesDoNotPassToTheRowInItsPlace() {
		signedInUser()
		launch()
		openEditHub()
		clickFirstExact("ADD MULTIPLE HOLDINGS")
		waitForText("ADD HOLDINGS", exact = true)
		textFields()[0].performTextInput("Novexa")
		clickText("Novexa Systems Inc.")
		textFields()[0].performTextInput("Bramble")
		clickText("Bramble Lumen Corp.")
		waitForText("2. BRML")
		textFields()[1].performTextReplacement("5")
		// The first remove button belongs to row 1, NVXA, whose shares were set to 5. After the
		// removal BRML moves up to row 1.
		compose.onAllNodes(hasContentDescription("Remove Item") and hasClickAction())[0].performClick()
		waitForText("1. BRML")
		// Row 1 shows BRML's own 0, not the 5 that the removed row held.
		assertEquals("0", textFields()[1].fetchSemanticsNode().config[SemanticsProperties.EditableText].text)
	}

	@Test
	fun selectionTogglesAndOnlySelectedHoldingsMove() {
		val email = signedInUser()
		val nvxa = backend.addHolding(email, "My Watchlist", "NVXA", 1.0, 1.0)
		val brml = backend.addHolding(email, "My Watchlist", "BRML", 1.0, 1.0)
		val target = backend.addWatchList(email, "Long Term")
		GlobalContext.get().get<DataManager>().setToken(backend.tokenFor(email))
		val vm = MoveHoldingsViewModel()
		val holding: (String) -> HoldingDetails = { id -> emptyHolding().apply { this.id = id } }
		MoveHoldingSelection(vm, holding(nvxa))(true)
		MoveHoldingSelection(vm, holding(brml))(true)
		// Unticking BRML drops it from selected, yet moveChangedList keeps a key for both toggled
		// holdings.
		MoveHoldingSelection(vm, holding(brml))(false)
		assertEquals(mapOf(nvxa to true), vm.selected.toMap())
		assertEquals(setOf(nvxa, brml), vm.moveChangedList.keys)
		// Only the selected NVXA moves, into the list id that addWatchList returned.
		vm.moveHoldingsToList(target)
		waitFor { vm.apiResponse.value.apiStatus != ApiStatus.WAITING }
		assertEquals(ApiStatus.SUCCESS, vm.apiResponse.value.apiStatus)
		assertEquals(listOf("NVXA"), backend.holdingSymbols(email, "Long Term"))
		assertEquals(listOf("BRML"), backend.holdingSymbols(email, "My Watchlist"))

		// Moving into a list that already holds the asset fails and says so, also when a holding
		// moved with it succeeds; the selection then stays for another try.
		val again = backend.addHolding(email, "My Watchlist", "NVXA", 1.0, 1.0)
		val qrth = backend.addHolding(email, "My Watchlist", "QRTH", 1.0, 1.0)
		// The previous SUCCESS is reset to waiting, so the next waitFor waits for this move's own
		// result.
		vm.apiResponse.value = com.renrotro.stockaid.utils.api.ApiResponse.waiting(false)
		MoveHoldingSelection(vm, holding(again))(true)
		MoveHoldingSelection(vm, holding(qrth))(true)
		vm.moveHoldingsToList(target)
		waitFor { vm.apiResponse.value.apiStatus != ApiStatus.WAITING }
		// backendIdle waits until no call runs or is queued on the client, so no late answer can
		// change the status after the check.
		backendIdle()
		assertEquals(ApiStatus.ERROR, vm.apiResponse.value.apiStatus)
		// QRTH left the default list while the second NVXA stayed behind, and the status is ERROR
		// even though QRTH's move succeeded.
		assertEquals(listOf("BRML", "NVXA"), backend.holdingSymbols(email, "My Watchlist"))
		assertEquals(setOf(again, qrth), vm.selected.keys)
		// With no target list chosen nothing moves.
		vm.moveHoldingsToList(null)
		assertEquals(listOf("NVXA", "QRTH"), backend.holdingSymbols(email, "Long Term"))
	}

	@Test
	fun alertsTheServerRefusesAreNotReportedAsSaved() {
		val email = signedInUser()
		dataManager().setToken(backend.tokenFor(email))
		// A holding deleted meanwhile: the server answers 404.
		dataManager().alerts["h-gone"] = true
		val vm = EnableAlertsVM()
		vm.updateAlerts()
		// The refused save must end in ERROR, not SUCCESS.
		waitFor { vm.apiResponse.value.apiStatus != ApiStatus.WAITING }
		assertEquals(ApiStatus.ERROR, vm.apiResponse.value.apiStatus)
	}

	@Test
	fun theIdAnUpdateSearchFoundIsNotSentWithTheNextHolding() {
		val email = signedInUser()
		val list = backend.addWatchList(email, "Long Term")
		dataManager().setToken(backend.tokenFor(email))
		// The update search reads a holding selected on DataManager, and NVXA with its exchange
		// prefix is set as that holding.
		dataManager().holdingSelected.value = Holding(listOf(), emptyHolding().apply { prefix = "NASDAQ"; symbol = "NVXA" })
		val vm = AddHoldingVM()
		vm.selectedList.value = WatchListItem(list, 1, "Long Term")
		vm.searchAssets("stocketf", "Novexa", true)
		// The search has finished once it records searchHoldingId.
		waitFor { vm.searchHoldingId != null }
		// The first add sends NVXA as id 7, and progress turning false marks its end before the
		// second add starts.
		vm.holdingSelected.value = emptyHolding().apply { id = "7"; symbol = "NVXA" }
		vm.addHoldingToList(HoldingDetailsVM())
		waitFor { !dataManager().progress().value }
		// The second add names BRML by id 1002. Long Term ends with both symbols only if this id
		// is sent rather than the one the search found.
		vm.holdingSelected.value = emptyHolding().apply { id = "1002"; symbol = "BRML" }
		vm.addHoldingToList(HoldingDetailsVM())
		backendIdle()
		assertEquals(listOf("NVXA", "BRML"), backend.holdingSymbols(email, "Long Term"))
	}

	@Test
	fun addingSeveralWhereOneFailsIsNoSuccess() {
		val email = signedInUser()
		val list = backend.addWatchList(email, "Long Term")
		backend.addHolding(email, "Long Term", "NVXA", 1.0, 1.0)
		dataManager().setToken(backend.tokenFor(email))
		val vm = AddHoldingVM()
		vm.selectedList.value = WatchListItem(list, 1, "Long Term")
		// NVXA is already in Long Term, so its add conflicts while BRML's succeeds.
		vm.holdingListSelected.add(AddHoldingObject("1001", symbol = "NVXA", assetType = "stocketf"))
		vm.holdingListSelected.add(AddHoldingObject("1002", symbol = "BRML", assetType = "stocketf"))
		vm.sendSelectedList()
		waitFor { vm.addListResponse.value.apiStatus != ApiStatus.LOADING }
		// One failure makes the whole batch an ERROR, even though BRML reached the list.
		assertEquals(ApiStatus.ERROR, vm.addListResponse.value.apiStatus)
		assertEquals(listOf("NVXA", "BRML"), backend.holdingSymbols(email, "Long Term"))
	}
}
