package source

/** Told of a stream period's timeline: its duration (microseconds), seekability and liveness. */
interface StreamSource {
    fun onTimelineInfo(durationUs: Long, isSeekable: Boolean, isLive: Boolean)
}
