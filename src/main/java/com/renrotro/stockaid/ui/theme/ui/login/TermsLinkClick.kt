/*
 * Click handler for annotated text that opens the URI held in a "terms of service." annotation
 * covering the tapped offset.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString

internal class TermsLinkClick(private val termsAnnotated: AnnotatedString, private val uriHandler: UriHandler) : (Int) -> Unit {
    override fun invoke(offset: Int) {
        termsAnnotated.getStringAnnotations(
            tag = "terms of service.",
            start = offset,
            end = offset,
        ).firstOrNull()?.let { annotation ->
            uriHandler.openUri(annotation.item)
        }
    }
}
