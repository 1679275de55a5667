/*
 * Chooses where to go once a post's detail has loaded. Theme 2 opens the all-answers list for the
 * source id, and every other theme opens the post detail page at the notification's comment. Both
 * pass the activity's titleKey, and null ids become empty strings.
 */
package notify.ui

import com.normelix.gartalor.local.answer.AllAnswersActivity
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.bean.Notify
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity
import com.normelix.gartalor.session.ui.AgreeOrHugActivity

internal class NotifyFeedDetailHandler(
				private val activity: AgreeOrHugActivity,
				private val notify: Notify) : Function1<FeedDetail, Unit> {
	override fun invoke(feedDetail: FeedDetail) {
		// 进入帖子详情
		if (feedDetail.theme == 2) {
			AllAnswersActivity.Launcher.startWithDefaults(activity, feedDetail.source?.id ?: "", activity.titleKey)
		} else {
			FeedDetailActivity.start(activity, notify.postId ?: "", -1,
							feedDetail.theme, activity.titleKey, notify.commentId ?: "", false)
		}
	}

}
