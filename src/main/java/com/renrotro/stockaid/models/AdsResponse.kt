/*
 * Wraps Ad entries in an ArrayList whose contents remain mutable.
 */
package com.renrotro.stockaid.models

import java.util.ArrayList

data class AdsResponse(
    val ads: ArrayList<Ad>
)
