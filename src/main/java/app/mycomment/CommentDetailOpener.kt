/*
 * Opens the feed detail screen for a loaded feed detail, but only when the host view's context is
 * the my-comment list activity and the detail has a non-blank source id; otherwise the call does
 * nothing.
 */
package app.mycomment

import android.view.View
import com.normelix.gartalor.local.bean.FeedCommentDetail
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity
import com.normelix.gartalor.local.setting.mycomment.MyCommentListActivity

/**
 * Opens the feed detail screen for the selected comment's source.
 */
class CommentDetailOpener(
    private val view: View,
    private val commentDetail: FeedCommentDetail,
) : (FeedDetail) -> Unit {
    override fun invoke(detail: FeedDetail) {
        if (view.context is MyCommentListActivity) {
            val source = detail.source
            // A null source and a blank id both fail this check, so no screen opens for either.
            if (!source?.id.isNullOrBlank()) {
                val activity = view.context as MyCommentListActivity
                FeedDetailActivity.start(
                    activity,
                    detail.source?.id ?: "",
                    -1,
                    detail.theme,
                    "我的评论",
                    commentDetail.commentId,
                    false,
                )
            }
        }
    }
}
