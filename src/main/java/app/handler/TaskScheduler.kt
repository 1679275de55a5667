package app.handler

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * Runs tasks on the main thread, optionally under a tag, so that every task posted under one tag
 * can be taken back at once (cancel), e.g. when the screen or view that posted them goes away.
 */
object TaskScheduler {
    private val handler = Handler(Looper.getMainLooper())
    /** One token per tag: the handler matches tokens by identity, tags (boxed ints, strings) by equality. */
    private val tokens = HashMap<Any, Any>()

    private fun token(tag: Any): Any = synchronized(tokens) { tokens.getOrPut(tag) { Any() } }

    @JvmStatic
    fun post(task: Runnable) {
        handler.post(task)
    }

    @JvmStatic
    fun postToMain(task: Runnable) = post(task)

    @JvmStatic
    fun post(tag: Any, task: Runnable) = postDelayed(tag, task, 0L)

    @JvmStatic
    fun postDelayed(tag: Any, task: Runnable, delayMillis: Long) {
        handler.postAtTime(task, token(tag), SystemClock.uptimeMillis() + delayMillis)
    }

    @JvmStatic
    fun runDelayed(tag: Any, task: Runnable, delayMillis: Long) = postDelayed(tag, task, delayMillis)

    @JvmStatic
    fun schedule(tag: Any, task: Runnable, delayMillis: Long) = postDelayed(tag, task, delayMillis)

    /** Runs the task at once when called on the main thread, else posts it there. */
    @JvmStatic
    fun runOnUi(task: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else post(task)
    }

    /** Like runOnUi, but a task that has to be posted can be taken back with its tag. */
    @JvmStatic
    fun runOnUiTagged(tag: Any, task: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else post(tag, task)
    }

    /** Takes back one task posted under the tag; the tag's other tasks stay. */
    @JvmStatic
    fun removeCallbacks(tag: Any, task: Runnable) {
        val token = synchronized(tokens) { tokens[tag] } ?: return
        handler.removeCallbacks(task, token)
    }

    @JvmStatic
    fun cancel(tag: Any) {
        val token = synchronized(tokens) { tokens.remove(tag) } ?: return
        handler.removeCallbacksAndMessages(token)
    }

    @JvmStatic
    fun cancelTagged(tag: Any) = cancel(tag)
}
