/*
 * Plain pair of user id and nickname, each starting as an empty string.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class AtUserData {
    var userId: String = ""
    var nick: String = ""
}
