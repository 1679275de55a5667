package app.dispatch4

/**
 * A timeline made of child timelines played one after another; the periods of the children are
 * its periods, in the same order.
 */
class ArrayTimeline(timelines: Array<Timeline>?) : Timeline() {
    /** No children (a null array, as AppBootstrap passes) is an empty timeline. */
    @JvmField
    val timelines: Array<Timeline> = timelines ?: arrayOf()

    override fun getPeriodCount(): Int = timelines.sumOf { it.getPeriodCount() }

    override fun getPeriodByUid(uid: Any, period: Timeline.Period): Timeline.Period {
        for (timeline in timelines) {
            val found = Timeline.Period()
            timeline.getPeriodByUid(uid, found)
            if (found.uid == uid) {
                period.uid = found.uid
                period.durationUs = found.durationUs
                period.positionOffset = found.positionOffset
                return period
            }
        }
        throw IllegalArgumentException("no period with uid " + uid)
    }
}
