package livechat

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.live.LiveRoomActivity
import java.lang.ref.WeakReference

/**
 * Runs callback.onMessage on the async looper, then batches list inserts on the main thread so
 * bursts become one notify and one scroll.
 */
class MessageBatcher<T>(mContext: LiveRoomActivity) {
    interface Callback<T> {
        fun onMessage(message: T)
        fun onUnreadChanged(newCount: Int)
    }

    class AsyncHandler<T>(h: MessageBatcher<T>, looper: Looper) : Handler(looper) {
        /**
         * Weak reference, so a queued message doesn't keep the batcher alive. Messages are dropped
         * once it is collected.
         */
        val helperRef = WeakReference(h)

        override fun handleMessage(msg: Message) {
            val helper = helperRef.get() ?: return
            if (msg.what == 1) {
                msg.obj.also {
                    @Suppress("UNCHECKED_CAST")
                    val content = it as T
                    val calTime = System.currentTimeMillis()
                    helper.callback?.onMessage(content)
                    // Moves the item to the main thread, where messages and the RecyclerView are
                    // changed.
                    helper.mMainHandler.obtainMessage().apply {
                        what = helper.insertWhat
                        obj = content
                    }.sendToTarget()
                }
            }
        }
    }

    class MainHandler<T>(helper: MessageBatcher<T>) : Handler(Looper.getMainLooper()) {

        val helperRef = WeakReference(helper)

        override fun handleMessage(msg: Message) {
            val helper = helperRef.get() ?: return
            val messages = helper.messages
            val pendingMessages = helper.pendingMessages
            when (msg.what) {
                helper.flushWhat -> {
                    messages.addAll(pendingMessages)
                    // The size is read before clearing, because onItemsInserted needs the count of
                    // items just appended.
                    helper.onItemsInserted(pendingMessages.size)
                    pendingMessages.clear()
                }

                helper.insertWhat -> {
                    msg.obj.also {
                        @Suppress("UNCHECKED_CAST")
                        val content = it as T
                        val calTime = System.currentTimeMillis()
                        // Each insert cancels the pending flush and may schedule a new one 600 ms
                        // later. With inserts at 0, 200 and 400 ms, the first shows at once and
                        // the other two flush together at 1000 ms.
                        helper.mMainHandler.removeMessages(helper.flushWhat)
                        if (calTime - helper.lastInsertTime >= helper.batchIntervalMs) {
                            if (pendingMessages.isEmpty()) {
                                messages.add(content)
                                helper.onItemsInserted(1)
                            } else {
                                messages.addAll(pendingMessages)
                                messages.add(content)
                                // Pending items go in before the new one to keep arrival order,
                                // all in one range notify.
                                helper.onItemsInserted(pendingMessages.size + 1)
                                pendingMessages.clear()
                            }
                        } else {
                            pendingMessages.add(content)
                            helper.mMainHandler.sendEmptyMessageDelayed(
                                helper.flushWhat,
                                helper.batchIntervalMs
                            )
                        }
                    }
                }
            }
        }

    }

    val batchIntervalMs = 600L
    val flushWhat = 1
    val insertWhat = 2
    var lastInsertTime = 0L
    val mMainHandler: MainHandler<T> = MainHandler(this)
    val messages = ArrayList<T>()
    val pendingMessages = ArrayList<T>()
    lateinit var recyclerView: RecyclerView
    var unreadIndicator: View? = null
    var unreadOffset = 0
    var autoScrolling = false
    var callback: Callback<T>? = null

    @Volatile
    var asyncLooper: Looper? = null

    @Volatile
    var mAsyncHandler: AsyncHandler<T>? = null

    val context: Context = mContext

    /**
     * when messages inserted
     * @param count message count inserted
     */
    fun onItemsInserted(count: Int) {
        recyclerView.adapter!!.apply {
            val calTime = System.currentTimeMillis()
            notifyItemRangeInserted(messages.size - count, count)
            // whether the list is already scrolled to the bottom
            val canvasHeight = recyclerView.computeVerticalScrollExtent()
            // Follows new items only if the list is at the bottom or an auto-scroll is already
            // running. Otherwise it shows the unread indicator.
            if (recyclerView.computeVerticalScrollOffset() + canvasHeight >= recyclerView.computeVerticalScrollRange() || autoScrolling) {
                // Bigger batches use fewer ms per inch so they catch up faster: 300 for one item,
                // 25 for six or more.
                when (count) {
                    1 -> 300f
                    2 -> 250f
                    3 -> 200f
                    4 -> 100f
                    5 -> 50f
                    else -> 25f
                }.let { speed ->
                    val scroller = BottomSmoothScroller(context).apply {
                        millisPerInch = speed
                        targetPosition = recyclerView.adapter!!.itemCount - 1
                    }
                    recyclerView.layoutManager!!.startSmoothScroll(scroller)
                    autoScrolling = true
                    val cost = System.currentTimeMillis() - calTime
                }
            } else {
                unreadIndicator?.let {
                    it.visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(it, View.VISIBLE)
                }
                // For example, with 20 messages and unreadOffset 14, this reports 5.
                callback?.onUnreadChanged(messages.size - (unreadOffset + 1))
            }
            // Both paths set this, so the 600 ms batching window starts from the last insert
            // shown.
            lastInsertTime = System.currentTimeMillis()
        }
    }

    /**
     * mAsyncHandler must be set before this is called, or !! throws. what 1 is the code
     * AsyncHandler handles.
     */
    fun enqueueMessage(message: T) {
        mAsyncHandler!!.obtainMessage().apply {
            what = 1
            obj = message
        }.sendToTarget()
    }

    fun scrollToBottom() {
        // Set first so that inserts arriving after this jump keep following the bottom.
        autoScrolling = true
        recyclerView.layoutManager?.scrollToPosition(recyclerView.adapter!!.itemCount - 1)
    }

}
