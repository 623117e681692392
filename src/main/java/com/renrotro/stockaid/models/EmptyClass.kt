/*
 * Class with no members or state; it is not a data class, so instances compare by identity.
 */
package com.renrotro.stockaid.models

class EmptyClass
