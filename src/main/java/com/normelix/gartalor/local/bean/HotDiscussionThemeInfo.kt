/*
 * Title and goto link for a theme; both are nullable but start empty.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class HotDiscussionThemeInfo {
    var title: String? = ""
    var gotoUrl: String? = ""
}
