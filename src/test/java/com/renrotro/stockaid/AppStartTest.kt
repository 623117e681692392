package com.renrotro.stockaid

import org.junit.Test

/** The app starts on the start screen, or on the home screen with a stored token. */
class AppStartTest : AppTest() {

	@Test
	fun withoutTokenTheStartScreenShows() {
		launch()
		waitForText("GET STARTED")
		waitForText("LOG IN")
	}

	@Test
	fun withStoredTokenHomeShowsAndDeviceIsRegistered() {
		val email = signedInUser()
		launch()
		waitForText("FOLLOW STOCKS")
		compose.waitUntil(10_000) { backend.pushId(email) != null }
	}
}
