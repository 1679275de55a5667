/*
 * Wraps one optional feed detail, which stays null until it is assigned.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class HotDiscussionActionData {
    var feedDetail: FeedDetailContentData? = null
}
