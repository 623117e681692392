package com.renrotro.stockaid.models

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to empty and is mutable; as a plain class, equality is by reference.
 */
class AddHoldingObject(
    var id: String = "",
    var name: String = "",
    var prefix: String = "",
    var symbol: String = "",
    var assetType: String = "",
    // Sent under the backend's name for the share count
    @SerializedName("sharesHeld")
    var shares: Int = 0
)
