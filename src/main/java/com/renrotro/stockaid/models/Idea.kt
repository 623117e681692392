/*
 * Serializable, immutable record of one idea, covering holding identity, market data and URLs;
 * only frequency and marketCap are numeric, and all other fields are strings.
 */
package com.renrotro.stockaid.models

import java.io.Serializable

data class Idea(
        val annualDividend: String,
        val assetType: String,
        val beta: String,
        val frequency: Float,
        val holdingId: String,
        val holdingName: String,
        val marketCap: Float,
        val marketCapCurrency: String,
        val peRatio: String,
        val prefix: String,
        val sector: String,
        val sparklineURL: String,
        val symbol: String,
        val url: String
) : Serializable
