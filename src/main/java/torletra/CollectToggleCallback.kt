package torletra

import com.normelix.gartalor.ui.torletra.TorleTraAct
import app.toast.ToastShower

/**
 * Callback for collect toggle button state change with toast display.
 */
internal class CollectToggleCallback(
    private val activity: TorleTraAct,
    private val select: Boolean
) : () -> Unit {
    override fun invoke() {
        activity.viewBinding.contentView.favoriteView.let {
            // select is the state before the request, so flipping it matches the new server state.
            // The toast shows only when the quote was newly collected.
            it.isChecked = !select
            if (!select) {
                ToastShower.showSafely("已收藏今日日签，可在右上角收藏列表查看")
            }
        }
    }
}
