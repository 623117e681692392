/*
 * Holds one headline as an immutable record; since every field is a String, Java serialization can
 * write the whole object.
 */
package com.renrotro.stockaid.models

import java.io.Serializable

data class Headline(
    val baseDomain: String,
    val baseUrl: String,
    val publishDate: String,
    val text: String
) : Serializable
