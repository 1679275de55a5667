package lib.feed.publish.video

import com.normelix.gartalor.local.event.OnPublishStateChangedEvent
import com.ralrarix.mln.kit.wrapper_fundamental.GlobalEventManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Tells the Lua pages how a publish that a Lua page started ends: on success (state 3) or failure (4)
 * it sends the global event "PUBLISH_STATE" to the "lua" side, with the state and the new feed's id,
 * and stops listening until the next publish registers it.
 */
object PublishListener {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPublishStateChanged(event: OnPublishStateChangedEvent) {
        if (event.state != 3 && event.state != 4) {
            return
        }
        EventBus.getDefault().unregister(this)
        val luaEvent = GlobalEventManager.Event("PUBLISH_STATE")
        luaEvent.whatWatch = arrayOf("lua")
        luaEvent.from = "native"
        luaEvent.params = mapOf("state" to event.state, "feedId" to (event.publishResult?.postId ?: ""))
        GlobalEventManager.getInstance().sendEvent(luaEvent)
    }
}
