/*
 * Loads one page of user search results, 30 per request, and publishes it to searchResult on the
 * main dispatcher. The offset comes from the repository's pageIndex. pageIndex advances only after
 * non-null data, so a failed call or null data makes the next call request the same page again.
 */
package app.search.async

import app.net.GartalorApi
import com.normelix.gartalor.net.ApiResponse
import com.normelix.gartalor.ui.search.bean.SearchResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import search.api.SearchResultApi

class SearchResultPageCoroutine(
    private val viewModel: SearchResultFragmentViewModel,
    private val keyWord: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.repository
        val map: MutableMap<String, String> = LinkedHashMap()
        map["searchText"] = keyWord
        map["count"] = 30.toString()
        // Example: pageIndex 2 sends index 60 with count 30.
        map["index"] = (repository.pageIndex * 30).toString()
        var result: SearchResult? = null
        runCatching {
            val response: ApiResponse<SearchResult>? =
                GartalorApi.createService(SearchResultApi::class.java).searchUser(map).execute().body()
            result = response?.data()
        }.onSuccess {
            // The next request continues with the following page.
            if (result != null) repository.pageIndex++
        }
        withContext(Dispatchers.Main) {
            // A null result is posted as well, so observers also see failures.
            viewModel.searchResult.value = result
        }
    }
}
