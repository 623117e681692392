package com.renrotro.stockaid.models

import java.io.Serializable

/**
 * Plain class, so equality is by reference. Defaults on both parameters give a no-argument
 * constructor.
 */
class Token(
    var id: Int = 1,
    var token: String = ""
): Serializable
