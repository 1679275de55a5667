/*
 * Serializable user profile; the strings default to empty and status to zero.
 */
package com.normelix.gartalor.ui.search.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class Profile : Serializable {

    var status: Int = 0
    var userId: String = ""

    //昵称
    var nick: String = ""

    //头像url
    var avatar: String = ""

    //介绍
    var intro: String = ""

}
