/*
 * On a tap at a position, logs an analytics event for that quote and asks the view model to flip
 * its collected state.
 */
package torletra

import analytics.Analytics
import com.normelix.gartalor.ui.torletra.TorleTraFavoriteDetailAct

class ToggleFavoriteAction(
    private val activity: TorleTraFavoriteDetailAct,
) : Function1<Int, Unit> {
    override fun invoke(position: Int) {
        val act = activity
        // The event id is the quote time followed by its id. With a null dailyQuote this becomes
        // "" + null, which is the text "null".
        val eventId = (act.originalList[position].dailyQuote?.time.orEmpty() +
                act.originalList[position].dailyQuote?.id)
        Analytics.track("dailywords_collect", mapOf(Pair("dailywords_id", eventId)))

        // Read before the request, so ToggleCollectAction gets the old state, and collectFlag asks
        // for its opposite.
        val currentlyCollected = act.originalList[position].collected
        act.viewModel.collectQuote(
            dailyQuoteId = act.originalList[position].dailyQuote?.id.orEmpty(),
            collectFlag = !currentlyCollected,
            onSuccess = ToggleCollectAction(act, position, currentlyCollected),
            onFail = NoOpUnitAction,
        )
    }
}
