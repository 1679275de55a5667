package app.transaction

import app.dispatch4.DispatchTask
import java.util.ArrayDeque
import java.util.concurrent.Executor

/**
 * Runs submitted tasks one after another on [executor]. Each runs as a DispatchTask whose kind has
 * no case of its own; it records the task in [last] and runs [done], which starts the next one.
 */
class ConsumerTask(private val executor: Executor) {
    private val pending = ArrayDeque<ConsumerCallback>()
    private var running = false

    @JvmField var last: ConsumerCallback? = null

    @JvmField val done = Runnable {
        synchronized(this) {
            running = false
        }
        scheduleNext()
    }

    fun submit(task: Runnable) {
        synchronized(this) {
            pending.add(ConsumerCallback(task))
        }
        scheduleNext()
    }

    private fun scheduleNext() {
        val next = synchronized(this) {
            if (running) {
                return
            }
            val head = pending.poll() ?: return
            running = true
            head
        }
        executor.execute(DispatchTask(17, this, next))
    }
}
