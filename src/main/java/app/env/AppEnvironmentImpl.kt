package app.env

import android.widget.Toast
import app.activity.ActivityTracker2
import app.login.UserSession
import com.normelix.gartalor.MuaApplication
import com.normelix.gartalor.ud.UserManager

class AppEnvironmentImpl : AppInfoProvider {
    override fun showMessage(msg: String?) {
        // No toast appears when there is no top activity.
        val activity = ActivityTracker2.getTopActivity()
        if (activity != null) {
            // The toast is shown on the UI thread, since callers may run on any thread.
            activity.runOnUiThread {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun getDeviceId(): String {
        // The device id reported here is the logged-in user's id.
        return UserSession.getUserId()
    }

    override fun getAppID() {}

    override fun getVersionCode() {}

    override fun getVersionName() {}

    override fun getChannel(): String {
        val channel = MuaApplication.getContext().getChannelName()
        // Falls back to "Normal" when the channel name is null.
        return channel ?: "Normal"
    }

    override fun getSessionId2(): String {
        return UserManager.getSessionId()
    }

    override fun clearSession() {}
}
