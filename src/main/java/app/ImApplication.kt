package app

import android.app.Application
import android.content.Context
import app.env.AppInfoProvider
import app.router.ServiceLocator
import com.galravan.photon.im.util.AppContext
import com.galravan.photonim.imbase.BridgeOrEmojiCallable
import java.util.concurrent.Executors

/**
 * The IM module's Application, one of the module Applications that ComponentRegistry lists. It
 * gives the IM SDK the application context and the app id it sends to the IM servers, then runs the
 * IM layer's background start (the bridge's ready state, then the emoji tables) off the main thread.
 */
class ImApplication : Application() {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // The base context is normally not an Application, so this instance is used instead.
        application = base as? Application ?: this
    }

    override fun onCreate() {
        super.onCreate()
        val app = application ?: this
        AppContext.init(app, ServiceLocator.get(AppInfoProvider::class.java).getAppID())
        val executor = Executors.newSingleThreadExecutor()
        executor.submit(BridgeOrEmojiCallable(0))
        executor.submit(BridgeOrEmojiCallable(1))
        executor.shutdown()
    }

    companion object {
        @JvmField
        @Volatile
        var application: Application? = null
    }
}
