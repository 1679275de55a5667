/*
 * Success callback for a further favorites page: it appends the entries (false flag), updates the
 * paging flag and ends the loading state.
 */
package torletra

import com.normelix.gartalor.local.bean.TorleTraDataList
import com.normelix.gartalor.ui.torletra.TorleTraFavoritesListAct

class FavoritesListLoaded(
    private val activity: TorleTraFavoritesListAct,
) : Function1<TorleTraDataList, Unit> {
    override fun invoke(listData: TorleTraDataList) {
        val act = activity
        // Stays true only while the server reports remaining items. For example, remain 0 stops
        // LoadMoreScrollListener from paging.
        act.firstPage = listData.remain > 0
        TorleTraFavoritesListAct.applyLoadedData(act, listData.lists, false)
        act.loading = false
    }
}
