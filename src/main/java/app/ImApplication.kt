package app

import android.app.Application
import android.content.Context
import app.env.AppInfoProvider
import app.router.ServiceLocator
import com.galravan.photon.im.util.AppContext
import com.galravan.photonim.imbase.BridgeOrEmojiCallable
import com.galravan.photonim.imbase.chat.emoji.EmojiTaskListener
import com.galravan.photonim.imbase.utils.task.TaskExecutor

/**
 * The IM module's Application, one of the module Applications that ComponentRegistry lists. It
 * gives the IM SDK the application context and the app id it sends to the IM servers, then runs the
 * IM layer's background start on its task executor: the bridge's ready state, and the emoji table,
 * whose result goes back to the emoji helper on the main thread.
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
        TaskExecutor.getInstance().createAsycTask(BridgeOrEmojiCallable(0), null)
        TaskExecutor.getInstance().createAsycTask(BridgeOrEmojiCallable(1), EmojiTaskListener(0))
    }

    companion object {
        @JvmField
        @Volatile
        var application: Application? = null
    }
}
