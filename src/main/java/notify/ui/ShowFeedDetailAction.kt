/*
 * Opens the post detail page once the post's detail loads. It uses the loaded theme, a fixed title
 * string and the notification's comment id; null ids become empty strings.
 */
package notify.ui

import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.bean.Notify
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity
import com.normelix.gartalor.session.ui.AnswerAndCommentActivity

internal class ShowFeedDetailAction(private val activity: AnswerAndCommentActivity,
																		private val notify: Notify) : Function1<FeedDetail, Unit> {
	override fun invoke(feedDetail: FeedDetail) {
		// 进入帖子详情
		FeedDetailActivity.start(activity, notify.postId ?: "", -1,
						(feedDetail.theme), "回答/评论/@", notify.commentId ?: "", false)
	}

}
