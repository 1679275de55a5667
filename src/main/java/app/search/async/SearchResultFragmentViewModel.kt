package app.search.async

import androidx.lifecycle.MutableLiveData
import app.request.BaseViewModel
import com.normelix.gartalor.ui.search.bean.FollowActionResult

/**
 * The view model of one search result tab (each tab holds its own). The user tab pages through
 * SearchResultPageCoroutine, which posts each page (SearchResult) to searchResult, and its follow
 * buttons post the new relation to followResult; the topic tab asks for index/count through
 * TopicListCoroutine, which posts each page (CommonListWrapper<TopicInfo>) to searchResult.
 */
class SearchResultFragmentViewModel : BaseViewModel() {

    /** Paging state of the user tab. */
    class Repository {
        /** The next page to ask for, counted from 0. */
        var pageIndex = 0
    }

    val repository = Repository()

    /** The last page received; null when the request failed. */
    val searchResult = MutableLiveData<Any?>()

    val followResult = MutableLiveData<FollowActionResult?>()

    /** Offset of the next topic page. */
    var index = 0

    /** Topics asked for per page. */
    val count = 20
}
