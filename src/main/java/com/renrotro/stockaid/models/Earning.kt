/*
 * Immutable earnings record that pairs actual and consensus EPS and revenue as Float values, keeps
 * revenue again as separate text fields, and adds report and details links.
 */
package com.renrotro.stockaid.models

data class Earning (
    val accouncementTime: String,
    val actualEPS: Float,
    val actualRevenue: Float,
    val actualRevenueText: String,
    val company: String,
    val companyURL: String,
    val consensusEPS: Float,
    val consensusRevenue: Float,
    val consensusRevenueText: String,
    val earningsDate: String,
    val prefix: String,
    val quarter: String,
    val reportURL: String,
    val symbol: String,
    val detailsURL: String)
