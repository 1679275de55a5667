package com.normelix.gartalor.local.topic

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import api.FeedApi
import app.binding2.BindingListAdapter
import app.net.GartalorApi
import app.request.BaseViewModel
import app.topic.FollowTopicFetchCoroutine
import app.topic.TopicEventErrorHandler
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.TopicEvent
import com.normelix.gartalor.local.bean.TopicInfo

/**
 * Topic list of the topic tab ("follow_topic" or "hot_topic", as [from] says): items holds the
 * topics loaded so far, and every load posts a TopicEvent to [eventLiveData].
 */
class TopicFollowFragViewModel : BaseViewModel() {
    var from: String = ""
    var isHotTopic = false
    var page = 0
    var next = 0
    var untilTime = 0L
    val items = ObservableArrayList<Any>()
    val eventLiveData = MutableLiveData<TopicEvent<List<TopicInfo>>>()
    var showFollowDesc = false
    val source: String get() = from
    /** In the followed-topics list the listed items are the followed topics. */
    val followedTopics get() = items
    val typeResolver = TypeResolver()

    @JvmField
    val followService: FeedApi = GartalorApi.createService(FeedApi::class.java)

    /** A refresh starts from the first page; otherwise the list goes on from [next]. */
    fun loadData(categoryCode: Int, pageType: Int, isRefresh: Boolean) {
        if (isRefresh) {
            next = 0
            untilTime = 0L
        }
        val params = mapOf(
            "type" to from,
            "categoryCode" to categoryCode.toString(),
            "index" to next.toString(),
            "count" to PAGE_SIZE.toString(),
            "untilTime" to untilTime.toString()
        )
        launchApiWithCallbacks(
            block = { FollowTopicFetchCoroutine(params, isRefresh, this, pageType).fetch() },
            onFailure = TopicEventErrorHandler(this)
        )
    }

    /** Puts an edited topic in place of the listed one with the same id. */
    fun updateTopic(topic: TopicInfo?) {
        if (topic == null) return
        val index = items.indexOfFirst { it is TopicInfo && it.topicId == topic.topicId }
        if (index >= 0) {
            items[index] = topic
        }
    }

    /** A topic row, or the "end" footer the followed list gets after its last page. */
    class TypeResolver : BindingListAdapter.ViewTypeResolver {
        override fun getItemType(item: Any?): Int = if (item is TopicInfo) TYPE_TOPIC else TYPE_END

        override fun getLayoutRes(type: Int): Int =
            if (type == TYPE_TOPIC) R.layout.layout_topic_follow_item else R.layout.view_end_white
    }

    companion object {
        const val TYPE_TOPIC = 0
        const val TYPE_END = 1
        const val PAGE_SIZE = 20
    }
}
