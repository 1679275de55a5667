package app.feed.listeners

import app.click.ActionOption
import com.normelix.gartalor.dialog.FeedCommonBottomActionItemView
import com.normelix.gartalor.local.feed.detail.dialog.FeedDetailLimitDialog
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class LimitToggleAction(
    private val limitDialog: FeedDetailLimitDialog,
    private val itemView: FeedCommonBottomActionItemView,
    private val item: ActionOption,
) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    /**
     * Same rule as kind 0 in ClickHandler, but driven by the passed flag: true checks the item and
     * reports its actionId, false dismisses the dialog.
     */
    override fun invoke(checked: Boolean): Unit = with(limitDialog) {
        if (checked) {
            itemView.isChecked = true
            optionCallback.invoke(item.actionId)
        } else {
            dismiss()
        }
    }
}
