/*
 * Fetches topic categories with the given query params on the calling context, then switches to
 * the main thread. There it posts an event to the view model that carries the list and whether it
 * is empty.
 */
package app.topic

import api.DecoratorApi
import app.net.GartalorApi
import com.normelix.gartalor.local.bean.TopicEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TopicCategoryLoader(
    private val params: Map<String, String>,
    private val viewModel: TopicCategoryViewModel
) {
    suspend fun load() {
        val response =
            GartalorApi.createService(DecoratorApi::class.java).listTopicCategories(params).execute()
                .body()?.data()
        withContext(Dispatchers.Main) {
            // A null body, null data or null list counts as empty, not as an error.
            val evt = TopicEvent(
                response?.lists.isNullOrEmpty(),
                error = false,
                data = response?.lists
            )
            viewModel.categoriesEvent.postValue(evt)
        }
    }
}
