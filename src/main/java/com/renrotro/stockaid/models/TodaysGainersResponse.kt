/*
 * Wraps a list of HoldingDetails entries as one response object.
 */
package com.renrotro.stockaid.models

import java.util.ArrayList

data class TodaysGainersResponse(
    var stocks: ArrayList<HoldingDetails>
)
