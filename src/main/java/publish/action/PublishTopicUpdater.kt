/*
 * Receives a page of topics and shows up to the first three in the fragment's topic area; an empty
 * or null list leaves the view untouched. It reveals the layout, restores its height when the
 * content is visible, and replaces the adapter's data before notifying it.
 */
package publish.action

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.bean.TopicDetail
import com.normelix.gartalor.local.publish.fragment.BasePublishFragment

internal class PublishTopicUpdater(private val fragment: BasePublishFragment) :
    Function1<CommonListWrapper<TopicDetail>, Unit> {
    override operator fun invoke(listWrapper: CommonListWrapper<TopicDetail>) {

        val topics = listWrapper.lists
        if (topics.isNullOrEmpty()) {
            return
        }

        val topicList = mutableListOf<TopicDetail>()
        // An index from 0 to 2 is taken only when present, so a list of two topics yields two
        // entries.
        for (i in 0..2) {
            if (i < topics.size) {
                topicList.add(topics[i])
            }
        }

        fragment.viewBinding.layoutTopic.visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(fragment.viewBinding.layoutTopic, View.VISIBLE)
        val topicSelection = fragment.viewBinding.layoutTopic
        // 话题内容可见时恢复话题区域高度
        if (topicSelection.contentView.visibility == View.VISIBLE) {
            topicSelection.layoutParams.height = topicSelection.contentHeight
        }
        val topicAdapter = topicSelection.topicAdapter
        val dataList = topicAdapter.dataList
        dataList.clear()
        if (topicList.isNotEmpty()) {
            dataList.addAll(topicList)
        }
        topicAdapter.notifyDataSetChanged()

    }
}
