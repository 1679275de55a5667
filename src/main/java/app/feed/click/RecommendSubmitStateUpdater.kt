/*
 * Re-evaluates the dialog's confirm button from its data list, doing nothing while the button is
 * null.
 */
package app.feed.click

import com.normelix.gartalor.local.feed.item.view.RecommendUserDlg

/**
 * 有选中的推荐用户时才可点击确认按钮
 */
class RecommendSubmitStateUpdater(private val dialog: RecommendUserDlg) : Function0<Unit> {

    override fun invoke() {
        val confirmBtn = dialog.confirmButton ?: return
        // An empty list gives false and disables it.
        confirmBtn.isEnabled = dialog.dataList.any {
            it.isChecked
        }
    }
}
