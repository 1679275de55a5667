/*
 * Fetches search suggestions for a keyword and publishes a merged list to the view model on the
 * main dispatcher. The blocking suggest call runs inside runCatching, so a thrown exception, a
 * missing body or missing data all end as a null result, and a null result clears associateList to
 * null. Otherwise the published list holds at most one custom-content entry, followed by the
 * server's suggestions with repeated texts removed.
 */
package app.search.async

import app.net.GartalorApi
import com.normelix.gartalor.net.ApiResponse
import com.normelix.gartalor.ui.search.bean.SearchAssociateItem
import com.normelix.gartalor.ui.search.bean.SearchAssociateResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import search.api.SearchSuggestApi
import viewmodel.SearchAssociateViewModel

class SearchAssociateCoroutine(
    private val viewModel: SearchAssociateViewModel,
    private val keyWord: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val map: MutableMap<String, String> = LinkedHashMap()
        map["searchText"] = keyWord
        var result: SearchAssociateResult? = null
        runCatching {
            val response: ApiResponse<SearchAssociateResult>? =
                (GartalorApi.createService(SearchSuggestApi::class.java) as SearchSuggestApi).suggest(map).execute().body()
            result = response?.data()
        }
        withContext(Dispatchers.Main) {
            val associateResult = result
            if (associateResult == null) {
                viewModel.associateList.value = null
            } else {
                // Each customContent element is wrapped in a fresh SearchAssociateItem; a null
                // customContent yields an empty list.
                val customItems = associateResult.customContent?.map { data ->
                    val item = SearchAssociateItem()
                    item.customContent = data
                    item
                } ?: emptyList()
                // Entries with the same text are shown once.
                val items = (associateResult.list ?: emptyList()).distinctBy { it.text }
                val merged = ArrayList<SearchAssociateItem>()
                // At most one custom entry goes ahead of the associate list.
                if (customItems.isEmpty()) {
                    merged.addAll(customItems)
                } else {
                    merged.add(customItems[0])
                }
                // Example: custom entries [c1, c2] and suggestion texts [a, b, a] give [c1, a, b],
                // because distinctBy keeps the first item with each text.
                merged.addAll(items)
                viewModel.associateList.value = merged
            }
        }
    }
}
