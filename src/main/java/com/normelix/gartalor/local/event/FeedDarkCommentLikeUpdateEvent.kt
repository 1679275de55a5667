/*
 * Event carrying a single non-null FeedCommentDetail, set once at construction.
 */
package com.normelix.gartalor.local.event

import androidx.annotation.Keep
import com.normelix.gartalor.local.bean.FeedCommentDetail

@Keep
class FeedDarkCommentLikeUpdateEvent(val data: FeedCommentDetail) {

}
