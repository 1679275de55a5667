/*
 * Lets code that expects a (FeedCommentDetail?) -> Unit callback broadcast each non-null detail on
 * the default EventBus, wrapped in CommentDetailHolder.
 */
package com.normelix.gartalor.ui.video.commnet

import com.normelix.gartalor.local.bean.FeedCommentDetail
import feed.CommentDetailHolder
import org.greenrobot.eventbus.EventBus

/**
 * 评论详情不为空时发送评论事件
 */
object PostCommentEventFunction : (FeedCommentDetail?) -> Unit {

    override fun invoke(feedCommentDetail: FeedCommentDetail?) {
        if (feedCommentDetail != null) {
            EventBus.getDefault().post(CommentDetailHolder(feedCommentDetail))
        }
    }
}
