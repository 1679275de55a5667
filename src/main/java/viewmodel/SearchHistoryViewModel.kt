package viewmodel

import app.net.GartalorApi
import app.request.BaseViewModel
import com.normelix.gartalor.ui.search.bean.SearchTopic
import search.api.SearchTopicApi

/**
 * View model of the search history page: besides the stored keywords, the page offers the topics
 * of the search bar.
 */
class SearchHistoryViewModel : BaseViewModel() {

    /**
     * The search bar's topics; null when there is no response or no data. Blocks, so it runs off
     * the main thread.
     */
    fun fetchTopics(): SearchTopic.SearchTopics? {
        val api = GartalorApi.createService(SearchTopicApi::class.java) as SearchTopicApi
        return api.searchBar().execute().body()?.data()
    }
}
