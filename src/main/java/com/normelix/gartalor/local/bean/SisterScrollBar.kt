/*
 * Describes one entry with an int type plus user, post, title, avatar and link strings, all empty
 * by default.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class SisterScrollBar {

    var type: Int = 0
    var userId: String = ""
    var nick: String = ""
    var postId: String = ""
    var title: String = ""
    var avatar: String = ""
    var gotoUrl: String = ""
}
