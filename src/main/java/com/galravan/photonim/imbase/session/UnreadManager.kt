package com.galravan.photonim.imbase.session

import com.galravan.photonim.imbase.utils.event.AllUnReadCount
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The unread total over all IM sessions, as last reported by an [AllUnReadCount] event on the
 * default EventBus, and the listeners (home badge, Lua badge) told each time it changes.
 */
object UnreadManager {

    interface OnUnreadListener {
        fun onUnreadChanged()
    }

    private val listeners = CopyOnWriteArrayList<OnUnreadListener>()

    @Volatile
    private var totalUnread = 0

    init {
        EventBus.getDefault().register(this)
    }

    fun getTotalUnread(): Int = totalUnread

    fun registerUnreadListener(listener: OnUnreadListener) {
        listeners.addIfAbsent(listener)
    }

    fun unregisterUnreadListener(listener: OnUnreadListener) {
        listeners.remove(listener)
    }

    /** A negative count is taken as none. Listeners are told only when the total changes. */
    @Subscribe
    fun onAllUnReadCount(event: AllUnReadCount) {
        val count = maxOf(event.allUnReadCount, 0)
        if (count == totalUnread) return
        totalUnread = count
        for (listener in listeners) {
            listener.onUnreadChanged()
        }
    }
}
