/*
 * Base item model that subscribes itself to the default EventBus while its view is attached and
 * unsubscribes when it is detached. onAttach and onDetach are final, so subclasses keep this
 * pairing.
 */
package eventbus

import com.normelix.gartalor.local.bean.HotDiscussionActionData
import com.normelix.gartalor.local.event.FeedDetailUpdateEvent
import com.normelix.gartalor.local.event.OnPublishStateChangedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ui.list2.BaseItemModel
import app.ui.list2.ItemViewHolder

abstract class EventSubscriberAdapter : BaseItemModel() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowReportDialogEvent(event: FeedDetailUpdateEvent) {

    }

    /**
     * Because this handler is sticky, it also receives the last OnPublishStateChangedEvent posted
     * before registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onPublishMomentPostSuccess(event: OnPublishStateChangedEvent) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHotDiscussionDataChangeEvent(event: HotDiscussionActionData){

    }

    final override fun onAttach(holder: ItemViewHolder) {
        // The check avoids the exception EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    final override fun onDetach(holder: ItemViewHolder) {
        EventBus.getDefault().unregister(this)
    }

    fun onViewRecycled(holder: ItemViewHolder) {

    }
}
