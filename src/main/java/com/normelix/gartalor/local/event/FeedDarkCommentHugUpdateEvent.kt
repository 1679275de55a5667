/*
 * Event wrapping one FeedCommentDetail, read-only and not nullable.
 */
package com.normelix.gartalor.local.event

import androidx.annotation.Keep
import com.normelix.gartalor.local.bean.FeedCommentDetail

@Keep
class FeedDarkCommentHugUpdateEvent(val data: FeedCommentDetail) {

}
