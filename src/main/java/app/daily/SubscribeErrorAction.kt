/*
 * On a failed subscribe request, posts SubEvent(false, false), an event that is neither
 * click-driven nor subscribed.
 */
package app.daily

import com.normelix.gartalor.daily.SubEvent
import com.normelix.gartalor.net.ApiException

class SubscribeErrorAction(val viewModel: DailyViewModel) : (ApiException) -> Unit {
    override fun invoke(result: ApiException) {
        viewModel.subEvent.postValue(SubEvent(false, false))
    }
}
