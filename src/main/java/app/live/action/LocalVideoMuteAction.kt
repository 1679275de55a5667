/*
 * Success callback that pushes a local video mute state to the room listener and, while in a room,
 * to the engine.
 */
package app.live.action

import app.color.FlagHolder
import app.live.callback.RoomLiveManager
import app.login.UserSession
import kotlin.jvm.internal.Ref

internal class LocalVideoMuteAction(private val flagRef: Ref.BooleanRef) : () -> Unit {

    override fun invoke() {
        // The double negation means nextMuted ends up equal to flagRef.element. For example, flag
        // true gives nextEnabled false and nextMuted true.
        val nextEnabled = !flagRef.element
        FlagHolder.checkFlagAlt()
        RoomLiveManager.let { manager ->
            val nextMuted = !nextEnabled
            manager.listener?.onVideoMuted(UserSession.getUserId(), nextMuted)
            manager.listener?.onUserStateChanged(UserSession.getUserId(), nextMuted)
            // Listeners are notified even when not in a room, but the engine is touched only while
            // isInRoom is true and the engine is non-null.
            if (manager.isInRoom) {
                manager.engine?.setLocalVideoMute(nextMuted)
            }
        }
    }
}
