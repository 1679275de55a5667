package app.video.detail

import com.normelix.gartalor.R
import com.normelix.gartalor.ui.video.VideoDetailActivity
import qz.k_2

/**
 * 提交评论
 */
class SendCommentAction(private val activity: VideoDetailActivity) : Function0<Unit> {

    override fun invoke() {
        // Null text is checked as an empty string.
        val commentText: String = activity.videoCommentListPopView.commentText ?: ""
        val hitInputComment: String = activity.getString(R.string.hit_input_comment)
        // Submits only if k_2.e returns false and the text is not the hint.
        if (!k_2.e(commentText) && commentText != hitInputComment) {//输入的评论不为hint提示
            activity.commentController.submitComment(commentText)
        }
    }
}
