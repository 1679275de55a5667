/*
 * Lists either the users a person follows or their fans, on top of SimpleListActivity with a
 * FollowViewModel supplying the items. onViewReady reads style and remoteId from the intent,
 * passes them to the view model, sets the title and builds the unfollow dialog. init adjusts the
 * list margin, sets the empty and end texts and subscribes to EventBus, and onDestroy
 * unsubscribes. Each row is a FollowViewHolder that binds its bean and hands its NewFollowButton
 * the activity's view model and dialog. A block event reloads the whole list at most once per two
 * seconds, while a relation event patches the matching row in place.
 */
package com.normelix.gartalor.local.follow

import analytics.Analytics
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.binding3.FollowItemBinding
import app.binding3.FooterRecyclerBinding
import app.follow.FollowViewModel
import app.ui.list.ItemHolder
import app.ui.list.ListItemBinder
import app.ui.list.SimpleListActivity
import app.dimen.UiUtils
import com.galravan.photonim.imbase.session.ViewClickRouter
import com.normelix.gartalor.R
import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.local.bean.FollowItemBean
import com.normelix.gartalor.local.event.OnProfileRelationFollowBtnEvent
import com.normelix.gartalor.local.event.OnProfilerBlackEvent
import com.normelix.gartalor.local.view.NewFollowButton
import kotlin.math.abs
import logging.LogUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.toast.ToastUtil
import dimen.DensityUtils as DisplayUtils
import app.ui3.createUnfollowDialog

class FollowListActivity : SimpleListActivity<FollowItemBean>() {

    var unfollowDialog: CommonHintDialog? = null

    override fun init() {
        super.init()
        val refreshLayout = (viewBinding as FooterRecyclerBinding).refreshLayout
        UiUtils.setMargins2(refreshLayout, 0, DisplayUtils.dpToPx(4), 0, 0)
        EventBus.getDefault().register(this)
        // style defaults to 1 and is only read from the intent in onViewReady, so which empty text
        // appears depends on which of the two runs first.
        if (style == 1) {
            (viewBinding as FooterRecyclerBinding).emptyView.customEmptyText =
                getString(R.string.str_no_people_follow_and_go_foolow)
            Analytics.trackPage("关注列表")
        } else {
            (viewBinding as FooterRecyclerBinding).emptyView.customEmptyText =
                getString(R.string.str_no_fans_and_publish_something)
            Analytics.trackPage("粉丝列表")
        }


        endText = "因注销等原因，部分账号暂不展示"
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register in init; without it EventBus would keep holding the destroyed
        // activity.
        EventBus.getDefault().unregister(this)
    }

    class FollowViewHolder(
        val binding: FollowItemBinding
    ) : ItemHolder<FollowItemBean>(binding.root) {

        val followButton: NewFollowButton = itemView.findViewById(R.id.btn_follow)

        companion object {
            const val VIEW_TYPE = 0
        }

        override fun bind(data: FollowItemBean) {
            val bean = data as FollowItemBean
            binding.setItem(bean)
            binding.executePendingBindings()

            // A missing profile gives an empty target id rather than null.
            val userId = bean.profile?.userId ?: ""

            followButton.apply {
                targetUserId = userId
                source = "follow_list"

                setRelation(bean.relation)

                // The position is read when the unfollow succeeds, not at bind time, because the
                // row may have moved or been unbound since.
                onUnfollowSuccessListener = { result ->
                    val context = (context as? FollowListActivity)
                    context?.let { ctx ->
                        val pos = absoluteAdapterPosition
                        // absoluteAdapterPosition is -1 when the holder is no longer bound, which
                        // the lower bound rejects; the toast below still shows in that case.
                        if (pos >= 0 && pos < ctx.items.size) {
                            val data = ctx.items[pos] as FollowItemBean
                            data.relation = result.newRelation
                            ctx.adapter?.notifyItemChanged(pos)
                        }
                        ToastUtil.show(R.string.toast_unfollow)
                    }
                }

                (context as? FollowListActivity)?.let { activity ->
                    followViewModel = activity.viewModel  as FollowViewModel
                    // Every row's button gets the same view model and dialog instance owned by the
                    // activity.
                    unfollowDialog = activity.unfollowDialog
                }
            }

            itemView.setOnClickListener(ViewClickRouter(21, bean))
        }
    }

    override fun createViewModel(): ListItemBinder<FollowItemBean> {
        // ViewModelProvider returns the same instance for this activity on each call, which the
        // casts of viewModel elsewhere depend on.
        return ViewModelProvider(this).get(FollowViewModel::class.java)
    }

    override fun createItemHolder(parent: ViewGroup, type: Int): ItemHolder<FollowItemBean> {
        // attachToParent is false because the list adds the row view itself.
        val binding: FollowItemBinding = DataBindingUtil.inflate<FollowItemBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_follow_list,
            parent,
            false
        )
        return FollowViewHolder(binding)
    }

    /**
     * 0 means no reload yet, so the first block event always reloads.
     */
    var lastBlackEventMillis: Long = 0
    /**
     * 1 selects the follow list and any other value the fans list; 1 is also the default when the
     * intent lacks the extra.
     */
    var style: Int = 1
    var remoteId: String = ""

    override fun onViewReady() {
        style = intent.getIntExtra("style", 1)
        remoteId = intent.getStringExtra("remoteId") ?: ""
        (viewModel as FollowViewModel).tabType = style
        (viewModel as FollowViewModel).remoteId = remoteId
        setTitleRes(if (style == 1) R.string.follow else R.string.fans)
        unfollowDialog = createUnfollowDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("UNUSED_PARAMETER")
    fun onProfilerBlackEvent(event: OnProfilerBlackEvent) {
        // Reload at most once within two seconds
        val now = System.currentTimeMillis()
        // The time is not updated for dropped events. For example, events at 10000 and 11500 ms:
        // the second is dropped, and one at 12100 reloads because the stored time is still 10000.
        // abs also drops events when the clock has gone back by less than two seconds.
        if (abs(now - lastBlackEventMillis) < 2000) return
        lastBlackEventMillis = now
        loadData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileRelationFollowBtnEvent(event: OnProfileRelationFollowBtnEvent) {
        event.followActionResult.userId
        LogUtil.debug()
        event.followActionResult.newRelation
        LogUtil.debug()
        val result = event.followActionResult
        // With no item list the event is ignored.
        val list = items ?: return
        if (list.isNotEmpty()) {
            val listAdapter = adapter
            if (listAdapter != null) {
                // Stops at the first row whose userId matches, so any later rows for the same user
                // keep their old relation.
                for ((index, item) in list.withIndex()) {
                    val itemBean = item as FollowItemBean
                    // TextUtils.equals treats two nulls as equal, so a null result userId matches
                    // the first row whose userId is null.
                    if (TextUtils.equals(itemBean.userId, result.userId)) {
                        itemBean.relation = result.newRelation
                        LogUtil.debug()
                        listAdapter.notifyItemChanged(index)
                        break
                    }
                }
            }
        }
    }
}
