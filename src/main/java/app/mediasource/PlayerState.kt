package app.mediasource

import android.os.Handler
import app.dispatch4.ActionRunnable

/**
 * Whether a player has been released, as the application thread sees it: [release] posts
 * ActionRunnable kind 4 to that thread, which sets [released].
 */
class PlayerState(private val applicationHandler: Handler) {
    @JvmField @Volatile var released = false

    fun release() {
        applicationHandler.post(ActionRunnable(4, this))
    }
}
