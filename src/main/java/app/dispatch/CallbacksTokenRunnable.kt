package app.dispatch

/** Hands the relaunch token to the lifecycle watch, on the main thread, before the relaunch runs. */
class CallbacksTokenRunnable(
    private val callbacks: ActivityRecreateCompat.LifecycleCheckCallbacks,
    private val token: Any
) : Runnable {
    override fun run() {
        callbacks.currentlyRecreatingToken = token
    }
}
