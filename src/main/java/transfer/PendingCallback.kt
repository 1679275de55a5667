package transfer

/** A piece of work kept until its time comes; [execute] runs it once (DeferredTask kind 7). */
class PendingCallback(private val work: Runnable) {
    private var done = false

    fun execute() {
        synchronized(this) {
            if (done) {
                return
            }
            done = true
        }
        work.run()
    }
}
