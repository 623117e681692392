/*
 * Carries one stock holding's price, alert, analyst consensus, position and extended-hours values
 * as a mutable record that can pass through Java serialization.
 */
package com.renrotro.stockaid.models

import java.io.Serializable

/**
 * Every property has a default, so an instance can be built with no arguments; the nullable
 * numbers start at 0.0f rather than null. consensusRatingScore starts null, and any value put in
 * it must itself be Serializable or writing the object throws NotSerializableException. The
 * generated equals and hashCode cover every property, so changing one after storing the instance
 * in a hash-based collection changes its hash.
 */
data class HoldingDetails(
    var alertAbovePrice: Float? = 0.0f,
    var alertBelowPrice: Float? = 0.0f,
    var annualDividend: Float? = 0.0f,
    var beta: Float? = 0.0f,
    var consensusPricePercent: Float? = 0.0f,
    var consensusPriceTarget: Float? = 0.0f,
    var consensusRatingScore: Any? = null,
    var consensusRatingText: String? = "",
    var costBasis: Float? = 0.0f,
    var currency: String? = "",
    var currentPrice: Float? = 0.0f,
    var dailyPriceChangeNumber: Float? = 0.0f,
    var dailyPriceChangePercent: Float? = 0.0f,
    var holdingValue: Float? = 0.0f,
    var id: String = "",
    var imageURL: String = "",
    var includeInNewsletter: Boolean = false,
    var instantAlerts: Boolean = false,
    var manualUnitPrice: Float? = 0.0f,
    var manualYield: Float? = 0.0f,
    var name: String = "",
    var notes: String = "",
    var peRatio: Float? = 0.0f,
    var prefix: String = "",
    var sharesHeld: Float? = 0.0f,
    var smsInstantAlerts: Boolean = false,
    var sparklineURL: String = "",
    var stockURL: String = "",
    var symbol: String = "",
    /*additional extended hours data*/
    var extendedHoursCurrentPrice: Float? = 0.0f,
    var extendedHoursPriceChange: Float? = 0.0f,
    var extendedHoursDateOfLatestPrice: String = "",
    var extendedHoursChangePercent: Float? = 0.0f,
    var formattedExtendedHoursUpdateText: String? = null
) : Serializable
