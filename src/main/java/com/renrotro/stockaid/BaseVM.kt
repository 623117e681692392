package com.renrotro.stockaid

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.renrotro.stockaid.managers.DataManager
import com.renrotro.stockaid.models.Holding
import com.renrotro.stockaid.models.Token
import com.renrotro.stockaid.models.WatchListCurrent
import com.renrotro.stockaid.utils.api.ApiResponse
import com.renrotro.stockaid.utils.api.ApiService
import com.renrotro.stockaid.utils.dao.TokenDao
import com.renrotro.stockaid.utils.nav.Screen
import com.renrotro.stockaid.utils.repos.TokenRepo
import com.renrotro.stockaid.utils.repos.WatchlistRepo
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Base of the app's view models: the shared DataManager, the API, the stored token and the
 * account actions (sign-in by magic link, sign-out, delete account).
 */
open class BaseVM : ViewModel(), KoinComponent {

	private val tag = "BaseVM"

	val dataManager: DataManager by lazy(BaseVMDataManagerProvider(this, null, null))
	val tokenDao: TokenDao by lazy(BaseVMTokenDaoProvider(this, null, null))
	val tokenRepo: TokenRepo by lazy(BaseVMTokenRepoProvider(this, null, null))
	val watchlistRepo: WatchlistRepo by lazy(BaseVMWatchlistRepoProvider(this, null, null))

	val api: ApiService = ApiService.getInstance()

	/** Whether a token (cached or in DataManager) was known when this view model was made; set by GetTokenCoroutine. */
	val userValid = mutableStateOf(false)

	/** The session token (without "Bearer "), as DataManager holds it. */
	val token: MutableState<String?>
		get() = dataManager.token

	val screenChange = mutableStateOf(false)

	val progVis = mutableStateOf(false)

	val errorDialogText = mutableStateOf<String?>(null)

	val signOutResponse: MutableState<ApiResponse<String>> = mutableStateOf(ApiResponse.waiting(null))

	private val deleteResponse: MutableState<ApiResponse<String>> = mutableStateOf(ApiResponse.waiting(null))

	private val email = mutableStateOf("")

	private val deleteDialogVis = mutableStateOf(false)

	private val logOutDialogVis = mutableStateOf(false)

	init {
		// Registers this device for push with the backend if a token is known at this point.
		val tokenRef = Ref.ObjectRef<String>()
		viewModelScope.launch {
			GetTokenCoroutine(tokenRef, this@BaseVM)(this)
		}
	}

	val watchListCurrent: MutableState<WatchListCurrent?>
		get() = dataManager.watchListCurrent

	fun getWatchListCurrent(sortBy: String, result: () -> Unit) {
		dataManager.getWatchListCurrent(sortBy, result)
	}

	val holdingFromManager: MutableState<Holding?>
		get() = dataManager.holdingSelected

	var url: String
		get() = dataManager.url()
		set(value) {
			dataManager.setUrl(value)
		}

	fun chooseList(): MutableState<Boolean> = dataManager.chooseList()

	fun error(): MutableState<String?> = dataManager.error

	fun getEmail(): MutableState<String> = email

	fun getDeleteDialogVis(): MutableState<Boolean> = deleteDialogVis

	fun getLogOutDialogVis(): MutableState<Boolean> = logOutDialogVis

	fun getDeleteResponse(): MutableState<ApiResponse<String>> = deleteResponse

	/**
	 * Selects the holding by prefix and symbol, then opens the details screen.
	 */
	fun getHoldingNavToDetails(nav: NavController, prefix: String, symbol: String) {
		dataManager.setHoldingSelectedFromRating(prefix, symbol)
		nav.navigate(Screen.HoldingDetailsScreen.route)
	}

	/**
	 * Selects the watched holding with this id (the statistics rows pass their holding's id), then
	 * opens the details screen.
	 */
	fun navToDeets(nav: NavController, value: String) {
		val held = dataManager.watchListCurrent.value?.flatMap { it.holdings }?.firstOrNull { it.id == value }
		dataManager.setHoldingSelected(Holding(ArrayList(), held))
		nav.navigate(Screen.HoldingDetailsScreen.route)
	}

	/**
	 * Keeps a session token: in DataManager for the requests, and in the database for the next
	 * start.
	 */
	fun storeToken(token: String) {
		dataManager.setToken(token)
		viewModelScope.launch {
			tokenRepo.storeToCache(Token(token = token))
		}
	}

	/**
	 * Forgets the session token, in DataManager and in the database.
	 */
	fun clearToken() {
		dataManager.setToken(null)
		viewModelScope.launch {
			tokenDao.nukeToken()
		}
	}

	/**
	 * Signs in with the id and hash of a magic link; the reply body is the session token.
	 */
	fun addTokenToRepo(id: String, hash: String) {
		api.signInMagicLink(id = id, hash = hash).enqueue(object : Callback<String> {
			override fun onResponse(call: Call<String>, response: Response<String>) {
				val body = response.body()
				if (response.isSuccessful && !body.isNullOrEmpty()) {
					storeToken(body)
				} else {
					Log.e(tag, "magic link sign in error = code:${response.code()}")
					dataManager.error.value = response.errorBody()?.string() ?: "Sign in failed"
				}
			}

			override fun onFailure(call: Call<String>, t: Throwable) {
				Log.e(tag, "magic link sign in failure = ${t.localizedMessage}")
				dataManager.error.value = t.localizedMessage
			}
		})
	}

	/**
	 * Signs out at the backend; on success the token is forgotten and onDone runs.
	 */
	fun signOut(onDone: () -> Unit) {
		api.signOut(token = token.value ?: "").enqueue(object : Callback<String> {
			override fun onResponse(call: Call<String>, response: Response<String>) {
				if (response.isSuccessful) {
					clearToken()
					signOutResponse.value = ApiResponse.success(response.body())
					onDone()
				} else {
					val message = response.errorBody()?.string() ?: "Log out failed"
					signOutResponse.value = ApiResponse.error(null, message)
					errorDialogText.value = message
				}
			}

			override fun onFailure(call: Call<String>, t: Throwable) {
				val message = t.localizedMessage ?: "Log out failed"
				signOutResponse.value = ApiResponse.error(null, message)
				errorDialogText.value = message
			}
		})
	}

	/**
	 * Deletes the account of the e-mail entered in the delete dialog; on success the token is
	 * forgotten, the dialog closes and onDone runs.
	 */
	fun deleteAccount(onDone: () -> Unit) {
		api.deleteAccount(token = "Bearer ${token.value ?: ""}", email = email.value).enqueue(object : Callback<String> {
			override fun onResponse(call: Call<String>, response: Response<String>) {
				if (response.isSuccessful) {
					clearToken()
					deleteDialogVis.value = false
					deleteResponse.value = ApiResponse.success(response.body())
					onDone()
				} else {
					errorDialogText.value = response.errorBody()?.string() ?: "Delete account failed"
				}
			}

			override fun onFailure(call: Call<String>, t: Throwable) {
				errorDialogText.value = t.localizedMessage ?: "Delete account failed"
			}
		})
	}
}
