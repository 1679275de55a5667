package com.normelix.gartalor.local.topic

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import app.request.BaseViewModel
import app.topic.FollowTopicFetchCoroutine
import app.topic.TopicEventErrorHandler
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

    companion object {
        const val PAGE_SIZE = 20
    }
}
