/*
 * Success callback for the favorites list request: a null or empty list shows the empty state.
 * Otherwise the empty view is hidden and the entries go to applyLoadedData with the true flag.
 */
package torletra

import com.normelix.gartalor.local.bean.TorleTraDataList
import com.normelix.gartalor.ui.torletra.TorleTraFavoritesListAct
import app.binding3.ListPageBinding2

class FavoritesPageLoaded(
    private val activity: TorleTraFavoritesListAct,
) : Function1<TorleTraDataList, Unit> {
    override fun invoke(listData: TorleTraDataList) {
        val entries = listData.lists
        val act = activity
        if (entries.isNullOrEmpty()) {
            (act.viewBinding as ListPageBinding2).emptyView.showEmpty()
        } else {
            (act.viewBinding as ListPageBinding2).emptyView.hide()
            // remain 5 gives true and lets LoadMoreScrollListener fetch more, while remain 0 stops
            // it. This handler leaves loading untouched, unlike FavoritesListLoaded.
            act.firstPage = listData.remain > 0
            TorleTraFavoritesListAct.applyLoadedData(act, entries, true)
        }
    }
}
