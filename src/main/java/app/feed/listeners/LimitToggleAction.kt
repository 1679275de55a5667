/*
 * Does the same check-or-dismiss work as kind 0 of ClickHandler, as a (Boolean) -> Unit callback.
 */
package app.feed.listeners

import app.click.ActionOption
import com.normelix.gartalor.dialog.FeedCommonBottomActionItemView
import com.normelix.gartalor.local.feed.detail.dialog.FeedDetailLimitDialog

class LimitToggleAction(
    private val limitDialog: FeedDetailLimitDialog,
    private val itemView: FeedCommonBottomActionItemView,
    private val item: ActionOption,
) : (Boolean) -> Unit {
    /**
     * with(limitDialog) makes selectCallback and dismiss refer to the dialog; a true flag checks
     * the item and reports its actionId, and a false flag closes the dialog.
     */
    override fun invoke(checked: Boolean): Unit = with(limitDialog) {
        if (checked) {
            itemView.setChecked(true)
            selectCallback.invoke(item.actionId)
        } else {
            dismiss()
        }
    }
}
