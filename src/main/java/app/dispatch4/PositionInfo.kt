package app.dispatch4

/**
 * The playback position state the player last published: the period, its position (microseconds)
 * and whether the player is loading. A change of [isLoading] is reported to the listeners with
 * DispatchAdapter kind 0.
 */
class PositionInfo(
    @JvmField val periodId: MediaPeriodId,
    @JvmField val positionUs: Long,
    @JvmField val isLoading: Boolean
) {
    fun copyWithIsLoading(loading: Boolean): PositionInfo = PositionInfo(periodId, positionUs, loading)
}
