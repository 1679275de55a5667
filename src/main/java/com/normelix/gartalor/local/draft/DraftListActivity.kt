/*
 * Lists the locally stored drafts and opens a tapped draft in PublishActivity for editing.
 * DraftListLoader supplies the rows, and DraftViewHolder renders each one and sends edit and row
 * taps back to publishDraft. The list reloads in three cases: on the first onResume after
 * publishDraft, on a PUBLISH_SUCCESS global event after the draft id from the last
 * OnPublishClickEvent is deleted, and on an OnPublishStateChangedEvent with state 3. Both event
 * buses are registered in onViewReady and unregistered in onDestroy.
 */
package com.normelix.gartalor.local.draft

import analytics.Analytics
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.binding3.FooterRecyclerBinding
import com.galravan.mdlog.MDLog
import com.galravan.photonim.imbase.session.ViewClickDispatcher
import com.galravan.photonim.imbase.utils.TimeUtilsKt
import com.normelix.gartalor.R
import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.local.bean.DraftBean
import com.normelix.gartalor.local.event.DraftChangedEvent
import com.normelix.gartalor.local.event.OnPublishClickEvent
import com.normelix.gartalor.local.event.OnPublishStateChangedEvent
import com.normelix.gartalor.local.publish.DraftPublishExtras
import com.normelix.gartalor.local.publish.PublishActivity
import com.normelix.gartalor.view.EmojiTextView
import com.ralrarix.mln.kit.wrapper_fundamental.GlobalEventManager
import app.draft.DraftListLoader
import app.draft.DraftStore
import app.color.FlagHolder
import app.ui.list.ItemHolder
import app.ui.list.ListItemBinder
import app.ui.list.SimpleListActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.toast.ToastShower

class DraftListActivity : SimpleListActivity<DraftBean>(), GlobalEventManager.EventListener {

    /**
     * Built on first access only, with its title already set.
     */
    val confirmDialog by lazy {
        CommonHintDialog(this).apply {
            setTitle("确认删除草稿吗？")
        }
    }

    /**
     * Set just before PublishActivity starts and cleared by the next onResume, so returning from
     * the editor reloads the list exactly once.
     */
    private var needsRefresh = false
    /**
     * Null until an OnPublishClickEvent arrives; while null, a PUBLISH_SUCCESS event deletes
     * nothing and does not reload.
     */
    private var pendingDraftId: String? = null

    override fun createViewModel(): ListItemBinder<DraftBean> = DraftListLoader()

    override fun createItemHolder(parent: ViewGroup, viewType: Int): ItemHolder<DraftBean> {
        return DraftViewHolder(
            layoutInflater.inflate(R.layout.item_draft_list, parent, false)
        )
    }

    override fun showEmptyState() {
        super.showEmptyState()
        // Resets the title after the base empty view replaces any counted title from appendItems.
        setTitleRes(R.string.draft)
    }

    override fun appendItems(list: List<DraftBean>?, hasMore: Boolean) {
        super.appendItems(list, hasMore)
        // The count is the size of the list passed in, not a running total; for example, 3 drafts
        // give 草稿(3), while a null or empty list gives no suffix.
        setTitle2("草稿" + if (list.isNullOrEmpty()) "" else "(${list.size})")
    }

    /**
     * Sets needsRefresh before leaving, so onResume reloads when the user comes back.
     * DraftPublishExtras writes the draft into the intent, which is also tagged with source
     * "draft". The editor slides in from the bottom while this screen does not animate.
     */
    fun publishDraft(bean: DraftBean) {
        bean.id
        FlagHolder.checkFlagAlt()
        if ("0" == "0") {
            needsRefresh = true
            val extras = DraftPublishExtras(bean)
            val intent = Intent(this, PublishActivity::class.java)
            intent.putExtra("source", "draft")
            extras.invoke(intent)
            startActivity(intent)
            overridePendingTransition(com.talvetra.mk.bussiness.R.anim.anim_slide_in_from_bottom, R.anim.anim_no)
        } else {
            ToastShower.showResource(R.string.toast_published_wait)
        }
    }

    override fun finish() {
        super.finish()
        // Posted after super.finish on every exit, so other subscribers can reload their draft
        // state.
        EventBus.getDefault().post(DraftChangedEvent())
    }

    /**
     * Looks up its four views once per inflated row and reuses them on each bind.
     */
    class DraftViewHolder(itemView: View) : ItemHolder<DraftBean>(itemView) {

        private val contentView: EmojiTextView =
            itemView.findViewById(R.id.text_draft_content)
        private val timeView: TextView =
            itemView.findViewById(R.id.text_update_time)
        private val deleteButton: ImageView =
            itemView.findViewById(R.id.image_draft_delete)
        private val editButton: ImageView =
            itemView.findViewById(R.id.image_draft_edit)

        /**
         * Emptiness is tested on the trimmed content, but the untrimmed content is what is shown.
         * If title and trimmed content are both empty, the row shows the media placeholder, or an
         * empty string when there are no pics.
         */
        override fun bind(data: DraftBean) {
            val draftContent = data.content
            var draftContent2 = draftContent?.trim()
            if (data.title.isNullOrEmpty() && draftContent2.isNullOrEmpty()) {
                // No title or text: show a placeholder for the first media item
                draftContent2 = if (data.pics.isNullOrEmpty()) "" else if (data.pics!![0].isPic) "【图片】" else "【视频】"
                EmojiTextView.setEmojiText(contentView, draftContent2)
            } else {
                // With title "A" and content " b ", the row shows "A\n b ". With title "A" and
                // content "  ", it shows "A". With no title, it shows the raw content.
                draftContent2 = if (data.title.isNullOrEmpty()) {
                    draftContent
                } else {
                    if (draftContent2.isNullOrEmpty()) {
                        data.title
                    } else {
                        data.title + '\n' + draftContent
                    }
                }
                EmojiTextView.setEmojiText(contentView, draftContent2)
            }

            // lastUpdate is turned into relative time text by friendTimeStr.
            timeView.text = TimeUtilsKt.friendTimeStr(data.lastUpdate)
            // Deletion is not handled here; the click goes to ViewClickDispatcher with code 14 and
            // this draft.
            deleteButton.setOnClickListener(ViewClickDispatcher(14, data))
            // If the view's context is not a DraftListActivity, the safe cast gives null and the
            // tap does nothing.
            editButton.setOnClickListener {
                (it.context as? DraftListActivity)?.publishDraft(data)
            }
            itemView.setOnClickListener {
                (it.context as? DraftListActivity)?.publishDraft(data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.trackPage("草稿")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches both registrations in onViewReady; the GlobalEventManager key "native" must be
        // the same in both places.
        EventBus.getDefault().unregister(this)
        GlobalEventManager.getInstance().unregister(this, "native")
    }

    override fun onGlobalEventReceived(event: GlobalEventManager.Event) {
        // Deletes the recorded draft from DraftStore (second argument false), then reloads so the
        // row disappears.
        if ("PUBLISH_SUCCESS" == event.name) {
            pendingDraftId?.let {
                DraftStore.deleteDraft(it, false)
                loadData()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPublishClickEvent(event: OnPublishClickEvent) {
        // Records which draft is being published, for use by onGlobalEventReceived; a null id
        // disables that deletion.
        pendingDraftId = event.draftId
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPublishSuccess(event: OnPublishStateChangedEvent) {
        event.state
        FlagHolder.checkFlagAlt()
        // Only state 3 triggers a reload; every other state is ignored.
        if (event.state == 3) {
            loadData()
        }
    }

    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            // The flag is cleared before loading, so a repeated onResume does not reload again.
            needsRefresh = false
            loadData()
        }
        MDLog.i("PublishManager", "2DraftHelper.getDraftList.size:" + DraftStore.draftList.size)
    }

    /**
     * Turns off pull-to-refresh and load-more and sets hasMore to false, so the whole list comes
     * from one load; the footer then shows endText.
     */
    override fun onViewReady() {
        setTitleRes(R.string.draft)
        (getViewBinding() as FooterRecyclerBinding).refreshLayout.isEnabled = false
        (getViewBinding() as FooterRecyclerBinding).recyclerView.setOnLoadMoreListener(null)
        hasMore = false
        GlobalEventManager.getInstance().register(this, "native")
        EventBus.getDefault().register(this)
        endText = getString(R.string.no_more_draft)
    }
}
