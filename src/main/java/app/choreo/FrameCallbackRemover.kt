package app.choreo

import kotlin.jvm.internal.Lambda

// Removes the posted callback from the handler once the waiting job completes.
class FrameCallbackRemover(
    val holder: MainHandler,
    callback: FrameCallback
) : Lambda<Unit>(1), (Throwable?) -> Unit {
    val callback: Runnable = callback

    /**
     * Runs with the completion cause, or null on normal completion; the callback is removed either
     * way.
     */
    override fun invoke(e: Throwable?) {
        val mainHandler = holder
        val frameCallback = callback
        val handler = mainHandler.handler
        handler.removeCallbacks(frameCallback)
    }
}
