/*
 * Opens ObtainBadgeActivity for the badge named by the link's "id" parameter, passing it as the
 * "badge_id" extra.
 */
package app.deeplink

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.color.FlagHolder
import com.normelix.gartalor.local.badge.ObtainBadgeActivity

/** Opens ObtainBadgeActivity for the badge given by the "id" parameter. */
class ObtainBadgeRoute : ActivityStateCallback {
    override fun onSaveInstanceState(activity: Activity, bundle: Bundle) {
        // Without an id the route returns before starting anything.
        val id = bundle.getString("id") ?: return
        "BADGE_ALERT-it:$id"
        FlagHolder.checkFlagAlt()
        val intent = Intent(activity, ObtainBadgeActivity::class.java)
        intent.putExtra("badge_id", id)
        activity.startActivity(intent)
    }
}
