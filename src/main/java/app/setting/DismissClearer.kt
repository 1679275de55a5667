package app.setting

import android.content.DialogInterface
import com.permissionx.guolindev.request.PermissionBuilder
import com.normelix.gartalor.local.setting.SettingActivity
import com.normelix.gartalor.local.verification.VerificationActivity

internal class DismissClearer(
    private val kind: Int,
    private val target: Any
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        // kind selects the target type: 0 is SettingActivity, 1 is VerificationActivity, and
        // anything else is PermissionBuilder. A mismatched target throws ClassCastException.
        when (kind) {
            0 -> (target as SettingActivity).hintDialog = null
            1 -> (target as VerificationActivity).hintDialog = null
            else -> (target as PermissionBuilder).currentDialog = null
        }
    }
}
