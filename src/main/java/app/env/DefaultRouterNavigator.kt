package app.env

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import app.activity.ActivityTracker2
import app.bridge.EventBuilder
import app.login.UserSession
import app.net.GartalorApi
import app.net.RouterNavigator
import app.router.ServiceLocator
import base.AppContext
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.local.verification.VerificationActivity
import com.talvetra.mmdns.IMDDNSConfig

/**
 * The app's side of the navigation and HTTP-DNS hooks. A route code names where the identity
 * check was asked for ("2" publish or comment, "4" auth page, "6" server demand, "8" feed and
 * answers); each opens the identity check screen with that code. A session the server no longer
 * knows ends in the login screen. The app's own server host is kept out of HTTP-DNS.
 */
class DefaultRouterNavigator : RouterNavigator {
    private val pendingRoutes = HashSet<String>()

    init {
        serverHost()?.let { pendingRoutes.add(it) }
    }

    override fun clearRoutes() {
        ServiceLocator.get(UserSessionProvider::class.java).logoutAndOpenLogin()
    }

    override fun getDNSConfig(): IMDDNSConfig = AppDnsConfig()

    /** Hosts that HTTP-DNS must leave to the system resolver. */
    override fun getPendingRoutes(): HashSet<*> = HashSet(pendingRoutes)

    override fun goBack() {
        ActivityTracker2.getTopActivity()?.finish()
    }

    override fun openUrl(url: String) {
        VerificationActivity.start(ActivityTracker2.getTopActivity() ?: AppContext.context, url)
    }

    /** The pending hosts have been handed to HTTP-DNS's white list. */
    override fun finishRouting() {
        pendingRoutes.clear()
    }

    override fun afterDnsInit() {
        MDLog.i("RouterNavigator", "dns ready, open=" + prefs.SpUtils.getBoolean("dns_enable", true))
    }

    override fun navigate(activity: Activity?, route: String) {
        VerificationActivity.start(activity ?: ActivityTracker2.getTopActivity() ?: AppContext.context, route)
    }

    /** What HTTP-DNS is told about the app, the user and the network. */
    class AppDnsConfig : IMDDNSConfig() {
        private val appInfo: AppInfoProvider get() = ServiceLocator.get(AppInfoProvider::class.java)

        override fun getAppId(): String = appInfo.getAppID()

        override fun getDefaultLocalDNSConfigs(): String = ""

        override fun getKeyStoreSha1(): String = ""

        override fun getLat(): String = ""

        override fun getLng(): String = ""

        override fun getNetworkType(): String = EventBuilder.getNetworkType(AppContext.context)

        override fun getPreHosts(): String = serverHost() ?: ""

        override fun getUid(): String = UserSession.getUserId()

        override fun getUserAgent(): String = GartalorApi.appName

        override fun getVersion(): String = appInfo.getVersionName()

        override fun isNetworkAvailable(): Boolean {
            val cm = AppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            return cm?.activeNetworkInfo?.isConnected == true
        }
    }

    companion object {
        /** The host of the app's server (the gartalor.server setting). */
        fun serverHost(): String? = Uri.parse(System.getProperty("gartalor.server", "https://api.example")).host
    }
}
