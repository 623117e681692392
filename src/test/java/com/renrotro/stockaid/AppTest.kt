package com.renrotro.stockaid

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.renrotro.stockaid.managers.DataManager
import com.renrotro.stockaid.models.Token
import com.renrotro.stockaid.utils.api.ApiClient
import com.renrotro.stockaid.utils.repos.TokenRepo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.runner.RunWith
import org.koin.compose.LocalKoinApplication
import org.koin.compose.LocalKoinScope
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
		startProviders()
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

	/** Waits until a node shows this text (a substring, any case, unless exact); else fails with the whole tree. */
	fun waitForText(text: String, timeoutMs: Long = 10_000, exact: Boolean = false) {
		try {
			compose.waitUntil(timeoutMs) {
				compose.onAllNodesWithText(text, substring = !exact, ignoreCase = !exact).fetchSemanticsNodes().isNotEmpty()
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

	/** Clicks the top-most clickable node whose text is exactly this (dialogs are drawn last). */
	fun clickExact(text: String) {
		val matcher = hasText(text) and hasClickAction()
		try {
			compose.waitUntil(10_000) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
		} catch (e: ComposeTimeoutException) {
			throw AssertionError("no clickable \"$text\"; the screen holds:\n" + compose.onAllNodes(isRoot()).printToString(Int.MAX_VALUE), e)
		}
		val nodes = compose.onAllNodes(matcher)
		nodes[nodes.fetchSemanticsNodes().size - 1].performClick()
		compose.waitForIdle()
	}

	fun shown(text: String) =
		compose.onAllNodesWithText(text, substring = true, ignoreCase = true).fetchSemanticsNodes().isNotEmpty()

	fun noText(text: String) = assertFalse("\"$text\" still shown", shown(text))

	fun waitUntilGone(text: String) = compose.waitUntil(10_000) { !shown(text) }

	/** Waits for a condition on the app's state, letting the main looper run Retrofit's callbacks meanwhile. */
	fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) {
		compose.waitUntil(timeoutMs) {
			shadowOf(Looper.getMainLooper()).idle()
			condition()
		}
	}

	fun dataManager(): DataManager = GlobalContext.get().get()

	fun activity(): Activity = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).first()

	fun findWebView(v: View): WebView? = when (v) {
		is WebView -> v
		is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findWebView(v.getChildAt(it)) }
		else -> null
	}

	/** The URL the in-app web view loaded, once it shows. */
	fun webViewUrl(): String {
		var url: String? = null
		compose.waitUntil(10_000) {
			url = findWebView(activity().window.decorView)?.let { shadowOf(it).lastLoadedUrl }
			url != null
		}
		return url!!
	}

	/** Waits until no request to the backend runs and their callbacks have run. */
	fun backendIdle() {
		compose.waitUntil(10_000) {
			ApiClient.httpClient.dispatcher.runningCallsCount() + ApiClient.httpClient.dispatcher.queuedCallsCount() == 0
		}
		compose.waitForIdle()
	}

	/**
	 * What Android does when the app's process starts and Robolectric doesn't: it creates the manifest's
	 * content providers (FirebaseInitProvider, which starts Firebase).
	 */
	private fun startProviders() {
		val app = ApplicationProvider.getApplicationContext<Application>()
		// Firebase's sessions service can't be bound here: Firebase then goes on without it.
		shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.google.firebase.sessions.SessionLifecycleService"))
		for (provider in app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()) {
			@Suppress("UNCHECKED_CAST")
			Robolectric.setupContentProvider(Class.forName(provider.name) as Class<ContentProvider>, provider.authority)
		}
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
