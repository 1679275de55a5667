package app.dispatch4

/**
 * What the playback thread reports back to [PlayerCore] after handling operations.
 */
object SeekEvents {
    /**
     * The new state, how many operations it acknowledges, and a position discontinuity (with its
     * reason) when one happened.
     */
    class SeekUpdate(@JvmField var info: PlayerCore.State) {
        @JvmField var operationCount = 0
        @JvmField var hasPendingPosition = false
        @JvmField var pendingPosition = 0

        fun acknowledge(operations: Int) {
            operationCount += operations
        }

        fun setPositionDiscontinuity(reason: Int) {
            hasPendingPosition = true
            pendingPosition = reason
        }
    }
}
