package app.dispatch4

import androidx.media3.common.Player
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The player's view of its playback state on the application thread. The playback thread sends
 * [SeekEvents.SeekUpdate]s (DispatchTask kind 1); they are applied once no seek is pending, and
 * [updateState] then takes the new state and tells the listeners what changed.
 */
class PlayerCore {
    /** Timeline, current period and positions (microseconds) at one moment. */
    class State(
        @JvmField val timeline: Timeline,
        @JvmField val period: MediaPeriodId,
        @JvmField val position: Long,
        @JvmField val startPosition: Long
    )

    /** One media source of the playlist and the timeline it last reported. */
    class PeriodHolder(@JvmField val uid: Any) {
        @JvmField var timeline: Timeline = Timeline.EMPTY
    }

    interface Listener {
        fun onTimelineChanged(timeline: Timeline, reason: Int)

        fun onPositionDiscontinuity(reason: Int, positionUs: Long)
    }

    @JvmField var state: State
    @JvmField var pendingSeeks = 0
    @JvmField var pendingPosition = 0
    @JvmField var positionChanged = false
    @JvmField var windowIndex = -1
    @JvmField var windowPosition = 0L
    @JvmField val periods: MutableList<PeriodHolder> = ArrayList()
    @JvmField val period = Timeline.Period()
    @JvmField var availableCommands: Player.Commands = Player.Commands.EMPTY
    @JvmField val listeners = CopyOnWriteArrayList<Listener>()

    constructor(initial: State) {
        state = initial
    }

    /**
     * Takes [newState]; a changed timeline is reported with [timelineChangeReason], and when
     * [positionDiscontinuity] is set the discontinuity is reported with its reason and position.
     * A [mediaItemTransitionReason] of -1 means the media item did not change.
     */
    fun updateState(
        newState: State,
        timelineChangeReason: Int,
        positionDiscontinuity: Boolean,
        discontinuityReason: Int,
        discontinuityPositionUs: Long,
        mediaItemTransitionReason: Int
    ) {
        val previous = state
        state = newState
        for (listener in listeners) {
            if (previous.timeline !== newState.timeline) {
                listener.onTimelineChanged(newState.timeline, timelineChangeReason)
            }
            if (positionDiscontinuity) {
                listener.onPositionDiscontinuity(discontinuityReason, discontinuityPositionUs)
            }
        }
    }
}
