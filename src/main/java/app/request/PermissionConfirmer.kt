package app.request

import android.app.Activity
import app.dimen.UiUtils
import com.permissionx.guolindev.request.ExplainScope
import com.normelix.gartalor.R
import com.normelix.gartalor.view.PermissionDialog

class PermissionConfirmer(val permissionDialog: PermissionDialog, val hint: String, val activity: Activity) {
    fun showConfirm(scope: ExplainScope, missing: List<String>?) {
        // Closes the permission dialog before the scope shows its own prompt, so the two
        // never stack on screen.
        UiUtils.dismissDialogSafely(permissionDialog)
        val confirm = activity.getString(R.string.confirm)
        val cancel = activity.getString(R.string.cancel)
        // Confirm and cancel labels come from string resources.
        scope.showRequestReasonDialog(missing!!, hint, confirm, cancel)
    }
}
