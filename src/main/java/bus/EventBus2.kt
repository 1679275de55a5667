package bus

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * Runs tasks on the main thread under a tag, so that every task posted under one tag can be taken
 * back at once (remove/cancel), e.g. when the screen that posted them goes away.
 */
object EventBus2 {
    private val handler = Handler(Looper.getMainLooper())
    /** One token per tag: the handler matches tokens by identity, tags (boxed ints, strings) by equality. */
    private val tokens = HashMap<Any, Any>()

    private fun token(tag: Any): Any = synchronized(tokens) { tokens.getOrPut(tag) { Any() } }

    @JvmStatic
    fun postDelayed(tag: Any, task: Runnable, delayMillis: Long) {
        handler.postAtTime(task, token(tag), SystemClock.uptimeMillis() + delayMillis)
    }

    @JvmStatic
    fun post(tag: Any, task: Runnable) = postDelayed(tag, task, 0L)

    /** Runs a task that waits on a permission request; taken back with its tag like any other. */
    @JvmStatic
    fun postPermissionTask(tag: Any, task: Runnable) = postDelayed(tag, task, 0L)

    @JvmStatic
    fun remove(tag: Any) {
        val token = synchronized(tokens) { tokens.remove(tag) } ?: return
        handler.removeCallbacksAndMessages(token)
    }

    @JvmStatic
    fun cancel(tag: Any) = remove(tag)
}
