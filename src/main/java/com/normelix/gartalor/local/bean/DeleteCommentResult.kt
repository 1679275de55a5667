/*
 * Mutable holder pairing a post ID with a comment count.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class DeleteCommentResult {
    var commentCount: Int = 0

    var postId: String = ""
}
