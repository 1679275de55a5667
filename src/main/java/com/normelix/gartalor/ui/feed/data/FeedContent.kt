/*
 * Content part of a feed entry, holding id, cover and action strings as Gson-mapped fields.
 */
package com.normelix.gartalor.ui.feed.data

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
class FeedContent {

    @Expose
    var id: String = ""

    @Expose
    var cover: String = ""

    @Expose
    var action: String = ""

}
