/*
 * Runs after an @-comment is posted. It sends one analytics event for each selected-user entry,
 * using the entry key as a string plus the post and comment ids. Then it resets the composer: it
 * clears currentNotify, shows a toast, empties the input, dismisses the panel and hides the
 * keyboard.
 */
package notify.ui

import analytics.Analytics
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedCommentDetail
import com.normelix.gartalor.session.ui.AnswerAndCommentActivity
import app.toast.ToastUtil

internal class AtCommentSentHandler(private val activity: AnswerAndCommentActivity) : Function1<FeedCommentDetail, Unit> {
	override fun invoke(comment: FeedCommentDetail) {
		// @评论成功通知
		activity.getSelectedUserInfo()?.let {
			it.forEach {
				Analytics.trackAtComment(activity.getString(R.string.at_comment_from), it.key.toString(), comment.postId, comment.commentId)
			}
		}
		// Clearing currentNotify makes the next reply click rebuild the composer hint.
		activity.currentNotify = null
		ToastUtil.show(0, "评论成功")
		activity.sendCommentPopView?.clearEditText()
		activity.dismissCommentPanel()
		activity.hideKeyboard(activity.sendCommentPopView?.input)
	}

}
