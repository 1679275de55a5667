/*
 * Failure callback for the favorite detail load: it clears isInitialized, the same flag
 * TorleTraListLoaded clears on success.
 */
package torletra

import com.normelix.gartalor.net.ApiException
import com.normelix.gartalor.ui.torletra.TorleTraFavoriteDetailAct

class FavoriteLoadFailed(
    private val activity: TorleTraFavoriteDetailAct,
) : Function1<ApiException, Unit> {
    override fun invoke(error: ApiException) {
        activity.isInitialized = false
    }
}
