/*
 * Submits the text typed in the comment list pop view through the activity's commentController.
 */
package app.video.detail

import com.normelix.gartalor.R
import com.normelix.gartalor.ui.video.VideoDetailActivity

/**
 * 提交评论
 */
class SendCommentAction(private val activity: VideoDetailActivity) : Function0<Unit> {

    override fun invoke() {
        // A null text becomes empty, so it fails the blank check and nothing is sent.
        val commentText: String = activity.videoCommentListPopView.getCommentText() ?: ""
        val hitInputComment: String = activity.getString(R.string.hit_input_comment)
        // Submits only non-blank text that is not the hint.
        if (!commentText.isBlank() && commentText != hitInputComment) {//输入的评论不为hint提示
            activity.commentController.submitComment(commentText)
        }
    }
}
