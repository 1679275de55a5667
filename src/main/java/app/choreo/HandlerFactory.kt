/*
 * Builds Handlers on a given Looper whose messages are asynchronous, so sync barriers do not hold
 * them back. The way it does this depends on the API level. At class initialization it also wraps
 * a main-looper handler in a coroutine dispatcher.
 */
package app.choreo

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor
import kotlinx.coroutines.android.asCoroutineDispatcher

object HandlerFactory {
    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Any failure while creating the main handler is swallowed.
        val mainHandler: kotlinx.coroutines.android.HandlerDispatcher? = runCatching {
            val mainLooper = Looper.getMainLooper()
            val createHandler = createHandler(mainLooper)
            createHandler.asCoroutineDispatcher()
        }.getOrNull()
    }

    // Creates an asynchronous handler, falling back to a plain one when the hidden constructor is missing.
    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= 28) {
            // From API 28 the static Handler.createAsync is looked up and invoked reflectively,
            // with a null receiver because it is static.
            val declaredMethod = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            val invoke = declaredMethod.invoke(null, looper)
            return invoke as Handler
        }
        val declaredConstructor: Constructor<Handler> = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (unused: NoSuchMethodException) {
            // Without the hidden constructor the result is an ordinary handler, so its messages
            // stay synchronous.
            return Handler(looper)
        }
        // The null Callback leaves dispatch to the Handler itself, and true makes every message it
        // sends asynchronous.
        return declaredConstructor.newInstance(looper, null, true)
    }
}
