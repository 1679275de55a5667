/*
 * Records the process's Application in a static field and configures the DNS library when the app
 * starts. attachBaseContext runs before onCreate, so application is set by the time onCreate reads
 * it. onCreate initializes DNS with config from RouterNavigator, this process's name, a host
 * whitelist and a stored on/off flag, then tells the navigator that routing is finished.
 */
package app.net

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process
import app.callbacks.MultiCallback
import app.router.ServiceLocator
import prefs.SpUtils
import com.talvetra.mmdns.MDDNSEntrance
import java.io.File

class GartalorApplication : Application() {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        if (base is Application) {
            application = base
        } else {
            application = this@GartalorApplication
        }
    }

    override fun onCreate() {
        super.onCreate()
        application?.let {
            val navigator = ServiceLocator.get(RouterNavigator::class.java)
            MDDNSEntrance.setLibraryLoader(MultiCallback(7))
            MDDNSEntrance.getInstance().initDNSConfig(
                it,
                navigator.getDNSConfig(),
                getProcessName(this)
            )
            //添加不拦截域名
            MDDNSEntrance.getInstance().addWhiteHostList(navigator.getPendingRoutes())
            // DNS stays on unless "dns_enable" was stored as false; an unset value counts as true.
            MDDNSEntrance.getInstance().openDNS(SpUtils.getBoolean("dns_enable", true))
            // These navigator calls come only after DNS config, whitelist and switch are all
            // applied.
            navigator.finishRouting()
            navigator.afterDnsInit()
            MDDNSEntrance.getInstance()
                .openDebug(it.cacheDir.absolutePath + File.separator + "dnslog")
        }
    }

    /**
     * Matches this process's pid against running processes; returns "main" when the service or
     * list is unavailable or no entry matches.
     */
    private fun getProcessName(context: Context): String {
        val mgr = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        if (mgr != null) {
            val pi = mgr.runningAppProcesses
            if (pi != null) {
                val myPid = Process.myPid()
                for (processInfo in pi) {
                    if (processInfo.pid == myPid) {
                        return processInfo.processName
                    }
                }
            }
        }
        return "main"
    }

    companion object {
        /**
         * Volatile makes a value written on one thread visible to reads on other threads.
         */
        @Volatile
        @JvmField
        var application: Application? = null
    }
}
