/*
 * Wraps a list of Idea values in one immutable holder.
 */
package com.renrotro.stockaid.models

data class PortfolioIdeasResponse(
    val ideas: List<Idea>
)
