package audio

/**
 * Renders audio into the sink and reports events through [eventDispatcher]. Sink failures reach
 * it through [SinkListener] and go on to the dispatcher's listener (DeferredTask kinds 3 and 2).
 */
class AudioRenderer(@JvmField val eventDispatcher: AudioEvents.Dispatcher) {
    @JvmField val sinkListener = SinkListener()

    inner class SinkListener : AudioOutput.Listener {
        val owner: AudioRenderer
            get() = this@AudioRenderer

        override fun onSinkError(error: AudioOutput.SinkError) {
            app.dispatch4.DeferredTask(3, this, error).run()
        }
    }
}
