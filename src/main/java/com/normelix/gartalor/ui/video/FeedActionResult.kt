/*
 * Holds postId, ownerId, likeCount, hugCount and collectCount, each non-null with defaults.
 */
package com.normelix.gartalor.ui.video

import androidx.annotation.Keep

@Keep
class FeedActionResult {
    var postId: String = ""
    var ownerId: String = ""
    var likeCount: Int = 0
    var hugCount: Int = 0
    var collectCount: Int = 0
}
