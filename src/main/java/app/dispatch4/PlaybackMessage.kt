package app.dispatch4

/**
 * A message for a player component ([target]): its [type] and [payload]. Whoever waits for it is
 * released once it is marked processed, delivered or not.
 */
class PlaybackMessage(@JvmField val target: Target, @JvmField val type: Int, @JvmField val payload: Any?) {
    interface Target {
        @Throws(PlaybackError::class)
        fun handleMessage(type: Int, payload: Any?)
    }

    private var processed = false
    private var delivered = false

    @Synchronized
    fun markAsProcessed(isDelivered: Boolean) {
        delivered = delivered or isDelivered
        processed = true
        (this as java.lang.Object).notifyAll()
    }

    /** Waits until the message was processed and returns whether it was delivered. */
    @Synchronized
    @Throws(InterruptedException::class)
    fun blockUntilDelivered(): Boolean {
        while (!processed) {
            (this as java.lang.Object).wait()
        }
        return delivered
    }
}
