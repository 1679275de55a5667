/*
 * Application class that publishes itself through AppHolder.app before any other setup. At
 * creation it registers activity callbacks and records whether the native library loads. When
 * OaidConfig is enabled, it also creates one shared OaidHelper in DeviceIdentity.cache and starts
 * an OAID fetch.
 */
package oaid2

import android.app.Application
import android.content.Context
import app.net.util.DeviceIdentity
import app.router.ServiceLocator
import app.toast.ToastShower
import com.ralrarix.mln.kit.wrapper_fundamental.GlobalEventManager
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.ActivityListCallbacks

class OaidApplication : Application() {

    companion object AppHolder {
        @JvmStatic
        @Volatile
        lateinit var app: Application
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // When base is not an Application, this instance is stored instead. Reading app before
        // this point throws, because it is lateinit.
        app = base as? Application ?: this
        ToastShower.context = AppHolder.app
    }

    override fun onCreate() {
        super.onCreate()
        GlobalEventManager.getInstance()
        AppHolder.app.registerActivityLifecycleCallbacks(ActivityListCallbacks())
        try {
            System.loadLibrary("msaoaidsec")
            OaidHelper.loaded = true
        } catch (t: Throwable) {
            OaidHelper.loaded = false
        }
        if (ServiceLocator.get(OaidConfig::class.java).enabled()) {
            if (DeviceIdentity.cache == null) {
                val listener = EmptyStateListener()
                // Constructing OaidHelper may load the library again and overwrite
                // OaidHelper.loaded, and that value decides what fetchOaid does next.
                DeviceIdentity.cache = OaidHelper(listener)
            }
            AppHolder.app.applicationContext?.let { DeviceIdentity.cache?.fetchOaid(it, false) }
        }
    }

}
