/*
 * Serializable pair of a headline list and nullable holding details, both reassignable.
 */
package com.renrotro.stockaid.models

import java.io.Serializable

data class Holding(
        var headlines: List<Headline>,
        var holding: HoldingDetails?
) : Serializable
