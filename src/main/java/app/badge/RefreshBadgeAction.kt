/*
 * Success action whose argument is ignored, so any result type fits; the activity reload is called
 * before the event is posted to the default EventBus.
 */
package app.badge

import com.normelix.gartalor.local.badge.LocalUserBadgeActivity
import com.normelix.gartalor.local.event.OnBadgeStateChangedEvent
import org.greenrobot.eventbus.EventBus

/**
 * 重新加载徽章详情并通知徽章状态变化。
 */
internal class RefreshBadgeAction(
    private val activity: LocalUserBadgeActivity,
) : (Any) -> Unit {

    override fun invoke(unit: Any) {
        activity.loadBadgeDetail()
        EventBus.getDefault().post(OnBadgeStateChangedEvent())
    }
}
