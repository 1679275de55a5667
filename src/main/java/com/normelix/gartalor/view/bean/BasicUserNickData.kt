/*
 * Serializable base user data whose id and nickname default to empty strings.
 */
package com.normelix.gartalor.view.bean

import androidx.annotation.Keep

import java.io.Serializable

@Keep
open class BasicUserNickData : Serializable {
    var userId: String = ""
    var nick: String = ""
}
