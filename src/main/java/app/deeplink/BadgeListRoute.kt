/*
 * Starts BadgeListActivity from the given activity with a plain intent; no bundle values are read,
 * so link query parameters never reach the badge list.
 */
package app.deeplink

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.normelix.gartalor.local.badge.list.BadgeListActivity

/** Opens BadgeListActivity. */
class BadgeListRoute : ActivityStateCallback {
    override fun onSaveInstanceState(activity: Activity, bundle: Bundle) {
        val flag = BadgeListActivity.DEFAULT_FLAG
        activity.startActivity(Intent(activity, BadgeListActivity::class.java))
    }
}
