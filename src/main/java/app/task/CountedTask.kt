package app.task

/**
 * Work that completes after [pendingCount] parts have finished; each finished part runs
 * ActionRunnable kind 2, which counts down under [lock] and completes or fails the task.
 */
class CountedTask(parts: Long, private val onDone: (Throwable?) -> Unit) {
    @JvmField val lock = Any()
    @JvmField var pendingCount = parts
    @JvmField var finished = false

    /** Ends the task successfully. Call under [lock]. */
    fun complete() {
        if (finished) {
            return
        }
        finished = true
        onDone(null)
    }

    /** Ends the task with [error]. Call under [lock]. */
    fun fail(error: Throwable) {
        if (finished) {
            return
        }
        finished = true
        onDone(error)
    }
}
