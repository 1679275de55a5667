/*
 * Carries a toast text and the published comment detail, which may be null.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class FeedCommentPublishData {
    var successToast: String = ""
    var data: FeedCommentDetail? = null
}
