/*
 * Failure callback for a further favorites page: it resets loading so LoadMoreScrollListener may
 * request again.
 */
package torletra

import com.normelix.gartalor.net.ApiException
import com.normelix.gartalor.ui.torletra.TorleTraFavoritesListAct

class FavoritesListFailed(
    private val activity: TorleTraFavoritesListAct,
) : Function1<ApiException, Unit> {
    override fun invoke(error: ApiException) {
        activity.loading = false
    }
}
