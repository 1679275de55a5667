/*
 * Groups a current medal with a nullable list of medals and some summary strings.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class MedalList {
    var curBadge: MedalDetail? = null
    var list: List<MedalDetail>? = null
    var nick: String = ""
    /**
     * days and achieveCount are strings, not numbers.
     */
    var days: String = ""
    var achieveCount: String = ""
}
