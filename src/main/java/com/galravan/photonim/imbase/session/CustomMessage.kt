/*
 * Holds an optional plain notice string and an optional list of Highlight entries.
 */
package com.galravan.photonim.imbase.session

data class CustomMessage(
    var normal_notice: String? = null,
    var highlight_notice: List<Highlight>? = null
)
