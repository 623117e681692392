package com.renrotro.stockaid.models

/**
 * A null tookAction or declined means not recorded, which is distinct from false.
 */
data class ReviewInfo(
    val firstOpen: Long,
    val tookAction: Boolean? = null,
    val declined: Boolean? = null
)
