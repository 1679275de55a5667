/*
 * Applies a collect toggle to one detail item. It stores the opposite of the captured state,
 * redraws that row, and shows a toast only when the item becomes collected.
 */
package torletra

import app.toast.ToastShower
import com.normelix.gartalor.ui.torletra.TorleTraFavoriteDetailAct

class ToggleCollectAction(
    private val activity: TorleTraFavoriteDetailAct,
    private val position: Int,
    private val collected: Boolean
) : () -> Unit {
    override operator fun invoke() {
        activity.originalList[position].collected = !collected
        activity.mAdapter.notifyItemChanged(position)
        if (!collected) {
            ToastShower.showSafely("已收藏今日日签，可在右上角收藏列表查看")
        }
    }
}
