/*
 * Pairs an optional to string with an optional msgId string list, both null by default.
 */
package com.galravan.photonim.imbase.session

data class CustomReadMessage(
    var to: String? = null,
    var msgId: List<String>? = null
)
