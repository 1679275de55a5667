/*
 * Wraps one feed entry with its theme, a log id and a map of string log values.
 */
package com.normelix.gartalor.ui.feed.data

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
class FeedItemData {
    @Expose
    var logmap: Map<String, String>? = null

    @Expose
    var source: FeedData? = null

    @Expose
    var theme: Int = 0
    
    @Expose
    var logid: String = ""
}
