package source

import extractor.SeekIndex

/**
 * One period of a progressive stream. When the extractor has found the seek index (DeferredTask
 * kind 5) the period takes duration and liveness from it; before preparation that finishes
 * preparing, afterwards the [listener] is told of the new timeline.
 */
class StreamPeriod(@JvmField val listener: Any, @JvmField val hasKnownLength: Boolean) {
    @JvmField var seekIndex: SeekIndex? = null
    /** Metadata headers of the stream (ICY), if it had any; such a stream is not sought. */
    @JvmField var metadataHeaders: Map<String, String>? = null
    @JvmField var durationUs = -9223372036854775807L
    @JvmField var isLive = false
    @JvmField var dataType = 1
    @JvmField var prepared = false
    private var onPrepared: (() -> Unit)? = null

    fun prepare(onPrepared: () -> Unit) {
        this.onPrepared = onPrepared
    }

    fun finishPrepare() {
        if (prepared) {
            return
        }
        prepared = true
        onPrepared?.invoke()
    }
}
