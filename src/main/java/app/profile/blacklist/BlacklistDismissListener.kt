/*
 * Closes the profile report-or-block dialog whenever the confirmation dialog that
 * ProfileMenuAction attaches it to is dismissed.
 */
package app.profile.blacklist

import android.content.DialogInterface
import com.normelix.gartalor.local.profile.dialog.ProfileReportOrBlackDialog

class BlacklistDismissListener(
    private val dialog: ProfileReportOrBlackDialog,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        this.dialog.dismiss()
    }
}
