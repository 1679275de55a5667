/*
 * Shows a success toast, then removes the row at the given position from the blocked-user list and
 * notifies the adapter of that single removal. If only the footer remains afterwards, it switches
 * the screen to its empty state.
 */
package app.setting

import app.toast.ToastShower
import app.ui.list.SimpleListActivity
import com.normelix.gartalor.local.setting.BlackListActivity

class RemoveBlackListAction(
    private val activity: BlackListActivity,
    private val position: Int
) : Function1<Any, Unit> {
    override fun invoke(it: Any) {
        ToastShower.showSafely("解除免打扰成功")
        val pos = position
        // The activity is viewed as a SimpleListActivity so that its items list and adapter can be
        // reached.
        val adapter: SimpleListActivity<*> = activity
        // A position outside the current list is ignored, after the toast has already been shown.
        if (pos < 0 || pos >= adapter.items.size) {
            return
        } else {
            adapter.items.removeAt(pos)
            adapter.adapter.notifyItemRemoved(pos)
            // only the footer is left
            if (adapter.showFooter && adapter.items.size == 1) {
                adapter.showEmptyState()
            }
        }
    }
}
