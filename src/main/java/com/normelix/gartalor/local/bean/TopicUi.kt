/*
 * Groups colour strings for a topic's name, description, intro, tag, background and top bar. The
 * follow button has separate text and background colours for the followed and not-followed states.
 * Every colour defaults to an empty string.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class TopicUi {
    var nameTextColor: String = ""
    var descTextColor: String = ""
    var introTextColor: String = ""
    var followButtonTextColor: String = ""
    var followButtonBgColor: String = ""
    var followedButtonTextColor: String = ""
    var followedButtonBgColor: String = ""
    var bgColor: String = ""
    var tagTextColor: String = ""
    var tagBgColor: String = ""
    var topBarTheme: String = ""
}
