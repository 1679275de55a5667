/*
 * Mutable record for one medal, used alone and inside MedalList.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class MedalDetail {

    var id: String = ""
    var name: String = ""
    var cover: String = ""
    var smallCover: String = ""
    var desc: String = ""
    /**
     * Integer code defaulting to 0, while the count fields below are kept as strings.
     */
    var status: Int = 0
    var achieveCount: String = ""
    var achieveDesc: String = ""
    var achieveGoto: String = ""
    var label: String = ""
    var model3D: String = ""
}
