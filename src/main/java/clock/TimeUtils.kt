package clock

/**
 * Clock readings the feed paging sends as its "untilTime" cut.
 */
object TimeUtils {
    /** The current time in whole seconds since the epoch. */
    @JvmStatic
    fun currentSeconds(): Long = System.currentTimeMillis() / 1000
}
