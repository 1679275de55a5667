/*
 * Pairs an optional type string with an optional goto string, both null by default.
 */
package com.galravan.photonim.imbase.session

data class GotoMessage(
    var type: String? = null,
    var goto: String? = null
)
