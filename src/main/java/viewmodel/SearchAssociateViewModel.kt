package viewmodel

import androidx.lifecycle.MutableLiveData
import app.request.BaseViewModel
import app.search.async.SearchAssociateCoroutine
import com.normelix.gartalor.ui.search.bean.SearchAssociateItem
import kotlinx.coroutines.coroutineScope

/**
 * View model of the search suggestions: associateList holds the suggestions for the last keyword
 * looked up, null when the lookup gave nothing.
 */
class SearchAssociateViewModel : BaseViewModel() {

    val associateList = MutableLiveData<List<SearchAssociateItem>?>()

    suspend fun loadAssociateWords(keyword: String) = coroutineScope {
        SearchAssociateCoroutine(this@SearchAssociateViewModel, keyword).invoke(this)
    }
}
