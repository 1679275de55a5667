package app.guide

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.normelix.gartalor.local.publish.dialog.SaveDraftDialog

/**
 * Handles the option chosen in [SaveDraftDialog]: 6 runs the save action,
 * 7 runs the cancel action, dismisses the dialog and finishes the activity.
 */
class SaveDraftCallback(
    val dialog: SaveDraftDialog,
    activity: FragmentActivity,
) : (Int) -> Unit {

    val activity: Activity = activity

    /**
     * Only 6 and 7 act, and other values are ignored. For 7 the cancel action runs before the
     * dialog is dismissed and the activity finishes.
     */
    override fun invoke(p1: Int) {
        when (p1) {
            7 -> {
                dialog.cancelAction.invoke()
                dialog.dismiss()
                activity.finish()
            }
            6 -> {
                dialog.saveAction.invoke()
            }
            else -> return
        }
    }
}
