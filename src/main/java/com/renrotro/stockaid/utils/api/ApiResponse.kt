/*
 * Wraps a result of type T with an ApiStatus and an optional message; each companion factory fixes
 * one status, and only error sets a message.
 */
package com.renrotro.stockaid.utils.api

data class ApiResponse<T>(
    val apiStatus : ApiStatus, val data: T? = null, val message: String? = null
) {

    companion object {
        fun <T> success(data: T?): ApiResponse<T> {
            return ApiResponse(ApiStatus.SUCCESS, data, null)
        }

        /**
         * data defaults to null, so callers may pass just a message.
         */
        fun <T> error(data: T? = null, message: String): ApiResponse<T> {
            return ApiResponse(ApiStatus.ERROR, data, message)
        }

        fun <T> loading(data: T?): ApiResponse<T> {
            return ApiResponse(ApiStatus.LOADING, data, null)
        }

        fun <T> waiting(data: T?): ApiResponse<T> {
            return ApiResponse(ApiStatus.WAITING, data, null)
        }
    }
}
