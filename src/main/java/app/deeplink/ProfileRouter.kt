/*
 * Opens ProfileActivity for the user id stored under the bundle's "id" key; when that key is
 * missing, nothing is launched.
 */
package app.deeplink

import android.app.Activity
import android.os.Bundle
import com.normelix.gartalor.local.profile.ProfileActivity

class ProfileRouter: ActivityStateCallback {
    override fun onSaveInstanceState(activity: Activity, bundle: Bundle) {
        val uid = bundle.getString("id")
        if (uid != null) {
            ProfileActivity.Launcher
                .start(activity, uid)
        }
    }
}
