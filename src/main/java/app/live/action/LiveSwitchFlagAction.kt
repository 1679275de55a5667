/*
 * Calls FlagHolder.checkFlagAlt(), then passes the shared flag's current value to
 * RoomLiveManager.updateLocalMute.
 */
package app.live.action

import app.color.FlagHolder
import app.live.callback.RoomLiveManager
import kotlin.jvm.internal.Ref

internal class LiveSwitchFlagAction(private val flagRef: Ref.BooleanRef) : () -> Unit {

    override fun invoke() {
        FlagHolder.checkFlagAlt()
        RoomLiveManager.updateLocalMute(flagRef.element)
    }
}
