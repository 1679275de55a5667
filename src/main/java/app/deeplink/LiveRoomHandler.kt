/*
 * Joins the live room named by roomId in viewer mode from the calling activity, and does nothing
 * when the roomId param is missing.
 */
package app.deeplink

import android.app.Activity
import android.os.Bundle
import com.normelix.gartalor.live.LiveRoomActivity

/**
 * Opens the LiveRoomActivity for the given roomId.
 */
class LiveRoomHandler : ActivityStateCallback {
    override fun onSaveInstanceState(activity: Activity, params: Bundle) {
        val roomId = params.getString("roomId") ?: return
        LiveRoomActivity.startAsViewer(activity, roomId, false)
    }
}
