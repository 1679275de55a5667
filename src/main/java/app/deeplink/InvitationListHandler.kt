/*
 * Starts the invitation list with the userId from the params passed on unchanged as the "userId"
 * intent extra.
 */
package app.deeplink

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.normelix.gartalor.ui.invitation.InvitationListActivity

/**
 * Opens the invitation list activity for the given userId.
 */
class InvitationListHandler : ActivityStateCallback {
    override fun onSaveInstanceState(activity: Activity, params: Bundle) {
        // When userId is missing, no screen is opened and the handler returns silently.
        val userId = params.getString("userId") ?: return
        val intent = Intent(activity, InvitationListActivity::class.java)
        intent.putExtra("userId", userId)
        activity.startActivity(intent)
    }
}
