/*
 * Builds an AuthConfig in onCreate from the process Application, the app ID and three key pairs
 * taken from ServiceLocator, and keeps it in a companion field. AuthLauncher.oneTapLogin reads
 * that stored config, initializes AuthManager with it, and then requests the number and the login
 * token. closeOneTapLogin makes the same two AuthManager calls with null listeners.
 * attachBaseContext has to run before onCreate, because onCreate returns early while application
 * is null; authConfig then stays null and oneTapLogin does nothing.
 */
package app.auth

import android.app.Application
import android.content.Context
import android.text.TextUtils
import app.login.onestep.AuthConfig
import app.env.AppInfoProvider
import com.galravan.authlib.AuthManager
import app.router.ServiceLocator

class AuthApplication: Application() {
    companion object {
        @JvmField
        @Volatile
        var application: Application? = null

        @JvmField
        var authConfig: AuthConfig? = null
        @JvmField
        var initialized: Boolean = false

        /** Leaves the one-tap login: the number and token listeners handed to AuthManager are let go. */
        @JvmStatic
        fun closeOneTapLogin() {
            AuthManager.getInstance().offerNumber(null, 0L)
            AuthManager.getInstance().loginAuth(null, 0L)
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Keeps the base context when it already is an Application, otherwise this instance;
        // onCreate reads this field.
        application  = if (base is Application) base else this
    }

    override fun onCreate() {
        super.onCreate()
        val safeApp = application ?: return
        val pairProvider = ServiceLocator.get(PairProvider::class.java)
        val builder = AuthConfig.AuthConfigBuilder()

        builder.context = safeApp // 设置Application，必备
        builder.appId = ServiceLocator.get(AppInfoProvider::class.java).getAppID()
        builder.firstPairFirst = pairProvider.firstPair.first
        builder.firstPairSecond = pairProvider.firstPair.second
        builder.secondPairFirst = pairProvider.secondPair.first
        builder.secondPairSecond = pairProvider.secondPair.second
        builder.thirdPairFirst = pairProvider.thirdPair.first
        builder.thirdPairSecond = pairProvider.thirdPair.second
        builder.debug = true

        // TextUtils.isEmpty treats both null and "" as empty, so a missing app ID stops startup
        // with an exception instead of building a config.
        if (TextUtils.isEmpty(builder.appId)) {
            throw IllegalStateException("appId must't be null")
        }

        if (builder.context == null) {
            throw IllegalStateException("context must't be null")
        }

        // Stored only after both checks pass; until then authConfig stays null.
        authConfig = AuthConfig(builder)
    }

    object AuthLauncher {
        fun oneTapLogin() {
            // Returns quietly when onCreate has not stored a config.
            val config = authConfig ?: return
            val result = AuthManager.getInstance().init(config)
            // A result of -1 from init is taken as failure, and the two requests below are
            // skipped.
            if (result == -1) {
                return
            }
            AuthManager.getInstance().offerNumber(null, (0 / 1000).toLong())
            AuthManager.getInstance().loginAuth(null, (0 / 1000).toLong())
        }
    }
}
