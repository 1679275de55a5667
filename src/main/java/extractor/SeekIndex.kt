package extractor

/** Where a stream can be sought: its duration in microseconds and whether seeking works. */
interface SeekIndex {
    fun durationUs(): Long

    fun isSeekable(): Boolean

    /** An index of a stream that can't be sought; the duration may be unknown. */
    class Unseekable(private val durationUs: Long) : SeekIndex {
        override fun durationUs(): Long = durationUs

        override fun isSeekable(): Boolean = false
    }
}
