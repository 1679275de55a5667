/*
 * Describes one medal by id and name, with a normal and a small cover string.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class UserMedalDetail {
    var id = ""
    var name = ""
    var cover = ""
    var smallCover = ""
}
