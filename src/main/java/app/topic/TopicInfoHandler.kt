package app.topic

import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.topic.TopicListActivity

/**
 * A topic created from the search keyword: the loading dialog closes and the new topic is taken
 * as the chosen one, as if it had been picked from the list.
 */
class TopicInfoHandler(
    private val activity: TopicListActivity
) : (TopicInfo) -> Unit {
    override fun invoke(info: TopicInfo) {
        activity.loadingDialog?.dismiss()
        TopicListActivity.onTopicSelected(activity, info)
    }
}
