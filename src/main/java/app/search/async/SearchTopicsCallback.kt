/*
 * Routes nullable SearchTopics: a non-null value goes to the HistoryTopicsHandler and null calls
 * the NoOpAction, both invoked as functions.
 */
package app.search.async

import app.search.HistoryTopicsHandler
import app.search.NoOpAction
import com.normelix.gartalor.ui.search.bean.SearchTopic

class SearchTopicsCallback(
    private val onEmpty: NoOpAction,
    private val onTopics: HistoryTopicsHandler,
) : Function1<SearchTopic.SearchTopics?, Unit> {
    override fun invoke(topics: SearchTopic.SearchTopics?) {
        if (topics != null) {
            onTopics(topics)
        } else {
            onEmpty()
        }
    }
}
