/*
 * Mutable holder for a post's like, hug and collect counts and its owner ID.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class FeedActionResult {

    var postId: String = ""

    var likeCount: Int = 0

    var hugCount: Int = 0

    var ownerId: String = ""

    var collectCount: Int = 0

}
