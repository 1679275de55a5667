/*
 * Starts a favorites list request whose results go to FavoritesPageLoaded or FavoritesPageFailed,
 * the handlers that drive the empty view.
 */
package torletra

import com.normelix.gartalor.ui.torletra.TorleTraFavoritesListAct

class FavoritesLoadStarter(
    private val activity: TorleTraFavoritesListAct,
) : Function0<Unit> {
    override fun invoke() {
        activity.viewModel.collectList(
            FavoritesPageLoaded(activity),
            FavoritesPageFailed(activity),
        )
    }
}
