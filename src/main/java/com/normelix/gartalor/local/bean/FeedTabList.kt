/*
 * Wraps the tab list; a null lists value differs from an empty one.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class FeedTabList {
    var lists: List<FeedTab>? = null
}
