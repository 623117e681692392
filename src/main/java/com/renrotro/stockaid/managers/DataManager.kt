/*
 * DataManager holds app-wide screen state as Compose MutableState objects and fills it from
 * Retrofit calls enqueued on the shared ApiService. Most fetches set the single progress flag to
 * true, and their callbacks store the response body in one state and set the flag back to false.
 * Because every request shares that one flag, whichever callback finishes first clears it.
 * Construction starts a watchlist fetch that seeds the lists, their names and the alert map, and
 * reads a cached review record that may later raise the review prompt. Watchlist and holding
 * methods chain: getWatchListCurrent reloads all lists, then reloads the viewed list through
 * updateWatchlistCurrentApi, which then re-selects the viewed holding through setHoldingSelected.
 */
package com.renrotro.stockaid.managers

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavController
import com.renrotro.stockaid.models.AddHoldingObject
import com.renrotro.stockaid.models.AdsResponse
import com.renrotro.stockaid.models.RenroTroResponse
import com.renrotro.stockaid.models.AutoFillResponse
import com.renrotro.stockaid.models.CurrentMarketDataResponse
import com.renrotro.stockaid.models.Headline
import com.renrotro.stockaid.models.HeadlineResponseMainScreen
import com.renrotro.stockaid.models.Holding
import com.renrotro.stockaid.models.HoldingDetails
import com.renrotro.stockaid.models.Idea
import com.renrotro.stockaid.models.PopularStocksResponse
import com.renrotro.stockaid.models.ReviewInfo
import com.renrotro.stockaid.models.SectorMapResponse
import com.renrotro.stockaid.models.TodaysGainersResponse
import com.renrotro.stockaid.models.WatchList
import com.renrotro.stockaid.models.WatchListCurrent
import com.renrotro.stockaid.models.WatchListCurrentItem
import com.renrotro.stockaid.models.WatchListItem
import com.renrotro.stockaid.ui.theme.ui.mainScreens.details.HoldingDetailsVM
import com.renrotro.stockaid.utils.Constants
import com.renrotro.stockaid.utils.api.ApiService
import com.renrotro.stockaid.utils.repos.ReviewRepo
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * As a KoinComponent it obtains ReviewRepo through Koin's lazy inject delegate, so the repository
 * is resolved the first time init's coroutine touches it.
 */
class DataManager : KoinComponent {

    /**
     * Millisecond timestamp of the first app open, copied from the cached review record in init
     * and written back by userTookAction; it stays 0 when init found no cached record and stored a
     * new one.
     */
    private var firstOpen : Long = 0L
    private val reviewRepo: ReviewRepo by inject()

    private val api = ApiService.getInstance()
    val TAG = "DataManager"


    /**
     * Lightweight list of watchlists, holding only id, display priority and name per entry, always
     * rebuilt from a full WatchListCurrent response.
     */
    private var watchlists = mutableStateOf<WatchList?>(null)
    private val autoFillResponse = mutableStateOf<AutoFillResponse?>(null)
    /**
     * Full watchlists with their holdings; findHolding and setHoldingSelected search this, and
     * getWatchListCurrent empties it in place before reloading.
     */
    private val watchlistCurrent = mutableStateOf<WatchListCurrent?>(null)
    /**
     * Only the watchlist being viewed, wrapped as a one-element WatchListCurrent by
     * updateWatchlistCurrentApi.
     */
    val viewWatchlistCurrent = mutableStateOf<WatchListCurrent?>(null)
    val token = mutableStateOf<String?>(null)
    val holdingSelected = mutableStateOf<Holding?>(null)
    val holdingError = mutableStateOf<String?>(null)
    val ideas = mutableStateListOf<Idea>()
    /**
     * Maps a holding id to true for each holding whose instantAlerts flag is set; the code here
     * only adds entries, each with the value true.
     */
    val alerts = mutableStateMapOf<String, Boolean>()
    private val moveHoldingWatchListSelected = mutableStateOf<WatchListItem?>(null)
    /**
     * Written by setUrl and read by url(); no other method here uses it.
     */
    private var url = ""

    private val ideaSelected = mutableStateOf<Idea?>(null)
    private val sectorMap = mutableStateOf<SectorMapResponse?>(null)
    private val currentMarketData = mutableStateOf<CurrentMarketDataResponse?>(null)
    private val popularStocks = mutableStateOf<PopularStocksResponse?>(null)
    private val topGainers = mutableStateOf<TodaysGainersResponse?>(null)
    private val topLosers = mutableStateOf<TodaysGainersResponse?>(null)
    private val ratings = mutableStateOf<RenroTroResponse?>(null)
    private val mainScreenHeadline = mutableStateOf<HeadlineResponseMainScreen?>(null)
    private val adsResponse = mutableStateOf<AdsResponse?>(null)

    /**
     * One flag shared by every request in this class, not one per call.
     */
    private val progress = mutableStateOf(false)
    private val searchText = mutableStateOf("")
    private val chooseList = mutableStateOf(false)

    private val showReview = mutableStateOf(false)

    val error = mutableStateOf<String?>(null)

    val currentHoldingSymbol = mutableStateOf("")
    /**
     * Starts at the "All Watchlists" sentinel, for which updateWatchlistCurrentApi returns without
     * a request.
     */
    val currentWatchlistId = mutableStateOf("All Watchlists")

    /**
     * Reloads one watchlist sorted by sortedBy, publishes it as the viewed list, swaps it into the
     * full lists, optionally pops the back stack, then re-selects the holding whose symbol equals
     * currentHoldingSymbol while keeping the headlines already on screen. The "All Watchlists" id
     * returns before progress is touched. holdingDetailsVM and navController may be null, as
     * getWatchListCurrent passes them.
     */
    fun updateWatchlistCurrentApi(id : String, sortedBy : String, holdingDetailsVM: HoldingDetailsVM?, shouldNavBack : Boolean, navController: NavController?){

        Log.e(TAG, "update current watchlist api")

        if(id == "All Watchlists"){
            return
        }
        progress.value = true
        // The token goes out as "Bearer " followed by the token, or followed by nothing when the
        // token is null.
        api.getSingleWatchlist(token = "Bearer ${token.value ?: ""}", id = id, sortBy = sortedBy).enqueue(object :
            Callback<WatchListCurrentItem> {
            override fun onResponse(
                call: Call<WatchListCurrentItem>,
                response: Response<WatchListCurrentItem>
            ) {
                if(response.isSuccessful && response.body() != null){
                    // The single list is wrapped as a one-element WatchListCurrent for the view
                    // state; among all the lists (the chooser, "All Watchlists") it takes the
                    // place of its older copy.
                    val watch = WatchListCurrent()
                    watch.add(response.body()!!)
                    viewWatchlistCurrent.value = watch
                    // Example: lists [A, B] and a response B2 with B's id give [A, B2]. If no held
                    // list has that id, the lists stay unchanged and B2 is not added. If nothing
                    // is held yet, the one-element list is used.
                    watchlistCurrent.value = WatchListCurrent().apply { addAll(watchlistCurrent.value?.map { if (it.id == watch[0].id) watch[0] else it } ?: watch) }
                    if(shouldNavBack){
                        navController?.popBackStack()
                    }
                    // Headlines are copied before setHoldingSelected replaces holdingSelected, so
                    // the re-selected holding keeps the news already fetched.
                    val headlines = ArrayList<Headline>()
                    if(holdingSelected.value?.headlines != null){
                        headlines.addAll(holdingSelected.value?.headlines!!)
                    }
                    // The break leaves only the inner loop, but watch has one element, so the
                    // first symbol match is the only one used.
                    for(item in watch){
                        for(h in item.holdings){
                            if(h.symbol == currentHoldingSymbol.value){
                                val newViewedHolding = Holding(
                                    headlines,
                                    h
                                )
                                setHoldingSelected(newViewedHolding)
                                holdingDetailsVM?.setSelectedHolding(newViewedHolding)
                                break
                            }

                        }
                    }

                    Log.e(TAG, "update current watchlist api success")
                }

                Log.e(TAG, "update current watchlist api success")
                // Runs after both successful and unsuccessful responses; an unsuccessful one
                // changes no state except this flag.
                progress.value = false

            }

            override fun onFailure(call: Call<WatchListCurrentItem>, t: Throwable) {
                Log.e(TAG, "onFailure: ${t.localizedMessage}")
                progress.value = false
            }

        })


    }

    /**
     * Raises the review prompt only when more than REVIEW_TIME_SINCE_FIRST_OPEN milliseconds have
     * passed since reviewInfo.firstOpen and the user has not yet answered. Example: firstOpen t,
     * now t plus the threshold plus 1 ms, and tookAction null give true; a recorded answer of
     * either value keeps it false.
     */
    fun checkReview(reviewInfo : ReviewInfo){
        if((System.currentTimeMillis() - reviewInfo.firstOpen) > Constants.REVIEW_TIME_SINCE_FIRST_OPEN && reviewInfo.tookAction == null){
            // two weeks from first open
            showReview.value = true
        }
    }

    /**
     * Starts two independent jobs: an initial watchlist load and the review-prompt check.
     */
    init {

        // Runs during construction, after token was initialised to null and before setToken can be
        // called, so the token sent is the empty string.
        api.watchListCurrent(token = token.value ?: "", sortBy = "name").enqueue(object : Callback<WatchListCurrent> {
            override fun onResponse(
                call: Call<WatchListCurrent>,
                response: Response<WatchListCurrent>
            ) {
                // add the current ones here
                if(response.body() != null && response.body()?.isEmpty() == false){
                    val watchLists = WatchList()

                    for(watch in response.body() ?: WatchListCurrent()){
                        watchLists.add(
                            WatchListItem(
                        watch.id,
                        watch.displayPriority,
                        watch.name)
                        )
                        for(h in watch.holdings){

                            // The score can arrive as a String, Double or Int and is normalised to
                            // Float in place. A String becomes 0f; Double 4.5 becomes 4.5f; Int 3
                            // becomes 3.0f. Once the String branch assigns 0f, the later type
                            // checks no longer match.
                            if(h.consensusRatingScore is String){
                                h.consensusRatingScore = 0f
                            }
                            if(h.consensusRatingScore is Double){
                                h.consensusRatingScore = (h.consensusRatingScore as Double).toFloat()
                            }

                            if(h.consensusRatingScore is Int){
                                h.consensusRatingScore = (h.consensusRatingScore as Int).toFloat()
                            }
                            if(h.instantAlerts){
                                alerts[h.id] = h.instantAlerts
                            }
                        }
                    }
                    // The body is stored after its holdings were normalised in place, so the state
                    // already carries Float scores.
                    watchlistCurrent.value = response.body()
                    setWatchlistData(watchLists)
                }


            }

            override fun onFailure(call: Call<WatchListCurrent>, t: Throwable) {

                Log.e("EnableAlerts", t.toString())

            }
        })

        // The cache is read off the main thread. On first launch a record stamped with the current
        // time is stored and nothing is scheduled. Otherwise, while no answer is recorded,
        // checkReview is posted to the main looper after REVIEW_TIME_IN_APP milliseconds, so
        // showReview is written on the main thread.
        CoroutineScope(Dispatchers.Default).launch {
            val reviewCache = reviewRepo.checkCache()
            if(reviewCache == null){
                reviewRepo.storeToCache(
                    ReviewInfo(System.currentTimeMillis())
                )
            }
            else{
                if(reviewCache.tookAction == null){
                    firstOpen = reviewCache.firstOpen
                    Handler(Looper.getMainLooper()).postDelayed({
                        checkReview(reviewCache)
                    }, Constants.REVIEW_TIME_IN_APP)
                }
            }

        }

    }

    /**
     * Loads the main-screen headlines into mainScreenHeadline. An unsuccessful response or a
     * failure keeps the previous headlines and only clears progress.
     */
    fun updateMainScreenHeadlines(){
        progress.value = true
        api.getHeadlinesMainScreen("Bearer ${token.value}").enqueue(object :
            Callback<HeadlineResponseMainScreen> {
            override fun onResponse(
                call: Call<HeadlineResponseMainScreen>,
                response: Response<HeadlineResponseMainScreen>
            ) {
                if(response.isSuccessful && response.body() != null){
                    mainScreenHeadline.value = response.body()
                }
                progress.value = false
            }

            override fun onFailure(call: Call<HeadlineResponseMainScreen>, t: Throwable) {
                Log.e(TAG, "headline error = ${t.localizedMessage}")
                progress.value = false
            }

        })
    }

    /**
     * Replaces the whole name list; callers pass a freshly built WatchList so the state receives a
     * new object.
     */
    fun setWatchlistData(watchList: WatchList?){

        watchlists.value = watchList

    }

    fun clearWatchList(){
        watchlists.value = null
    }

    /**
     * Reloads only the name list. watchlistCurrent, the alerts map and score normalisation are
     * left alone.
     */
    fun getWatchLists(){

        progress.value = true

        api.watchListCurrent(token = token.value ?: "", sortBy = "name").enqueue(object : Callback<WatchListCurrent> {
            override fun onResponse(
                call: Call<WatchListCurrent>,
                response: Response<WatchListCurrent>
            ) {
                if(response.isSuccessful && response.body() != null){
                val wl = WatchList()
                for(w in response.body()!!){ wl.add(WatchListItem(w.id, w.displayPriority, w.name)) }
                setWatchlistData(wl)
                }

                progress.value = false
            }

            override fun onFailure(call: Call<WatchListCurrent>, t: Throwable) {
                progress.value = false

            }
        })

    }

    fun setToken(token: String?){
        this.token.value = token
    }

    /**
     * Scans every loaded list and keeps overwriting retVal, so the match from the last list that
     * holds the symbol is returned. Example: a symbol in lists 1 and 3 returns list 3's entry.
     * Returns null when no list holds the symbol or when no lists are loaded.
     */
    fun findHolding(symbol : String) : HoldingDetails? {
        var retVal : HoldingDetails? = null
        watchlistCurrent.value?.forEach {
            val h = it.holdings.firstOrNull { h-> h.symbol == symbol }
            if(h != null){
                retVal = h
            }
        }

        return retVal
    }

    /**
     * Selects a holding from the prefix and symbol used by the ratings flow. The local lookup only
     * feeds the log; on success the server's holding and headlines replace it. On an unsuccessful
     * response, error receives the error body text, and on failure the exception message.
     */
    fun setHoldingSelectedFromRating(prefix : String, symbol: String){
        progress.value = true
        var holding : HoldingDetails? = findHolding(symbol)
        Log.e(TAG, "hold from rate = $holding")
        api.getDeets("Bearer ${token.value ?: ""}", prefix = prefix, symbol = symbol).enqueue(object : Callback<Holding> {
            override fun onResponse(call: Call<Holding>, response: Response<Holding>) {
                if (response.isSuccessful && response.body() != null) {

                    Log.e("mooooopy", "${response.body()?.holding}")
                    holding = response.body()?.holding
                    holdingSelected.value =
                        Holding(response.body()?.headlines ?: ArrayList(), holding = holding)
                }
                else{
                    Log.e("ooops!", response.toString())
                    error.value = response.errorBody()?.string()
                }
                progress.value = false
            }

            override fun onFailure(call: Call<Holding>, t: Throwable) {
                Log.e("gaaaaaa", t.toString())
                error.value = t.localizedMessage
                progress.value = false
            }
        })

    }

    /**
     * Selects a holding in two stages. First, if the loaded lists hold the same symbol, that copy
     * with empty headlines is published at once, so the screen shows local data while details
     * load; as in findHolding, the last matching list wins. Then details are requested by prefix
     * and symbol, with empty strings when those are null. Success adds the returned headlines.
     * Otherwise holdingError is set and a fresh list load looks the holding up again by id.
     */
    fun setHoldingSelected(hold: Holding?) {

        progress.value = true
        var holding = hold
        watchlistCurrent.value?.forEach {
            var h : HoldingDetails? = null
            for(item in it.holdings){
                if(item.symbol == holding?.holding?.symbol){
                    h = item
                    break
                }
            }

            if(h != null){
                holding = Holding(
                    arrayListOf(), h
                )
                holdingSelected.value = holding
            }

        }

        api.getDeets("${token.value ?: ""}", prefix = "${holding?.holding?.prefix ?: ""}", symbol = "${holding?.holding?.symbol ?: ""}").enqueue(object : Callback<Holding> {
            override fun onResponse(call: Call<Holding>, response: Response<Holding>) {
                if (response.isSuccessful) {
                    // A new Holding, not the shown one changed in place, so the screen sees the headlines.
                    holding = holding?.copy(headlines = response.body()?.headlines!!)
                    holdingSelected.value = holding
                    holdingError.value = null
                }
                else{
                    // The locally known holding stays selected so the details screen still has
                    // data alongside the error.
                    holdingSelected.value = holding
                    holdingError.value = "some text"
                    // The result of this reload is only used to re-select the holding by id.
                    // watchlistCurrent is not updated, and a failure is ignored.
                    api.watchListCurrent(token = token.value ?: "", sortBy = "name").enqueue(object : Callback<WatchListCurrent> {
                        override fun onResponse(
                            call: Call<WatchListCurrent>,
                            response: Response<WatchListCurrent>
                        ) {
                            if(response.isSuccessful){
                                response.body()?.forEach {
                                    val h = it.holdings.firstOrNull { hh -> hh.id == holding?.holding?.id}
                                    if(h != null){
                                        holdingSelected.value = Holding(
                                        arrayListOf(), h
                                    )
                                    }
                                }

                            }
                        }
                        override fun onFailure(call: Call<WatchListCurrent>, t: Throwable) {

                        }
                    })
                }

                // Cleared as soon as the details response is handled, without waiting for the
                // fallback reload above.
                progress.value = false

            }

            override fun onFailure(call: Call<Holding>, t: Throwable) {
                holdingSelected.value = holding
                holdingError.value = "Some Text"
                progress.value = false
            }
        })

    }

    fun clearHoldingError(){
        holdingError.value = null
    }

    /**
     * Reloads every watchlist with holdings. It normalises scores, records alerts, rebuilds the
     * name list, re-binds the selected holding to its fresh copy, reloads the viewed list, then
     * calls result. The held list object is emptied in place before the request, so after a
     * failure or an unsuccessful response it stays empty. result runs only on success.
     */
    fun getWatchListCurrent(sortBy : String, result: () -> Unit){

        progress.value = true
        watchlistCurrent.value?.clear()

        api.watchListCurrent(token = "Bearer ${token.value ?: ""}", sortBy = sortBy).enqueue(object : Callback<WatchListCurrent> {
            override fun onResponse(
                call: Call<WatchListCurrent>,
                response: Response<WatchListCurrent>
            ) {

                Log.e(TAG, "watchlist current code = ${response.code()}")
                Log.e(TAG, "watchlist current error = ${response.message()}")

                if(response.isSuccessful && response.body() != null){

                    val wl = WatchList()
                    val watch = response.body() ?: WatchListCurrent()
                    for (w in watch) {
                        wl.add(
                            WatchListItem(
                        w.id,
                        w.displayPriority,
                        w.name
                        )
                        )
                        for(h in w.holdings){

                            if(h.consensusRatingScore is String){
                                h.consensusRatingScore = 0f
                            }
                            if(h.consensusRatingScore is Double){
                                h.consensusRatingScore = (h.consensusRatingScore as Double).toFloat()
                            }

                            if(h.consensusRatingScore is Int){
                                h.consensusRatingScore = (h.consensusRatingScore as Int).toFloat()
                            }
                            if(h.instantAlerts){
                                alerts[h.id] = h.instantAlerts
                            }
                        }
                    }

                    watchlistCurrent.value = watch
                    setWatchlistData(wl)
                    watchlists.value = watchlists.value

                    // The selected holding is rebuilt from its fresh copy with empty headlines; a
                    // symbol found in several lists ends on the last of them.
                    if(holdingSelected.value != null){
                        watchlistCurrent.value?.forEach {
                            if(it.holdings.any { h -> h.symbol == holdingSelected.value?.holding?.symbol}){
                                holdingSelected.value = Holding(
                                    arrayListOf(),
                                    it.holdings.firstOrNull { h -> h.symbol == holdingSelected.value?.holding?.symbol }
                                )
                            }
                        }

                    }
                    // With the default "All Watchlists" id the call is made but returns
                    // immediately, so the viewed list is only refreshed once a real id has been
                    // set.
                    if(currentWatchlistId.value.isNotEmpty()){
                        updateWatchlistCurrentApi(currentWatchlistId.value, "name", null, false, null)
                    }
                    result()


                }
                progress.value = false

            }

            override fun onFailure(call: Call<WatchListCurrent>, t: Throwable) {
                Log.e("EnableAlerts", t.toString())

                progress.value = false


            }
        })
    }

    /**
     * Loads the sector map into sectorMap. An unsuccessful response logs and keeps the previous
     * map; either way progress is cleared.
     */
    fun retrieveSectorMap(){
        progress.value = true
        api.getSectorMap("${token.value ?: ""}").enqueue(object : Callback<SectorMapResponse> {
            override fun onResponse(
                call: Call<SectorMapResponse>,
                response: Response<SectorMapResponse>
            ) {
                if(response.isSuccessful && response.body() != null){
                    sectorMap.value = response.body()
                }
                else{
                    Log.e(TAG, "get sector map error = ${response.errorBody()}")
                }
                progress.value = false
            }

            override fun onFailure(call: Call<SectorMapResponse>, t: Throwable) {
                Log.e(TAG, "get sector map error = ${t.localizedMessage}")
                progress.value = false
            }

        })
    }

    /**
     * Same pattern as retrieveSectorMap, storing into currentMarketData; previous data survives a
     * failed or unsuccessful call.
     */
    fun retrieveCurrentMarketData(){
        progress.value = true
        api.getCurrentMarketData("${token.value ?: ""}").enqueue(object :
            Callback<CurrentMarketDataResponse> {
            override fun onResponse(
                call: Call<CurrentMarketDataResponse>,
                response: Response<CurrentMarketDataResponse>
            ) {
                if(response.isSuccessful && response.body() != null){
                    currentMarketData.value = response.body()
                }
                else{
                    Log.e(TAG, "current market data error = code:${response.code()} ${response.errorBody()}")
                }
                progress.value = false

            }

            override fun onFailure(call: Call<CurrentMarketDataResponse>, t: Throwable) {
                Log.e(TAG, "current market data error failure = ${t.localizedMessage}")
                progress.value = false

            }

        })
    }

    /**
     * Same pattern, storing into popularStocks.
     */
    fun retrievePopularStocks(){
        progress.value = true
        api.getPopularStocks("${token.value ?: ""}").enqueue(object : Callback<PopularStocksResponse> {
            override fun onResponse(
                call: Call<PopularStocksResponse>,
                response: Response<PopularStocksResponse>
            ) {
                if(response.isSuccessful && response.body() != null){
                    popularStocks.value = response.body()
                }
                else{
                    Log.e(TAG, "popular stocks error = code:${response.code()} ${response.errorBody()}")
                }
                progress.value = false
            }

            override fun onFailure(call: Call<PopularStocksResponse>, t: Throwable) {
                Log.e(TAG, "popular stocks failure = ${t.localizedMessage}")
                progress.value = false
            }

        })
    }

    /**
     * Same pattern, storing into topGainers.
     */
    fun retrieveTopGainers(){
        progress.value = true
        api.getTopGainers("${token.value ?: ""}").enqueue(object :
            Callback<TodaysGainersResponse> {
            override fun onResponse(
                call: Call<TodaysGainersResponse>,
                response: Response<TodaysGainersResponse>
            ) {
                if(response.isSuccessful && response.body() != null){
                    topGainers.value = response.body()
                }
                else{
                    Log.e(TAG, "gainers error = code:${response.code()} ${response.errorBody()}")
                }
                progress.value = false

            }

            override fun onFailure(call: Call<TodaysGainersResponse>, t: Throwable) {
                Log.e(TAG, "Top gainers error = ${t.localizedMessage}")
                progress.value = false
            }

        })
    }

    /**
     * Same pattern, storing into topLosers, which has the same response type as topGainers.
     */
    fun retrieveTopLosers(){
        progress.value = true
        api.getTopLosers("${token.value ?: ""}").enqueue(object :
            Callback<TodaysGainersResponse> {
            override fun onResponse(
                call: Call<TodaysGainersResponse>,
                response: Response<TodaysGainersResponse>
            ) {
                if(response.isSuccessful && response.body() != null){
                    topLosers.value = response.body()
                }
                else{
                    Log.e(TAG, "Losers error = code:${response.code()} ${response.errorBody()}")
                }
                progress.value = false

            }

            override fun onFailure(call: Call<TodaysGainersResponse>, t: Throwable) {
                Log.e(TAG, "Top gainers error = ${t.localizedMessage}")
                progress.value = false
            }
        })
    }

    /**
     * Same pattern, storing the ratings response.
     */
    fun retrieveRatings(){
        progress.value = true
        api.getRenroTro("${token.value ?: ""}").enqueue(object :
            Callback<RenroTroResponse> {
            override fun onResponse(
                call: Call<RenroTroResponse>,
                response: Response<RenroTroResponse>
            ) {
                if(response.isSuccessful && response.body() != null){
                    ratings.value = response.body()
                }
                else{
                    Log.e(TAG, "ratings error = code:${response.code()} ${response.errorBody()}")
                }
                progress.value = false

            }

            override fun onFailure(call: Call<RenroTroResponse>, t: Throwable) {
                Log.e(TAG, "ratings failure = ${t.localizedMessage}")
                progress.value = false
            }

        })
    }

    /**
     * Same pattern, storing into adsResponse, exposed through ads().
     */
    fun getAds(){

        progress.value = true
        api.getAds("${token.value ?: ""}").enqueue(object : Callback<AdsResponse> {
            override fun onResponse(call: Call<AdsResponse>, response: Response<AdsResponse>) {
                if(response.isSuccessful && response.body() != null){
                    adsResponse.value = response.body()
                }
                else{
                    Log.e(TAG, "ads error = code:${response.code()} ${response.errorBody()}")
                }
                progress.value = false
            }

            override fun onFailure(call: Call<AdsResponse>, t: Throwable) {
                Log.e(TAG, "ads failure = ${t.localizedMessage}")
                progress.value = false

            }

        })

    }

    /**
     * Adds the currently selected holding to a list, sending the whole selected Holding as the
     * body. With nothing selected, a Holding with empty headlines and null holding is sent and the
     * asset id is empty. This overload does not touch progress. A successful, non-null reply
     * triggers a full getWatchListCurrent reload so the list states reflect the addition.
     */
    fun addHoldingToList(listId : String){
        api.addHoldingToList(token = "${token.value ?: ""}", holding = holdingSelected.value ?: Holding(ArrayList(), null), assetType = "stocketf", watchListId = listId, assetId = holdingSelected.value?.holding?.id ?: "").enqueue(object:
            Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if(response.isSuccessful && response.body() != null){
                    getWatchListCurrent("name"){}
                }
                else{
                    val e = Gson().toJson(response.errorBody())

                    Log.e(TAG, "add response = ${response.code()} $e")

                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                Log.e(TAG, "add to list error = ${t.localizedMessage}")
            }

        })
    }

    /**
     * Adds an arbitrary holding from its id, name, prefix and symbol. The body's type field is
     * fixed at "stocketf", while holdingType is passed separately as the request's asset type.
     * Success reloads all lists, as in the other overload.
     */
    fun addHoldingToList(holding : HoldingDetails, listId: String, holdingType : String) {
        val h = AddHoldingObject(
            holding.id, holding.name, holding.prefix, holding.symbol, "stocketf"
        )
        progress.value = true
        api.addHoldingToList(token = "${token.value ?: ""}", holding = h, assetType = holdingType, watchListId = listId, assetId = holding.id).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if(response.isSuccessful && response.body() != null){
                        getWatchListCurrent("name"){

                        }
                }
                else{
                    val e = Gson().toJson(response.errorBody())

                    Log.e(TAG, "add response = ${response.code()} $e")


                }

                progress.value = false
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                Log.e(TAG, "add to list error = ${t.localizedMessage}")
                progress.value = false

            }

        })
    }

    /**
     * Fetches search suggestions for query and never sets progress. A successful response stores
     * its body even when that body is null; an unsuccessful one keeps the previous suggestions. A
     * failure is logged and recorded in Crashlytics, and its message goes to error.
     */
    fun mainSearch(query : String){
        api.autoFill("${token.value ?: ""}", query).enqueue(object : Callback<AutoFillResponse> {
            override fun onResponse(
                call: Call<AutoFillResponse>,
                response: Response<AutoFillResponse>
            ) {

                if(response.isSuccessful){
                    autoFillResponse.value = response.body()
                }
            }

            override fun onFailure(call: Call<AutoFillResponse>, t: Throwable) {

                val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
                firebaseCrashlytics.log("API call failed: ${t.message}")
                firebaseCrashlytics.recordException(t)

                error.value = t.localizedMessage
            }

        })
    }

    /**
     * Stores the user's answer to the review prompt with the recorded firstOpen. Once tookAction
     * is non-null, init no longer schedules checkReview, and checkReview itself would not raise
     * the prompt.
     */
    fun userTookAction(tookAction : Boolean){
        CoroutineScope(Dispatchers.Default).launch {
            reviewRepo.storeToCache(
                ReviewInfo(firstOpen, tookAction)
            )
        }
    }

    /**
     * The accessors below return the live MutableState objects themselves, so a caller writing
     * .value changes the manager's state directly.
     */
    fun ads() : MutableState<AdsResponse?> = adsResponse

    fun autoFillResponse() : MutableState<AutoFillResponse?> = autoFillResponse

    fun chooseList() : MutableState<Boolean> = chooseList

    fun currentMarketData() : MutableState<CurrentMarketDataResponse?> = currentMarketData

    /**
     * Exposed as a property rather than a function, but it is the same state object that the
     * methods above mutate and replace.
     */
    val watchListCurrent : MutableState<WatchListCurrent?> get() = watchlistCurrent

    fun getWatchlistFromManager() : MutableState<WatchList?> = watchlists

    fun ideaSelected() : MutableState<Idea?> = ideaSelected

    fun mainScreenHeadlines() : MutableState<HeadlineResponseMainScreen?> = mainScreenHeadline

    fun moveHoldingsWatchlistSelected() : MutableState<WatchListItem?> = moveHoldingWatchListSelected

    fun popularStocks() : MutableState<PopularStocksResponse?> = popularStocks

    fun progress() : MutableState<Boolean> = progress

    fun ratings() : MutableState<RenroTroResponse?> = ratings

    fun searchText() : MutableState<String> = searchText

    fun sectorMap() : MutableState<SectorMapResponse?> = sectorMap

    /**
     * Only stores the link; url() returns it unchanged.
     */
    fun setUrl(link : String){
        url = link
    }

    fun showReview() : MutableState<Boolean> = showReview

    fun topGainers() : MutableState<TodaysGainersResponse?> = topGainers

    fun topLosers() : MutableState<TodaysGainersResponse?> = topLosers

    fun url() : String = url

}
