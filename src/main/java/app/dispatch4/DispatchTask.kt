/*
 * Wraps a kind code, a value and an argument into a Runnable whose run method casts the two
 * objects by kind and hands them to one of many unrelated receivers: event relays, error hubs,
 * selectors, dialog padding fixes, permission requests, script engines, transaction consumers and
 * a business log uploader. Construction only stores the three inputs, and all work happens on
 * whatever thread calls run. Kind 12 goes through saveAndTriggerUpload, which copies a log event
 * into a report, enqueues it, and then starts or wakes the periodic upload under the uploader's
 * monitor.
 */
package app.dispatch4

import android.content.Context
import android.util.Pair
import android.view.View
import androidx.media.b
import app.businesslog.GsonHolder
import app.businesslog.LogEvent
import app.businesslog.LogUploader
import dispatch.Dispatcher
import app.convert.ErrorHub
import app.dimen.UiUtils
import app.event.Event
import com.permissionx.guolindev.callback.RequestCallback
import com.permissionx.guolindev.PermissionX
import app.player.VideoPlayer
import app.reply.TransactionEvent
import app.selection.ItemSelector
import app.transaction.ConsumerCallback
import app.transaction.ConsumerTask
import app.transaction.EventConsumer
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.local.feed.detail.dialog.LongScreenShareDlg
import com.normelix.gartalor.ui.torletra.TorleTraShareDlg
import com.talvetra.mk.bussiness.ui.WebViewActivity
import com.dorviria.xeengine.lua.XELuaEngine
import com.dorviria.xeengine.xnative.XEEventDispatcher
import java.util.HashMap
import java.util.concurrent.TimeUnit
import model.ReportData

/**
 * Runs one action chosen by kind; value and argument must have the types that kind casts them to,
 * or a ClassCastException is thrown. Kind 4 has no case of its own and falls to the else branch.
 * (Kinds 7 and 10, the captcha SDK's and FlutterBoost's own posted tasks, which those libraries
 * keep inside themselves, are not kept: nothing in the app posts them.)
 */
class DispatchTask(
    kindValue: Int,
    value: Any?,
    argument: Any?
) : Runnable {
    val kind = kindValue
    val value = value
    val argument = argument

    /**
     * Needs value to be a LogUploader and argument a LogEvent.
     */
    private fun saveAndTriggerUpload() {
        val businessLog = value as LogUploader
        val logEvent = argument as LogEvent
        val eventQueue = businessLog.eventQueue

        // ex is set only when an InterruptedException comes from logging a build failure or from
        // the queue put, so data stays null when building the report fails.
        var data: ReportData? = null
        var ex: InterruptedException? = null

        try {
            data = ReportData().apply {
                extra = null
                jsonBody = logEvent.jsonBody
                bizParam1 = logEvent.bizParam1
                bizParam2 = logEvent.bizParam2
                bizParam3 = logEvent.bizParam3
            }
        } catch (t: Exception) {
            try {
                GsonHolder.logError(t)
            } catch (x: InterruptedException) {
                ex = x
            }
        }

        if (ex == null && data != null) {
            try {
                // A blocking put waits while the queue is full, and an interruption there ends up
                // in the maxSize warning below.
                eventQueue.queue.put(data)
                val log = "realtime log --> " + logEvent.toString()
                if (GsonHolder.logEnabled) {
                    MDLog.w("MUBusinessLog", log)
                }
            } catch (x: InterruptedException) {
                ex = x
            }
        }

        if (ex != null) {
            ex.printStackTrace()
            GsonHolder.warn("blocking queue reached to maxSize " + eventQueue.queueCapacity + " waiting...")
        }

        // The trigger step runs even when nothing was enqueued. Checking the flags and storing
        // uploadFuture under the uploader's monitor serializes this step with any other code that
        // locks the same object.
        synchronized(businessLog) {
            GsonHolder.logEntry()
            if (businessLog.enable) {
                // An empty queue starts nothing.
                if (businessLog.eventQueue.queue.isEmpty()) {
                    GsonHolder.warn("tryTriggerUpload --->  record array is null")
                } else if (!businessLog.uploading) {
                    GsonHolder.info("tryTriggerUpload --->  start upload task")
                    val task = businessLog.UploadTask()
                    // threadCount is used as a period in seconds: with 3, UploadTask runs at once
                    // and then every 3 seconds.
                    val interval = businessLog.eventQueue.threadCount.toLong()
                    businessLog.uploadFuture =
                        Dispatcher.scheduler(5).scheduleAtFixedRate(
                            task,
                            0L,
                            interval,
                            TimeUnit.SECONDS
                        )
                } else {
                    // When an upload is already running, notifyAll on uploadLock wakes the threads
                    // waiting on it instead of scheduling a second task.
                    GsonHolder.info("queue has data, notify fixed rate task")
                    synchronized(businessLog.uploadLock) {
                        (businessLog.uploadLock as java.lang.Object).notifyAll()
                    }
                }
            } else {
                // When the uploader is not enabled, nothing is scheduled and queued reports stay
                // where they are.
                GsonHolder.logEntry()
                GsonHolder.warn("tryTriggerUpload but " + "app background")
            }
        }
    }

    override fun run() {
        when (kind) {
            0 -> {
                val dispatcher = value as EventBus.EventRelay
                // first is the event code and second the MediaPeriodId, both passed to the owner's
                // player.
                val data = argument as Pair<Int, MediaPeriodId>
                val target = dispatcher.owner
                target.player.dispatchEvent(data.first, data.second)
            }

            1 -> {
                val dispatcher = value as ErrorHub.ErrorDispatcher
                val change = argument as DispatchEvent
                synchronized(change) {
                }
                dispatcher.hub.handleEdit(change)
            }

            2 -> {
                val dispatcher = value as ErrorHub.ErrorDispatcher
                val case = argument as String
                dispatcher.hub.handleMessage(case)
            }

            3 -> {
                val dispatcher = value as ItemSelector.ItemHolder
                val case = argument as ItemSelector
                // The holder supplies the index and item, and the selector comes from the
                // argument.
                case.select(dispatcher.index, dispatcher.item)
            }

            5 -> {
                val dispatcher = value as VideoPlayer.FormatHandler
                val change = argument as DispatchEvent
                dispatcher.listener.applyFormat(change)
            }

            // Hands the list straight to the consumer.
            6 -> {
                (value as androidx.core.util.Consumer<List<*>>).accept(argument as List<*>)
            }

            8 -> {
                val dispatcher = value as LongScreenShareDlg
                val case = argument as View
                val bv = dispatcher.scrollView
                // adjust is how far the scroll view's bottom edge lies below the given view's y: y
                // 100, height 800 and a view at 600 give 300.
                var adjust = 0
                if (bv != null) {
                    adjust = bv.height + bv.y.toInt() - case.y.toInt()
                    if (adjust > 0) {
                        // If b.Q() returned 2000, container is 1700 and previous is 100 - 450 +
                        // 1700 - 600 = 750, so 1100 < 2450 and adjust becomes 1700 - 800 + 750 +
                        // 40 = 1690.
                        val container = (b.Q() * 0.85).toInt()
                        val previous = (bv.y.toInt() - (container - bv.height) / 2) +
                                container - case.y.toInt()
                        if (bv.height + adjust < container + previous) {
                            adjust = container - bv.height + previous + 40
                        }
                    }
                    // Only the bottom padding changes, and a negative adjust is clamped to zero.
                    bv.setPadding(
                        bv.paddingLeft,
                        bv.paddingTop,
                        bv.paddingRight,
                        if (adjust > 0) adjust else 0
                    )
                }
            }

            // Uses the same padding rule as kind 8, but container is b.Q() minus 64 dp and the
            // extra margin is 30.
            9 -> {
                val dispatcher = value as TorleTraShareDlg
                val case = argument as View
                val bv = dispatcher.contentRoot
                var adjust = 0
                if (bv != null) {
                    adjust = bv.height + bv.y.toInt() - case.y.toInt()
                    if (adjust > 0) {
                        val container = b.Q() - UiUtils.dpToPx(64)
                        val previous = (bv.y.toInt() - (container - bv.height) / 2) +
                                container - case.y.toInt()
                        if (bv.height + adjust < container + previous) {
                            adjust = container - bv.height + previous + 30
                        }
                    }
                    bv.setPadding(
                        bv.paddingLeft,
                        bv.paddingTop,
                        bv.paddingRight,
                        if (adjust > 0) adjust else 0
                    )
                }
            }

            11 -> {
                val dispatcher = value as WebViewActivity
                val callback = argument as RequestCallback
                // PermissionX asks for write storage permission on behalf of the activity and
                // reports the outcome to the given callback.
                PermissionX.init(dispatcher).permissions("android.permission.WRITE_EXTERNAL_STORAGE").request(callback)
            }

            12 -> saveAndTriggerUpload()
            13 -> {
                // The engine instance is passed as the first argument of a static call, together
                // with the script text.
                XELuaEngine.evalScript(value as XELuaEngine, argument as String)
            }

            14 -> {
                // The dispatcher instance and the long array go to the static delivery method.
                XEEventDispatcher.deliverEvents(value as XEEventDispatcher, argument as LongArray)
            }

            15 -> {
                XEEventDispatcher.h(value as XEEventDispatcher, argument as List<*>)
            }

            16 -> {
                val dispatcher = value as EventConsumer
                val change = argument as Event
                // patch is null when inTransaction is missing or not a Boolean.
                val patch = change.get("inTransaction") as? Boolean
                var param = false
                // A new transaction is opened only when inTransaction is true, the event has a
                // transaction and no transactionId is set yet.
                if (patch == true && change.hasTransaction() && change.get("transactionId") as Int? == null) {
                    param = true
                }
                if (param) {
                    // The id is taken from the counter, so a counter of 4 gives id 5.
                    ++dispatcher.counter
                    dispatcher.transactionId = dispatcher.counter
                }
                // If the consumer rejects the event, the id just allocated is dropped, though the
                // counter keeps its increment.
                if (!dispatcher.consume(change)) {
                    if (param) {
                        dispatcher.transactionId = null
                    }
                } else {
                    // On success a new id is sent back in a map. Otherwise null is sent, and an
                    // explicit inTransaction false first clears the current id.
                    if (param) {
                        val item = HashMap<String, Any?>()
                        item["transactionId"] = dispatcher.transactionId
                        (change as TransactionEvent).sendTransaction(item)
                    } else {
                        if (patch == false) {
                            dispatcher.transactionId = null
                        }
                        (change as TransactionEvent).sendTransaction(null)
                    }
                }
            }

            else -> {
                // The callback's task runs first, then the callback is recorded as last, and only
                // then does done run.
                val dispatcher = value as ConsumerTask
                val change = argument as ConsumerCallback
                change.task.run()
                dispatcher.last = change
                dispatcher.done.run()
            }
        }
    }
}
