package audio

/** The audio sink: where decoded audio goes, and how it reports failures. */
object AudioOutput {
    /** Told of failures of the sink, on the thread that writes to it. */
    interface Listener {
        fun onSinkError(error: SinkError)
    }

    /** A failure of the sink while it was set up or written to. */
    class SinkError(message: String?, cause: Throwable?) : Exception(message, cause)
}
