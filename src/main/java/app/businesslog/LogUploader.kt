package app.businesslog

import app.buffer.EventQueue
import java.util.ArrayList
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import model.ReportData

/**
 * Realtime business log upload: records wait in [eventQueue]; once started (DispatchTask kind 12)
 * an [UploadTask] runs at a fixed rate and hands them to [sender] in batches. A batch the sender
 * does not take goes back to the queue. While [enable] is off (app in background) records only
 * queue up.
 */
class LogUploader(private val sender: (List<ReportData>) -> Boolean) {
    @JvmField val eventQueue = EventQueue()
    @JvmField @Volatile var enable = true
    @JvmField @Volatile var uploading = false
    @JvmField var uploadFuture: ScheduledFuture<*>? = null
    @JvmField val uploadLock = Any()

    inner class UploadTask : Runnable {
        override fun run() {
            uploading = true
            while (enable) {
                val batch = ArrayList<ReportData>()
                eventQueue.queue.drainTo(batch, eventQueue.batchSize)
                if (batch.isEmpty()) {
                    // Waits for the next record (notified by DispatchTask kind 12) or one period.
                    synchronized(uploadLock) {
                        (uploadLock as java.lang.Object).wait(TimeUnit.SECONDS.toMillis(eventQueue.threadCount.toLong()))
                    }
                    return
                }
                if (!sender(batch)) {
                    GsonHolder.warn("upload failed, " + batch.size + " records queued again")
                    for (record in batch) {
                        eventQueue.queue.offer(record)
                    }
                    return
                }
            }
        }
    }
}
