@file:JvmName("ConstantsKt")

package com.renrotro.stockaid.utils

import com.renrotro.stockaid.models.HoldingDetails

/**
 * Entry 0 is a placeholder prompt rather than a sort key.
 */
fun sortByArray(): ArrayList<String> {
    return arrayListOf("Select an item...",
        "Name",
        "Shares Held",
        "Cost Basis",
        "Current Price",
        "Daily Price Change Number",
        "Daily Price Change Percent",
        "Holding Value",
        "PE Ratio",
        "Beta",
        "Annual Dividend",
        "Consensus Rating",
        "Consensus Price Target")
}

fun sortByAscending(): ArrayList<String>{
    return arrayListOf("Select an item...", "Ascending", "Descending")
}

fun sampleHolding(): HoldingDetails{
    // Only currency and currentPrice carry real values; every other field is zero, empty or
    // false.
    return HoldingDetails(0f, 0f, 0f,
        0f, 0f, 0f,
        0f,"", 0f,
        currency = "USD",
        currentPrice = 2244.01f,
        0f, 0f, 0f,
        "", "", false, false,
        0f, 0f, "", "",
        0f, "", 0f, false,
        "", "", "")
}

fun emptyHolding(): HoldingDetails {
    return HoldingDetails()
}
