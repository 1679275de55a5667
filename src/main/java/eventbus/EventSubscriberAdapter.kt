package eventbus

import app.recycler2.BaseRecyclerAdapter
import com.normelix.gartalor.local.bean.HotDiscussionActionData
import com.normelix.gartalor.local.event.FeedDetailUpdateEvent
import com.normelix.gartalor.local.event.OnPublishStateChangedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ui.list2.ItemViewHolder

abstract class EventSubscriberAdapter<VH : ItemViewHolder>: BaseRecyclerAdapter<VH>() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowReportDialogEvent(event: FeedDetailUpdateEvent) {

    }

    /**
     * Sticky, so the last posted publish-state event is delivered as soon as this adapter
     * registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onPublishMomentPostSuccess(event: OnPublishStateChangedEvent) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHotDiscussionDataChangeEvent(event: HotDiscussionActionData){

    }

    /**
     * Called for every attached holder, so the check keeps the adapter from registering twice,
     * which EventBus rejects.
     */
    final override fun onViewAttached(holder: VH) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    final override fun onViewDetached(holder: VH) {
        // Runs for each detached holder; a later attach registers again through the check above.
        EventBus.getDefault().unregister(this)
    }

    final override fun onViewRecycled(holder: VH) {

    }
}
