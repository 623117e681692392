package com.renrotro.stockaid

import android.content.Intent
import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.renrotro.stockaid.models.Token
import com.renrotro.stockaid.utils.api.ApiClient
import com.renrotro.stockaid.utils.repos.TokenRepo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.runner.RunWith
import org.koin.compose.LocalKoinApplication
import org.koin.compose.LocalKoinScope
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.backend.StubBackend

/**
 * Starts the app as its users do, MainActivity, against the stand-in backend of stubs/backend,
 * which runs on 127.0.0.1 for the whole test JVM.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

	@get:Rule
	val compose = createEmptyComposeRule()

	private var scenario: ActivityScenario<MainActivity>? = null

	companion object {
		val backend: StubBackend by lazy {
			// As on a device, so that Retrofit hands its callbacks to the main thread.
			System.setProperty("java.vm.name", "Dalvik")
			StubBackend().apply {
				start(0)
				System.setProperty("stockaid.api.url", baseUrl())
			}
		}
	}

	init {
		backend
	}

	/** A new user of the backend whose token the app has stored, as after a sign-in. */
	fun signedInUser(): String {
		val email = "user${System.nanoTime()}@example.com"
		val token = backend.createUser("Test User", email, "5550100", "secret1")
		runBlocking { GlobalContext.get().get<TokenRepo>().storeToCache(Token(token = token)) }
		return email
	}

	fun storedToken(): String? = runBlocking { GlobalContext.get().get<TokenRepo>().checkCache()?.token }

	fun launch(intent: Intent? = null) {
		freshKoinDefaults()
		scenario = if (intent == null) ActivityScenario.launch(MainActivity::class.java) else ActivityScenario.launch(intent)
		compose.waitForIdle()
	}

	/** Recreates MainActivity, as a rotation does; the launching intent is kept. */
	fun recreate() {
		scenario?.recreate()
		compose.waitForIdle()
	}

	/** Runs block on the main thread with the running MainActivity (to reach its Android views). */
	fun <T> withActivity(block: (MainActivity) -> T): T {
		val result = ArrayList<T>(1)
		scenario!!.onActivity { result.add(block(it)) }
		compose.waitForIdle()
		return result[0]
	}

	fun waitForText(text: String, timeoutMs: Long = 10_000) {
		try {
			compose.waitUntil(timeoutMs) {
				compose.onAllNodesWithText(text, substring = true, ignoreCase = true).fetchSemanticsNodes().isNotEmpty()
			}
		} catch (e: ComposeTimeoutException) {
			throw AssertionError("\"$text\" not shown; the screen holds:\n" + compose.onAllNodes(isRoot()).printToString(Int.MAX_VALUE), e)
		}
	}

	fun click(text: String) {
		waitForText(text)
		compose.onAllNodesWithText(text, substring = true, ignoreCase = true)[0].performClick()
		compose.waitForIdle()
	}

	fun shown(text: String) =
		compose.onAllNodesWithText(text, substring = true, ignoreCase = true).fetchSemanticsNodes().isNotEmpty()

	/** Waits until no request to the backend runs and their callbacks have run. */
	fun backendIdle() {
		compose.waitUntil(10_000) {
			ApiClient.httpClient.dispatcher.runningCallsCount() + ApiClient.httpClient.dispatcher.queuedCallsCount() == 0
		}
		compose.waitForIdle()
	}

	/**
	 * Each test's Application starts Koin anew, but koin-compose keeps the first Koin it saw as the
	 * default of its composition locals for the whole JVM: point them at this test's Koin.
	 */
	private fun freshKoinDefaults() {
		val holder = Class.forName("androidx.compose.runtime.LazyValueHolder").getConstructor(Function0::class.java)
		val field = CompositionLocal::class.java.getDeclaredField("defaultValueHolder").apply { isAccessible = true }
		field.set(LocalKoinScope, holder.newInstance({ GlobalContext.get().scopeRegistry.rootScope }))
		field.set(LocalKoinApplication, holder.newInstance({ GlobalContext.get() }))
	}

	@After
	fun closeApp() {
		scenario?.close()
		stopKoin()
	}
}
