/*
 * Routes a nullable topics result: non-null topics go to onTopics and null calls onNoTopics, so
 * exactly one callback runs per invocation.
 */
package app.search.ui

import com.normelix.gartalor.ui.search.bean.SearchTopic

class TopicsResultHandler(private val onNoTopics: () -> Unit, private val onTopics: (SearchTopic.SearchTopics) -> Unit) :
    (SearchTopic.SearchTopics?) -> Unit {
    override fun invoke(topics: SearchTopic.SearchTopics?) {
        if (topics != null) {
            onTopics.invoke(topics)
        } else {
            onNoTopics.invoke()
        }
    }
}
