package app.dispatch4

/**
 * Decoder counters of one renderer, written on the playback thread. Readers on another thread take
 * the lock on the counters first (as DispatchTask kinds 1 and 5 do) so they see the last writes.
 */
class DispatchEvent {
    @JvmField var decoderInitCount = 0
    @JvmField var decoderReleaseCount = 0
    @JvmField var renderedOutputBufferCount = 0
    @JvmField var droppedBufferCount = 0

    @Synchronized
    fun onDecoderInitialized() {
        decoderInitCount++
    }

    @Synchronized
    fun onDecoderReleased() {
        decoderReleaseCount++
    }

    @Synchronized
    fun onBufferRendered() {
        renderedOutputBufferCount++
    }

    @Synchronized
    fun onBufferDropped() {
        droppedBufferCount++
    }
}
