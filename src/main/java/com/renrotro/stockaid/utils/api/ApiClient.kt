package com.renrotro.stockaid.utils.api

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * The app's one OkHttp client, shared by every Retrofit call of ApiService.
 */
object ApiClient {
    val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }
}
