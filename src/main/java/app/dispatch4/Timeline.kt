package app.dispatch4

/**
 * The periods the player can play, in order. A period is found by its uid; its position offset is
 * where the period starts in its window, in microseconds.
 */
abstract class Timeline {
    class Period {
        @JvmField var uid: Any? = null
        @JvmField var durationUs = -9223372036854775807L
        @JvmField var positionOffset = 0L
    }

    abstract fun getPeriodCount(): Int

    /** Fills [period] with the period that has [uid] and returns it. */
    abstract fun getPeriodByUid(uid: Any, period: Period): Period

    fun isEmpty(): Boolean = getPeriodCount() == 0

    companion object {
        @JvmField
        val EMPTY: Timeline = ArrayTimeline(arrayOf())
    }
}
