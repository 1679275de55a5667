package mulog

import com.mm.mmfile.MMFileHelper

/**
 * Writes a business's log line to its file on the log executor; realtime businesses are flushed
 * at once. Lines of a business nobody registered are dropped.
 */
class LogDispatcher {
    fun dispatch(business: String, vararg parts: String) {
        val logger = MuLog.businessLoggers?.get(business) ?: return
        val task = Runnable {
            MMFileHelper.write(business, *parts)
            if (logger.realtimeEnabled()) {
                MMFileHelper.flush(business)
            }
        }
        val executor = MuLog.executor
        if (executor != null) executor.execute(task) else task.run()
    }
}
