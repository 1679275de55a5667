package app.share3

import android.content.DialogInterface
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.share.view.ShareDialog

/**
 * Handles option selections from the share dialog and dismisses it.
 */
class ShareOptionClickListener(
    private val options: Array<String>,
    private val dialog: ShareDialog,
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialogInterface: DialogInterface,
        which: Int,
    ) {
        VdsAgent.lambdaOnDialogClick(dialogInterface, which)
        // which indexes options directly; an index outside the array throws before dismissal.
        when (options[which]) {
            // The report option does nothing beyond dismissing the dialog
            "举报" -> {

            }
        }
        // Runs after every option, so the dialog always closes on a selection.
        dialogInterface.dismiss()
    }
}
