/*
 * Names the two search kinds, each paired with its string key.
 */
package com.normelix.gartalor.ui.search.bean

enum class SearchType(val type: String) {
    TYPE_USER("user"),
    TYPE_CONTENT("feed")
}
