/*
 * Gets the BadgeNetworkRepository scoped to the calling activity and asks it to unlock the medal
 * for the signed-in user. On success the returned achievement info is shown in a dialog that
 * cannot be dismissed by tapping outside or pressing back.
 */
package app.deeplink

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.badge.BadgeNetworkRepository
import app.login.UserSession
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.dialog.BadgeAlertDialog
import com.normelix.gartalor.local.bean.MedalAchieveInfo

/**
 * Requests the medal given by "id" for the current user.
 *
 * Fetches medal achieve info and shows it in a BadgeAlertDialog.
 */
class MedalBadgeHandler : ActivityStateCallback {
    override fun onSaveInstanceState(activity: Activity, params: Bundle) {
        val medalId = params.getString("id") ?: return
        // Activities that are not ViewModelStoreOwners cannot host the repository, so the link is
        // ignored for them.
        if (activity is ViewModelStoreOwner) {
            ViewModelProvider(activity).get(BadgeNetworkRepository::class.java)
                .requestBadgeUnlock(UserSession.getUserId(), medalId, EmptyAction(), MedalDialogAction(activity))
        }
    }

    /**
     * Passed as the first callback to requestBadgeUnlock and does nothing when invoked.
     */
    private class EmptyAction : () -> Unit {
        override fun invoke() {}
    }

    private class MedalDialogAction(private val activity: Activity) : (MedalAchieveInfo) -> Unit {
        override fun invoke(medalAchieveInfo: MedalAchieveInfo) {
            val dialog = BadgeAlertDialog(activity, medalAchieveInfo)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            dialog.show()
            VdsAgent.showDialog(dialog)
        }
    }
}
