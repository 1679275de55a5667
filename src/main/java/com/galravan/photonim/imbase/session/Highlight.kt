/*
 * Holds an untyped action, a text string and a color string, all nullable.
 */
package com.galravan.photonim.imbase.session

data class Highlight(
    var action: Any? = null,
    var text: String? = null,
    var color: String? = null
)
