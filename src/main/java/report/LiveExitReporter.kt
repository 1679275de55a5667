package report

import analytics.Analytics
import app.live.callback.RoomLiveManager

/**
 * Reports that the viewer left the live room through the exit dialog, with the room's anchor,
 * room and show, as the other live events are reported.
 */
object LiveExitReporter {
    fun report() {
        Analytics.track("exit_live", Analytics.buildParams(RoomLiveManager.anchorId, RoomLiveManager.roomId, RoomLiveManager.showId))
    }
}
