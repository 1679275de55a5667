/*
 * Closes the CommonAlertDlg it was built with each time it is invoked.
 */
package app.daily

import com.normelix.gartalor.dialog.CommonAlertDlg

// 取消取消订阅弹窗窗口
class DismissDialogAction(val dialog: CommonAlertDlg) : () -> Unit {

    override fun invoke() {
        dialog.dismiss()
    }
}
