package com.renrotro.stockaid.models

/**
 * Every field defaults to empty and is mutable; as a plain class, equality is by reference.
 */
class AddHoldingObject(
    var id: String = "",
    var name: String = "",
    var prefix: String = "",
    var symbol: String = "",
    var assetType: String = ""
)
