/*
 * Sends an enter_live analytics event. Its parameters are built from the anchor, room and show ids
 * read from RoomLiveManager at the moment of invocation.
 */
package app.live.callback

import analytics.Analytics

internal object EnterLiveTracker : () -> Unit {
    override fun invoke() {
        val anchorId = RoomLiveManager.anchorId
        val roomId = RoomLiveManager.roomId
        val showId = RoomLiveManager.showId
        Analytics.track(
            "enter_live",
            Analytics.buildParams(
                anchorId,
                roomId,
                showId
            )
        )
    }
}
