/*
 * Sends a tapped list topic, together with this activity, to TopicListActivity.onTopicSelected.
 */
package app.topic

import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.topic.TopicListActivity

/**
 * 列表数据展示时的item点击
 */
internal class TopicItemClickListener(private val activity: TopicListActivity) : (TopicInfo) -> Unit {
    override fun invoke(info: TopicInfo) = TopicListActivity.onTopicSelected(activity, info)
}
