package app.env

import android.content.pm.PackageManager
import android.widget.Toast
import app.activity.ActivityTracker2
import app.login.UserSession
import base.AppContext
import com.normelix.gartalor.ud.UserManager
import org.json.JSONObject

class AppEnvironmentImpl : AppInfoProvider {
    private var channel: String? = null
    private var versionCode = 0
    private var versionName = ""

    fun showMessage(msg: String?) {
        // No toast appears when there is no top activity.
        val activity = ActivityTracker2.getTopActivity()
        if (activity != null) {
            // The toast is shown on the UI thread, since callers may run on any thread.
            activity.runOnUiThread {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun getDeviceId(): String {
        // The device id reported here is the logged-in user's id.
        return UserSession.getUserId()
    }

    // The app's keys for the maker's services are not in the sources; these are their placeholders.
    override fun getAppID(): String = "YOUR_APP_ID"

    override fun getAppSecret(): String = "YOUR_APP_SECRET"

    override fun getAppKey(): String = "YOUR_APP_KEY"

    /**
     * Reads the installed version once; GartalorApi calls it when it is first used. A package
     * manager that no longer knows the package (its process going away) leaves the version unknown.
     */
    override fun init() {
        val context = AppContext.getContext() ?: return
        val info = try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            return
        }
        @Suppress("DEPRECATION")
        versionCode = info.versionCode
        versionName = info.versionName ?: ""
    }

    override fun getVersionCode(): Int = versionCode

    override fun getVersionName(): String = versionName

    override fun getInfo(): String = JSONObject()
        .put("appId", getAppID())
        .put("versionName", versionName)
        .put("versionCode", versionCode)
        .put("channel", getChannel())
        .toString()

    override fun getChannel(): String {
        val channel = this.channel
        // Falls back to "Normal" when the channel name is null.
        return channel ?: "Normal"
    }

    override fun setChannel(str: String?) {
        channel = str
    }

    fun getSessionId2(): String {
        return UserManager.getSessionId()
    }

    fun clearSession() {}
}
