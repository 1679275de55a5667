/*
 * Observes a wrapped topic list and hands at most its first six topics to the publish screen's
 * topic view as suggestions. A null or empty list leaves the view as it was.
 */
package app.publish

import androidx.lifecycle.Observer
import app.binding3.PublishBinding
import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.publish.PublishActivity

class PublishListObserver(
    activity: PublishActivity,
) : Observer<CommonListWrapper<TopicInfo>> {

    val act = activity

    override fun onChanged(wrapper: CommonListWrapper<TopicInfo>) {
        val activity = act
        val list = wrapper.lists
        if (!list.isNullOrEmpty()) {
            // show at most the first six topics
            val rls = mutableListOf<TopicInfo>()
            // With 4 topics, all 4 are kept; with 10, only indices 0 to 5 are kept.
            for (i in 0 until 6) {
                if (i < list.size) {
                    rls.add(list[i])
                }
            }
            (activity.viewBinding as PublishBinding).topicView.updateSuggestedTopics(rls)
        }
    }
}
