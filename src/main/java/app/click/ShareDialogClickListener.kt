package app.click

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.dialog.ShareBaseDialog

/**
 * Both branches run the same action, so caseIndex never changes the result. A null shareCallback
 * makes the click do nothing.
 */
class ShareDialogClickListener(
    val dialog: ShareBaseDialog, val shareOption: ShareOption, val caseIndex: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (caseIndex) {
            0 -> {
                VdsAgent.lambdaOnClick(view)
                dialog.shareCallback?.invoke(dialog, shareOption.actionCode)
            }

            else -> {
                VdsAgent.lambdaOnClick(view)
                dialog.shareCallback?.invoke(dialog, shareOption.actionCode)
            }
        }
    }
}
