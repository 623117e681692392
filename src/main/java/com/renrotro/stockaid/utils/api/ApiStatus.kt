/*
 * Four states carried by ApiResponse, one per factory there.
 */
package com.renrotro.stockaid.utils.api

enum class ApiStatus {
    SUCCESS,
    ERROR,
    LOADING,
    WAITING
}
