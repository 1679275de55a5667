/*
 * Runs after the visibility update succeeds. Only for theme 16, it reports the feed's theme, or
 * "0" when no detail is loaded. It then shows a toast and posts a FeedContentStatusEvent for the
 * topic.
 */
package app.allanswers

import analytics.Analytics
import com.normelix.gartalor.local.answer.AllAnswersActivity
import com.normelix.gartalor.local.event.FeedContentStatusEvent
import org.greenrobot.eventbus.EventBus
import app.toast.ToastUtil

class ThemeSaveCallback(
    private val theme: Int,
    private val activity: AllAnswersActivity
) : () -> Unit {
    override fun invoke() {
        if (theme == 16) {
            Analytics.reportTheme(
                activity.topicId, activity.feedDetail?.theme?.toString() ?: "0"
            )
        }
        ToastUtil.show(0, "设置成功")
        EventBus.getDefault().post(FeedContentStatusEvent(activity.topicId))
    }
}
