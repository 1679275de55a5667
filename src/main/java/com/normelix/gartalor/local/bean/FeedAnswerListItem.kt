/*
 * Mutable holder for a nick, a title and a text string.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class FeedAnswerListItem {

    var nick: String = ""

    var title: String = ""

    var text: String = ""
}
