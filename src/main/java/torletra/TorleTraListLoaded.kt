/*
 * Success callback for the favorite detail list: it records in shouldAnimate whether more pages
 * remain, appends the entries to the adapter and then clears isInitialized.
 */
package torletra

import com.normelix.gartalor.local.bean.TorleTraDataList
import com.normelix.gartalor.ui.torletra.TorleTraFavoriteDetailAct

class TorleTraListLoaded(
    private val activity: TorleTraFavoriteDetailAct,
) : Function1<TorleTraDataList, Unit> {
    override fun invoke(listData: TorleTraDataList) {
        val act = activity
        act.shouldAnimate = listData.remain > 0
        listData.lists?.let { entries ->
            val adapter = act.mAdapter
            // Taken before addAll, so with 10 rows plus 5 new ones the call notifies positions 10
            // to 14 only. A null list skips the append but still clears the flag.
            val insertPos = adapter.dataList.size
            adapter.dataList.addAll(entries)
            adapter.notifyItemRangeInserted(insertPos, entries.size)
        }
        act.isInitialized = false
    }
}
