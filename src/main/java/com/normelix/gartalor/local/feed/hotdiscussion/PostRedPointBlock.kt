/*
 * Callback that ignores its argument and posts RedPointEvent(false, "selected") on the default
 * EventBus.
 */
package com.normelix.gartalor.local.feed.hotdiscussion

import com.normelix.gartalor.local.event.RedPointEvent
import org.greenrobot.eventbus.EventBus

object PostRedPointBlock : (Any) -> Unit {
    override fun invoke(p1: Any) {
        EventBus.getDefault().post(RedPointEvent(false, "selected"))
    }
}
