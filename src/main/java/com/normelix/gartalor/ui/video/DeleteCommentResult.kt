/*
 * Holds postId and commentCount, defaulting to an empty string and 0.
 */
package com.normelix.gartalor.ui.video

import androidx.annotation.Keep

@Keep
class DeleteCommentResult {
    var postId: String = ""
    var commentCount: Int = 0
}
