/*
 * Ignores its argument and posts a RedPointEvent for the selected entry with false, so subscribers
 * can update that red point.
 */
package com.normelix.gartalor.local.feed

import com.normelix.gartalor.local.event.RedPointEvent
import org.greenrobot.eventbus.EventBus

object PostRedPointAction : (Any) -> Unit {
    override fun invoke(it: Any) {
        EventBus.getDefault().post(RedPointEvent(false, "selected"))
    }
}
