/*
 * Holds per-platform link strings that start empty but are nullable, so check for null.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class FeedDetailUrl {
    var androidUrl: String? = ""
    var iosUrl: String? = ""
}
