/*
 * Wraps a possibly null value; success means the value is non-null.
 */
package com.renrotro.stockaid.utils.repos

data class RepoResource<out T>(
    val data: T? = null
) {
    val isSuccessful: Boolean = data != null
}
