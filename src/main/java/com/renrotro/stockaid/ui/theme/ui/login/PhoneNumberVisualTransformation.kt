/*
 * Formats a phone number for display by inserting dashes after the third and sixth characters,
 * while the stored text stays without dashes. The offset mapping translates cursor positions
 * between the two forms in both directions, clamping results to the formatted length.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

object PhoneNumberVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        var out = ""
        // A dash follows the character at index 2 and at index 5, so the ten digits 5551234567
        // display as 555-123-4567.
        for (i in text.indices) {
            out += text[i]
            if (i == 2 || i == 5) out += "-"
        }

        return TransformedText(
            AnnotatedString(out),
            object : OffsetMapping {
                override fun originalToTransformed(offset: Int): Int {
                    // Shift the cursor past the dashes inserted after the third and sixth characters
                    if (offset <= 2) return offset.coerceAtMost(out.length)
                    else if (3 <= offset && offset < 6) return (offset + 1).coerceAtMost(out.length)
                    else if (offset > 5) return (offset + 2).coerceAtMost(out.length)
                    return offset
                }

                // Each dash before a position shifts it by one, so transformed offset 8, just
                // after 555-123-, maps back to original offset 6.
                override fun transformedToOriginal(offset: Int): Int {
                    if (offset <= 3) return offset.coerceAtMost(out.length)
                    else if ( 4 <= offset && offset <= 7) return (offset - 1).coerceAtMost(out.length)
                    else if ( offset > 7) return (offset - 2).coerceAtMost(out.length)
                    return offset.coerceAtMost(out.length)
                }
            }
        )
    }
}
