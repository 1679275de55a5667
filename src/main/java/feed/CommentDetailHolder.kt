package feed

import com.normelix.gartalor.local.bean.FeedCommentDetail

/**
 * 评论详情
 */
class CommentDetailHolder constructor(
    val detail: FeedCommentDetail
)
