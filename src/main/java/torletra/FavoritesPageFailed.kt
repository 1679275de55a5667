/*
 * Failure callback for the favorites list request: it shows the server's error text in the empty
 * view when there is one, then stops that view's loading state.
 */
package torletra

import com.normelix.gartalor.net.ApiException
import com.normelix.gartalor.ui.torletra.TorleTraFavoritesListAct
import app.binding3.ListPageBinding2

class FavoritesPageFailed(
    private val activity: TorleTraFavoritesListAct,
) : Function1<ApiException?, Unit> {
    override fun invoke(error: ApiException?) {
        val act = activity
        // A null error or a null message skips showError, but finishLoading below still runs.
        error?.errorMessage?.let { msg ->
            (act.viewBinding as ListPageBinding2).emptyView.showError(msg)
        }
        (act.viewBinding as ListPageBinding2).emptyView.finishLoading()
    }
}
