/*
 * Passes a selected existing topic and this activity to TopicListActivity.onTopicSelected, the
 * same call the item-click listener makes.
 */
package app.topic

import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.topic.TopicListActivity

/**
 * 选择已存在话题回调
 */
internal class TopicItemSelectListener(private val activity: TopicListActivity) : (TopicInfo) -> Unit {
    override fun invoke(info: TopicInfo) = TopicListActivity.onTopicSelected(activity, info)
}
