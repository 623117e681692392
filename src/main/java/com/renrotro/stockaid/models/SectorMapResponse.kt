/*
 * Describes one named image by its URL and MIME type, with no logic of its own.
 */
package com.renrotro.stockaid.models

data class SectorMapResponse(
    val imageUrl: String,
    val mimeType: String,
    val name: String
)
