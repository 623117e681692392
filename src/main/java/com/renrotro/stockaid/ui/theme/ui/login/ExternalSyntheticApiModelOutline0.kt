/*
 * Declares an empty public final class with no members or behavior.
 */
package com.renrotro.stockaid.ui.theme.ui.login

public final /* synthetic */ class ExternalSyntheticApiModelOutline0 {
}
