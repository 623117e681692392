/*
 * Declares the HTTP endpoints of the stock and watchlist backend as a Retrofit interface, and
 * builds one shared implementation of it. Each abstract method maps to one request: the
 * annotations give the verb and relative path, and the parameters become headers, path segments,
 * query strings, form fields or a JSON body. Many authenticated methods also send the same
 * client-identification headers through Kotlin default arguments, so callers usually supply only
 * the token and the request data. Callers get the implementation from getInstance, then execute or
 * enqueue the returned Call, or await the one suspend method inside a coroutine. Every response,
 * including plain String ones, passes through the Gson converter registered in the companion.
 */
package com.renrotro.stockaid.utils.api

import android.os.Build
import com.renrotro.stockaid.models.AdsResponse
import com.renrotro.stockaid.models.RenroTroResponse
import com.renrotro.stockaid.models.AutoFillResponse
import com.renrotro.stockaid.models.CalendarResponse
import com.renrotro.stockaid.models.CurrentMarketDataResponse
import com.renrotro.stockaid.models.EarningsResponse
import com.renrotro.stockaid.models.HeadlineResponseMainScreen
import com.renrotro.stockaid.models.HeadlinesResponse
import com.renrotro.stockaid.models.Holding
import com.renrotro.stockaid.models.HoldingDetails
import com.renrotro.stockaid.models.InsiderResponse
import com.renrotro.stockaid.models.PopularStocksResponse
import com.renrotro.stockaid.models.PortfolioIdeasResponse
import com.renrotro.stockaid.models.RatingsResponse
import com.renrotro.stockaid.models.SearchResult
import com.renrotro.stockaid.models.SecFilingsResponse
import com.renrotro.stockaid.models.SectorMapResponse
import com.renrotro.stockaid.models.Stats
import com.renrotro.stockaid.models.TodaysGainersResponse
import com.renrotro.stockaid.models.WatchList
import com.renrotro.stockaid.models.WatchListCurrent
import com.renrotro.stockaid.models.WatchListCurrentItem
import com.renrotro.stockaid.utils.getSystemProperty
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit builds the implementation at runtime with a dynamic proxy. Every method must therefore
 * stay abstract, and every parameter needs a Retrofit annotation; otherwise Retrofit throws when
 * the method is first invoked. Kotlin fills in default values at the call site before the proxy
 * runs, so a default such as Build.VERSION.RELEASE is evaluated again on each call. In many
 * methods token and the data parameters come after defaulted headers, so Kotlin callers must pass
 * them by name.
 */
interface ApiService {
    /**
     * Adds an asset to the watchlist given by watchListId. The asset is identified by the three
     * query parameters, and holding, typed Any, is serialized by Gson into the JSON body. A call
     * looks like addHoldingToList(token = t, holding = h, assetType = a, watchListId = w, assetId
     * = i), with every header left at its default.
     */
    @POST("holding")
    fun addHoldingToList(
        @Header("AppName") appName: String = "RatingsApp",
        @Header("AppVersion") appVersion: String = "3.3.18",
        @Header("AppOSName") appOsName: String = "Android",
        @Header("AppOSVersion") appOSVersion: String = Build.VERSION.RELEASE.toString(),
        @Header("AppOSBuild") appOSBuild: String = "146",
        @Header("Authorization") token: String,
        @Body holding: Any,
        @Query("assetType") assetType: String,
        @Query("watchlistId") watchListId: String,
        @Query("assetId") assetId: String
    ): Call<String>

    /**
     * The watchlist name is sent as a query parameter, so Retrofit URL-encodes it; a name like My
     * List goes out as name=My%20List. The server's reply is decoded into a String.
     */
    @POST("watchlist")
    fun addWatchList(
        @Header("AppName") appName: String = "RatingsApp",
        @Header("AppVersion") appVersion: String = "3.3.18",
        @Header("AppOSName") appOsName: String = "Android",
        @Header("AppOSVersion") appOSVersion: String = Build.VERSION.RELEASE.toString(),
        @Header("AppOSBuild") appOSBuild: String = "146",
        @Header("Authorization") token: String,
        @Query("name") name: String
    ): Call<String>

    /**
     * Only the Authorization header is declared here, so none of the client-identification headers
     * are sent with autofill lookups.
     */
    @GET("autofill")
    fun autoFill(
        @Header("Authorization") token: String,
        @Query("query") query: String
    ): Call<AutoFillResponse>

    /**
     * Moves the holding whose id fills the path into another watchlist. The query key is spelled
     * watchlistid here but watchlistId in addHoldingToList, and each is sent exactly as written.
     */
    @PUT("holding/movewatchlist/{id}")
    fun changeHoldingWatchlist(
        @Header("AppName") appName: String = "RatingsApp",
        @Header("AppVersion") appVersion: String = "3.3.18",
        @Header("AppOSName") appOsName: String = "Android",
        @Header("AppOSVersion") appOSVersion: String = Build.VERSION.RELEASE.toString(),
        @Header("AppOSBuild") appOSBuild: String = "146",
        @Header("Authorization") token: String,
        @Path("id") id: String,
        @Query("watchlistid") watchListId: String
    ): Call<String>

    /**
     * A GET request on the deleteaccount path, keyed by email in the query. Token is the first
     * parameter here, so it can be passed positionally. Email follows defaulted headers and must
     * still be named.
     */
    @GET("auth/deleteaccount")
    fun deleteAccount(
        @Header("Authorization") token: String,
        @Header("AppName") appName: String = "RatingsApp",
        @Header("AppVersion") appVersion: String = "3.3.18",
        @Header("AppOSName") appOsName: String = "Android",
        @Header("AppOSVersion") appOSVersion: String = Build.VERSION.RELEASE.toString(),
        @Header("AppOSBuild") appOSBuild: String = "146",
        @Query("email") email: String
    ): Call<String>

    /**
     * FormUrlEncoded requires at least one Field. It sends the credentials as an
     * application/x-www-form-urlencoded body, so an at sign in the user name is encoded as %40. No
     * Authorization or client headers are attached.
     */
    @FormUrlEncoded
    @POST("auth/signin")
    fun emailSignIn(
        @Field("username") userName: String,
        @Field("password") password: String
    ): Call<String>

    /**
     * Unauthenticated, with no headers; the email is the only thing sent.
     */
    @GET("auth/sendforgotpasswordemail")
    fun forgotPassword(
        @Query("email") email: String
    ): Call<String>

    @GET("ads")
    fun getAds(
        @Header("Authorization") token: String
    ): Call<AdsResponse>

    /**
     * Returns the statistics for the watchliststats path without an id; getWatchlistCurrentStats
     * adds an id segment and decodes into the same Stats type. The trailing comma after token is
     * legal Kotlin and changes nothing.
     */
    @GET("watchliststats")
    fun getAllStats(
        @Header("AppName") appName: String = "RatingsApp",
        @Header("AppVersion") appVersion: String = "3.3.18",
        @Header("AppOSName") appOsName: String = "Android",
        @Header("AppOSVersion") appOSVersion: String = Build.VERSION.RELEASE.toString(),
        @Header("AppOSBuild") appOSBuild: String = "146",
        @Header("Authorization") token: String,
    ): Call<Stats>

    /**
     * Sends only the Authorization header, like the other market-wide feeds such as getAds and
     * getCurrentMarketData.
     */
    @GET("renrotro")
    fun getRenroTro(
        @Header("Authorization") token: String
    ): Call<RenroTroResponse>

    /**
     * Returns calendar events for the watchlist path without an id; the Current variant below
     * decodes into the same CalendarResponse.
     */
    @GET("watchlistcalendarevents")
    fun getCalendar(
        @Header("AppName") appName: String = "RatingsApp",
        @Header("AppVersion") appVersion: String = "3.3.18",
        @Header("AppOSName") appOsName: String = "Android",
        @Header("AppOSVersion") appOSVersion: String = Build.VERSION.RELEASE.toString(),
        @Header("AppOSBuild") appOSBuild: String = "146",
        @Header("Authorization") token: String,
    ): Call<CalendarResponse>

    /**
     * Retrofit URL-encodes the id before putting it into the path, so an id containing a space is
     * sent as %20. The same holds for every other id-in-path method here.
     */
    @GET("watchlistcalendarevents/{id}")
    fun getCalendarCurrent(
        @Header("AppName") appName: String = "RatingsApp",
        @Header("AppVersion") appVersion: String = "3.3.18",
        @Header("AppOSName") appOsName: String = "Android",
        @Header("AppOSVersion") appOSVersion: String = Build.VERSION.RELEASE.toString(),
        @Header("AppOSBuild") appOSBuild: String = "146",
        @Header("Authorization") token: String,
        @Path("id")id: String
    ): Call<CalendarResponse>

    /**
     * Per-id form of getEarnings. getCurrentHeadlines, getCurrentInsiderTrades, getCurrentRatings
     * and getCurrentSecFilings below pair the same way with their id-less versions and share their
     * response types.
     */
    @GET("watchlistearnings/{id}")
    fun getCurrentEarnings(
        @Header("AppName") appName: String = "RatingsApp",
        @Header("AppVersion") appVersion: String = "3.3.18",
        @Header("AppOSName") appOsName: String = "Android",
        @Header("AppOSVersion") appOSVersion: String = Build.VERSION.RELEASE.toString(),
        @Header("AppOSBuild") appOSBuild: String = "146",
        @Header("Authorization") token: String,
        @Path("id")id: String
    ): Call<EarningsResponse>

    @GET("watchlistheadlines/{id}")
    fun getCurrentHeadlines(
        @Header("AppName") appName: String = "RatingsApp",
        @Header("AppVersion") appVersion: String = "3.3.18",
        @Header("AppOSName") appOsName: String = "Android",
        @Header("AppOSVersion") appOSVersion: String = Build.VERSION.RELEASE.toString(),
        @Header("AppOSBuild") appOSBuild: String = "146",
        @Header("Authorization") token: String,
        @Path("id")id: String
    ): Call<HeadlinesResponse>

    @GET("watchlistinsidertrades/{id}")
    fun getCurrentInsiderTrades(
        @Header("AppName") appName: String = "RatingsApp",
        @Header("AppVersion") appVersion: String = "3.3.18",
        @Header("AppOSName") appOsName: String = "Android",
        @Header("AppOSVersion") appOSVersion: String = Build.VERSION.RELEASE.toString(),
        @Header("AppOSBuild") appOSBuild: String = "146",
        @Header("Authorization") token: String,
        @Path("id")id: String
    ): Call<InsiderResponse>

    @GET("currentmarketdata")
    fun getCurrentMarketData(
        @Header("Authorization") token: String
    ): Call<CurrentMarketDataResponse>

    /**
     * Unlike most per-id calls, token comes first here, as it does in getPortfolioIdeas.
     */
    @GET("watchlistportfolioideas/{id}")
    fun getCurrentPortfolioIdeas(
        @Header("Authorization") token: String,
        @Header("AppName") appName: String = "RatingsApp",
        @Header("AppVersion") appVersion: String = "3.3.18",
        @Header("AppOSName") appOsName: String = "Android",
        @Header("AppOSVersion") appOSVersion: String = Build.VERSION.RELEASE.toString(),
        @Header("AppOSBuild") appOSBuild: String = "146",
        @Path("id")id: String
    ): Call<PortfolioIdeasResponse>

    @GET("watchlistratings/{id}")
    fun getCurrentRatings(
        @Header("AppName") appName: String = "RatingsApp",
        @Header("AppVersion") appVersion: String = "3.3.18",
        @Header("AppOSName") appOsName: String = "Android",
        @Header("AppOSVersion") appOSVersion: String = Build.VERSION.RELEASE.toString(),
        @Header("AppOSBuild") appOSBuild: String = "146",
        @Header("Authorization") token: String,
        @Path("id")id: String
    ): Call<RatingsResponse>

    @GET("watchlistsecfilings/{id}")
    fun getCurrentSecFilings(
        @Header("AppName") appName: String = "RatingsApp",
        @Header("AppVersion") appVersion: String = "3.3.18",
        @Header("AppOSName") appOsName: String = "Android",
        @Header("AppOSVersion") appOSVersion: String = Build.VERSION.RELEASE.toString(),
        @Header("AppOSBuild") appOSBuild: String = "146",
        @Header("Authorization") token: String,
        @Path("id")id: String
    ): Call<SecFilingsResponse>

    /**
     * Two path segments: prefix = X and symbol = Y request holding/X/Y, so this never matches the
     * one-segment holding/{id} route of getHolding. The AppOSVersion default here comes from
     * getSystemProperty with !!. If that lookup returns null, a NullPointerException is thrown at
     * the call site before any request is built, unless the caller passes appOSVersion itself.
     */
    @GET("holding/{prefix}/{symbol}")
    fun getDeets(
        @Header("Authorization") token: String,
        @Header("AppName") appName: String = "RatingsApp",
        @Header("AppVersion") appVersion: String = "3.3.18",
        @Header("AppOSName") appOsName: String = "Android",
        @Header("AppOSVersion") appOSVersion: String = getSystemProperty("ro.build.id")!!,
        @Header("AppOSBuild") appOSBuild: String = "146",
        @Path("prefix") prefix: String,
        @Path("symbol") symbol: String
    ): Call<Holding>

    /**
     * Same request as getDeets, but as a suspend function returning Response. An HTTP error status
     * does not throw, so callers check isSuccessful and body. Network and conversion failures are
     * thrown into the calling coroutine.
     */
    @GET("holding/{prefix}/{symbol}")
    suspend fun getDeetsSearch(
        @Header("Authorization") token: String,
        @Header("AppName") appName: String = "RatingsApp",
        @Header("AppVersion") appVersion: String = "3.3.18",
        @Header("AppOSName") appOsName: String = "Android",
        @Header("AppOSVersion") appOSVersion: String = getSystemProperty("ro.build.id")!!,
        @Header("AppOSBuild") appOSBuild: String = "146",
        @Path("prefix") prefix: String,
        @Path("symbol") symbol: String
    ): Response<Holding>

    @GET("watchlistearnings")
    fun getEarnings(
        @Header("AppName") appName: String = "RatingsApp",
        @Header("AppVersion") appVersion: String = "3.3.18",
        @Header("AppOSName") appOsName: String = "Android",
        @Header("AppOSVersion") appOSVersion: String = Build.VERSION.RELEASE.toString(),
        @Header("AppOSBuild") appOSBuild: String = "146",
        @Header("Authorization") token: String,
    ): Call<EarningsResponse>

    @GET("watchlistheadlines")
    fun getHeadlines(
        @Header("AppName") appName: String = "RatingsApp",
        @Header("AppVersion") appVersion: String = "3.3.18",
        @Header("AppOSName") appOsName: String = "Android",
        @Header("AppOSVersion") appOSVersion: String = Build.VERSION.RELEASE.toString(),
        @Header("AppOSBuild") appOSBuild: String = "146",
        @Header("Authorization") token: String,
    ): Call<HeadlinesResponse>

    /**
     * A general news feed on the newsheadlines path, separate from the watchlistheadlines
     * endpoints, and with its own response model.
     */
    @GET("newsheadlines")
    fun getHeadlinesMainScreen(
        @Header("Authorization") token: String
    ): Call<HeadlineResponseMainScreen>

    /**
     * Fetches a single holding by id. It shares the holding prefix with the add, update and delete
     * calls, which differ only in verb and path shape.
     */
    @GET("holding/{id}")
    fun getHolding(
        @Header("AppName") appName: String = "RatingsApp",
        @Header("AppVersion") appVersion: String = "3.3.18",
        @Header("AppOSName") appOsName: String = "Android",
        @Header("AppOSVersion") appOSVersion: String = Build.VERSION.RELEASE.toString(),
        @Header("AppOSBuild") appOSBuild: String = "146",
        @Header("Authorization") token: String,
        @Path("id") id: String
    ): Call<Holding>

    @GET("watchlistinsidertrades")
    fun getInsiderTrades(
        @Header("AppName") appName: String = "RatingsApp",
        @Header("AppVersion") appVersion: String = "3.3.18",
        @Header("AppOSName") appOsName: String = "Android",
        @Header("AppOSVersion") appOSVersion: String = Build.VERSION.RELEASE.toString(),
        @Header("AppOSBuild") appOSBuild: String = "146",
        @Header("Authorization") token: String
    ): Call<InsiderResponse>

    @GET("popularstocks")
    fun getPopularStocks(
        @Header("Authorization") token: String
    ): Call<PopularStocksResponse>

    /**
     * Token is the first parameter, so getPortfolioIdeas(t) is a valid positional call, while the
     * header defaults cover the rest.
     */
    @GET("watchlistportfolioideas")
    fun getPortfolioIdeas(
        @Header("Authorization") token: String,
        @Header("AppName") appName: String = "RatingsApp",
        @Header("AppVersion") appVersion: String = "3.3.18",
        @Header("AppOSName") appOsName: String = "Android",
        @Header("AppOSVersion") appOSVersion: String = Build.VERSION.RELEASE.toString(),
        @Header("AppOSBuild") appOSBuild: String = "146"
    ): Call<PortfolioIdeasResponse>

    @GET("watchlistratings")
    fun getRatings(
        @Header("AppName") appName: String = "RatingsApp",
        @Header("AppVersion") appVersion: String = "3.3.18",
        @Header("AppOSName") appOsName: String = "Android",
        @Header("AppOSVersion") appOSVersion: String = Build.VERSION.RELEASE.toString(),
        @Header("AppOSBuild") appOSBuild: String = "146",
        @Header("Authorization") token: String
    ): Call<RatingsResponse>

    @GET("watchlistsecfilings")
    fun getSecFilings(
        @Header("AppName") appName: String = "RatingsApp",
        @Header("AppVersion") appVersion: String = "3.3.18",
        @Header("AppOSName") appOsName: String = "Android",
        @Header("AppOSVersion") appOSVersion: String = Build.VERSION.RELEASE.toString(),
        @Header("AppOSBuild") appOSBuild: String = "146",
        @Header("Authorization") token: String
    ): Call<SecFilingsResponse>


    /**
     * Callers that omit mapType send maptype=performance; any other value they pass replaces it.
     */
    @GET("sectormap")
    fun getSectorMap(
        @Header("Authorization") token: String,
        @Query("maptype") mapType: String = "performance"
    ): Call<SectorMapResponse>


    /**
     * sortBy has no default, so every caller must choose a sort order. The result type is
     * WatchListCurrentItem, whereas watchListCurrent without an id returns WatchListCurrent.
     */
    @GET("watchlist/current/{id}")
    fun getSingleWatchlist(
        @Header("AppName") appName: String = "RatingsApp",
        @Header("AppVersion") appVersion: String = "3.3.18",
        @Header("AppOSName") appOsName: String = "Android",
        @Header("AppOSVersion") appOSVersion: String = Build.VERSION.RELEASE.toString(),
        @Header("AppOSBuild") appOSBuild: String = "146",
        @Header("Authorization") token: String,
        @Path("id") id: String,
        @Query("sortby") sortBy: String
    ): Call<WatchListCurrentItem>

    /**
     * Top gainers and top losers both decode into TodaysGainersResponse, so one model serves both
     * lists.
     */
    @GET("todaystopgainers")
    fun getTopGainers(
        @Header("Authorization") token: String
    ): Call<TodaysGainersResponse>

    @GET("todaystoplosers")
    fun getTopLosers(
        @Header("Authorization") token: String
    ): Call<TodaysGainersResponse>

    /**
     * Lists the user's watchlists; the ids used by the per-id methods and by addHoldingToList are
     * taken from this response or elsewhere by callers.
     */
    @GET("watchlist/list")
    fun getWatchLists(
        @Header("AppName") appName: String = "RatingsApp",
        @Header("AppVersion") appVersion: String = "3.3.18",
        @Header("AppOSName") appOsName: String = "Android",
        @Header("AppOSVersion") appOSVersion: String = Build.VERSION.RELEASE.toString(),
        @Header("AppOSBuild") appOSBuild: String = "146",
        @Header("Authorization") token: String,
    ): Call<WatchList>

    @GET("watchliststats/{id}")
    fun getWatchlistCurrentStats(
        @Header("AppName") appName: String = "RatingsApp",
        @Header("AppVersion") appVersion: String = "3.3.18",
        @Header("AppOSName") appOsName: String = "Android",
        @Header("AppOSVersion") appOSVersion: String = Build.VERSION.RELEASE.toString(),
        @Header("AppOSBuild") appOSBuild: String = "146",
        @Header("Authorization") token: String,
        @Path("id") id: String
    ): Call<Stats>

    /**
     * Sends the user name, the provider's token and the provider name entirely as query
     * parameters, with no headers.
     */
    @GET("auth/oauthsignin")
    fun oAuthSignIn(
        @Query("username") userName: String,
        @Query("oauthtoken") oauthToken: String,
        @Query("provider") provider: String,
    ): Call<String>

    /**
     * Registers a push-notification id under the query key OneSignalId, written exactly as shown.
     * Token comes first, while id follows defaulted headers and must be named.
     */
    @GET("auth/pushsignup")
    fun pushSignup(
        @Header("Authorization") token: String,
        @Header("AppName") appName: String = "RatingsApp",
        @Header("AppVersion") appVersion: String = "3.3.18",
        @Header("AppOSName") appOsName: String = "Android",
        @Header("AppOSVersion") appOSVersion: String = Build.VERSION.RELEASE.toString(),
        @Header("AppOSBuild") appOSBuild: String = "146",
        @Query("OneSignalId") id: String
    ): Call<String>

    /**
     * All four fields are non-null Kotlin Strings, so each is always present in the form body; an
     * empty cell phone number is still sent as cellphonenumber=.
     */
    @FormUrlEncoded
    @POST("auth/signup")
    fun register(
        @Field("email") email: String,
        @Field("accountname") accountname: String,
        @Field("cellphonenumber") cellphonenumber: String,
        @Field("password") password: String,
    ): Call<String>

    @DELETE("holding/{holdingid}")
    fun removeHolding(
        @Header("AppName") appName: String = "RatingsApp",
        @Header("AppVersion") appVersion: String = "3.3.18",
        @Header("AppOSName") appOsName: String = "Android",
        @Header("AppOSVersion") appOSVersion: String = Build.VERSION.RELEASE.toString(),
        @Header("AppOSBuild") appOSBuild: String = "146",
        @Header("Authorization") token: String,
        @Path("holdingid") id: String
    ): Call<String>

    /**
     * Both assettype and query are sent URL-encoded in the query string, and the result is decoded
     * into SearchResult.
     */
    @GET("search/assets")
    fun searchAssets(
        @Header("AppName") appName: String = "RatingsApp",
        @Header("AppVersion") appVersion: String = "3.3.18",
        @Header("AppOSName") appOsName: String = "Android",
        @Header("AppOSVersion") appOSVersion: String = Build.VERSION.RELEASE.toString(),
        @Header("AppOSBuild") appOSBuild: String = "146",
        @Header("Authorization") token: String,
        @Query("assettype") assettype: String,
        @Query("query") query: String
    ): Call<SearchResult>

    /**
     * sendEmailLink and sendPhoneLink are unauthenticated GETs carrying a single query value.
     * signInMagicLink then takes an id and a hash as its only inputs.
     */
    @GET("auth/sendmagiclinkviaemail")
    fun sendEmailLink(
        @Query("email") email: String,
    ): Call<String>

    @GET("auth/sendmagiclinkviaphone")
    fun sendPhoneLink(
        @Query("phoneNumber") phone: String,
    ): Call<String>

    @GET("auth/signinmagiclink")
    fun signInMagicLink(
        @Query("id") id: String,
        @Query("hash") hash: String,
    ): Call<String>

    /**
     * Unlike the other authenticated calls, the token goes in a query parameter named token rather
     * than in an Authorization header.
     */
    @GET("auth/signout")
    fun signOut(
        @Header("AppName") appName: String = "RatingsApp",
        @Header("AppVersion") appVersion: String = "3.3.18",
        @Header("AppOSName") appOsName: String = "Android",
        @Header("AppOSVersion") appOSVersion: String = Build.VERSION.RELEASE.toString(),
        @Header("AppOSBuild") appOSBuild: String = "146",
        @Query("token") token: String
    ): Call<String>

    /**
     * Retrofit converts the Boolean with toString, so the query reads enablealerts=true or
     * enablealerts=false.
     */
    @PUT("holding/updatealerts/{id}")
    fun updateAlerts(
        @Header("AppName") appName: String = "RatingsApp",
        @Header("AppVersion") appVersion: String = "3.3.18",
        @Header("AppOSName") appOsName: String = "Android",
        @Header("AppOSVersion") appOSVersion: String = Build.VERSION.RELEASE.toString(),
        @Header("AppOSBuild") appOSBuild: String = "146",
        @Header("Authorization") token: String,
        @Path("id") id: String,
        @Query("enablealerts") enableAlerts: Boolean
    ): Call<String>

    /**
     * There is no id in the path or query. Apart from the headers, the server receives only the
     * Gson-serialized HoldingDetails body.
     */
    @PUT("holding")
    fun updateHolding(
        @Header("AppName") appName: String = "RatingsApp",
        @Header("AppVersion") appVersion: String = "3.3.18",
        @Header("AppOSName") appOsName: String = "Android",
        @Header("AppOSVersion") appOSVersion: String = Build.VERSION.RELEASE.toString(),
        @Header("AppOSBuild") appOSBuild: String = "146",
        @Header("Authorization") token: String,
        @Body holding: HoldingDetails
    ): Call<String>

    /**
     * The verification code is sent as the only query parameter, with no headers.
     */
    @GET("auth/verifyaccount")
    fun verify(
        @Query("verificationcode") code: String,
    ): Call<String>

    /**
     * Returns the current watchlist without an id; sortBy is required here as well.
     */
    @GET("watchlist/current")
    fun watchListCurrent(
        @Header("AppName") appName: String = "RatingsApp",
        @Header("AppVersion") appVersion: String = "3.3.18",
        @Header("AppOSName") appOsName: String = "Android",
        @Header("AppOSVersion") appOSVersion: String = Build.VERSION.RELEASE.toString(),
        @Header("AppOSBuild") appOSBuild: String = "146",
        @Header("Authorization") token: String,
        @Query("sortby") sortBy: String
    ): Call<WatchListCurrent>

    /**
     * Holds the single lazily built implementation, shared by every caller of getInstance.
     */
    companion object {
        // Stays null until the first getInstance call, then keeps the generated proxy for reuse.
        private var apiService: ApiService? = null
        fun getInstance(): ApiService {
            // Only the first call reaches the builder; later calls skip straight to returning the
            // cached proxy.
            if (apiService == null) {
                // The base URL comes from the system property stockaid.api.url if it is set,
                // otherwise from the built-in default. It is read only once, because the instance
                // is cached afterwards. Retrofit requires the base URL to end in a slash, and the
                // relative paths here have no leading slash, so a base ending in /api/v3/ plus
                // holding/X/Y resolves to /api/v3/holding/X/Y. The shared ApiClient.httpClient
                // carries every request, and Gson is the only converter.
                val retrofit = Retrofit.Builder()
                    .baseUrl(System.getProperty("stockaid.api.url", "https://api.ratingsapp.example/api/v3/"))
                    .client(ApiClient.httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                // create checks that ApiService is an interface and returns the proxy that turns
                // each method call into a request.
                apiService = retrofit.create(ApiService::class.java)
            }
            // Once the branch above has run, the field holds the proxy, so !! returns it.
            return apiService!!
        }
    }


}
