package startup

import android.app.Application
import app.push4.PushChannelInit
import kotlinx.coroutines.CoroutineScope

/**
 * Start-up work that may block (device identifiers, notification channels), run off the main
 * thread: sets up push.
 */
class IoInitBlock(private val application: Application) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PushChannelInit.initPush(application)
    }
}
