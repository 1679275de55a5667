/*
 * Tab entry holding numeric code and type plus name, scene and web link text.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class FeedTab {
    var code: Int = 0
    var name: String = ""
    var type: Int = 0
    var scene: String = ""
    var webUrl: String = ""
}
