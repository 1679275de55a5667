package notify.ui

import com.normelix.gartalor.local.bean.FeedCommentDetail
import com.normelix.gartalor.session.ui.AnswerAndCommentActivity
import app.toast.ToastUtil

/**
 * Same reset as AtCommentSentHandler without mention tracking; clearing currentNotify forces a hint
 * rebuild.
 */
internal class CommentSuccessHandler(private val activity: AnswerAndCommentActivity) : Function1<FeedCommentDetail, Unit> {
	override fun invoke(interimComment1: FeedCommentDetail) {
		activity.currentNotify = null
		ToastUtil.show(0, "评论成功")
		activity.sendCommentPopView?.clearEditText()
		activity.dismissCommentPanel()
		activity.hideKeyboard(activity.sendCommentPopView?.input)
	}

}
