/*
 * Shows a list of follow notifications, built on SimpleListActivity, which supplies the items,
 * adapter, view model and view binding. NotifyListLoader supplies the rows, and FollowViewHolder
 * draws each one with an avatar, a name, tag chips and a follow button. Follow state is kept
 * current in two ways. An EventBus subscription updates the matching row when a follow-relation
 * event arrives, and each row's button has a callback that updates the row after an unfollow. The
 * activity registers with EventBus in init and unregisters in onDestroy, and holders read the
 * dialog and view model from the activity when they bind.
 */
package com.normelix.gartalor.local.messages

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProvider
import analytics.Analytics
import app.allanswers.BottomClickListener
import com.normelix.gartalor.R
import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.local.bean.Notify
import com.normelix.gartalor.local.event.OnProfileRelationFollowBtnEvent
import com.normelix.gartalor.local.view.NewFollowButton
import app.binding3.FooterRecyclerBinding
import app.follow.FollowViewModel
import dimen.DensityUtils as DimenUtils
import app.messages.NotifyClickListener
import app.messages.NotifyListLoader
import app.ui.list.ItemHolder
import app.ui.list.ListItemBinder
import app.ui.list.SimpleListActivity
import logging.LogUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.toast.ToastUtil
import app.dimen.UiUtils
import app.ui3.createUnfollowDialog

class MsgFollowListActivity : SimpleListActivity<Notify>() {

    /**
     * Created in onViewReady and handed to every follow button bound in this activity; it is null
     * until then.
     */
    var unfollowDialog: CommonHintDialog? = null

    override fun createViewModel(): ListItemBinder<Notify> {
        // Scoped to this activity through ViewModelProvider, so the same loader instance survives
        // configuration changes.
        return ViewModelProvider(this).get(NotifyListLoader::class.java)
    }

    override fun createItemHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemHolder<Notify> {
        // All view types inflate the same row layout; viewType is not used.
        return FollowViewHolder(
            layoutInflater.inflate(
                R.layout.item_notify_add_follow_list,
                parent,
                false
            )
        )
    }

    override fun init() {
        super.init()
        // Must stay paired with the unregister in onDestroy, because EventBus throws if the same
        // subscriber registers twice.
        EventBus.getDefault().register(this)
        Analytics.trackPage(getString(R.string.new_add_follow))
        // The cast assumes the base class inflated a FooterRecyclerBinding; any other binding type
        // throws ClassCastException here.
        val vb = viewBinding as FooterRecyclerBinding
        val string = getString(R.string.no_messages_and_share_more_to_get_follow)
        vb.emptyView.customEmptyText = string
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileRelationFollowBtnEvent(event: OnProfileRelationFollowBtnEvent){
        val liveUserId = event.followActionResult.userId
        LogUtil.debug()
        val liveNewRelation = event.followActionResult.newRelation
        LogUtil.debug()
        val followActionResult = event.followActionResult
        // With no items or no adapter, the event is dropped without any update.
        when {
            items == null || items.isEmpty() -> {
            }
            adapter == null -> {
            }
            else -> {
                // Because of the break, only the first row for the user is refreshed. For example,
                // if rows 2 and 5 both hold user X, only row 2 changes. A null newRelation is
                // stored as an empty string.
                for (j in 0 until items.size) {
                    val item = items[j] as Notify
                    //compare userId is same if userId same => update view
                    if (TextUtils.equals(item.userInfo?.userId, followActionResult.userId)) {
                        item.userInfo?.relation = followActionResult.newRelation ?: ""
                        LogUtil.debug()
                        adapter?.notifyItemChanged(j)
                        break
                    }
                }
            }
        }
    }

    override fun onViewReady() {
        setTitleRes(R.string.new_add_follow)
        unfollowDialog = createUnfollowDialog()
    }

    class FollowViewHolder(view: View) : ItemHolder<Notify>(view) {
        companion object {
            const val DEFAULT_TYPE = 0
        }

        val avatarImage = itemView.findViewById<ImageView>(R.id.image_follow_avatar)
        val nickText = itemView.findViewById<TextView>(R.id.text_follow_nick)
        val followButton = itemView.findViewById<NewFollowButton>(R.id.btn_follow)
        val followHintText =
            itemView.findViewById<LinearLayoutCompat>(R.id.follow_hint_layout)
        val historyText = itemView.findViewById<TextView>(R.id.history_text)
        val bottomDivider = itemView.findViewById<View>(R.id.bottom_divider) //底部分割线


        override fun bind(data: Notify) {
            val theme = data.theme
            LogUtil.debug()
            // History rows set their own click listener, show historyText and hide the divider,
            // then return before any user data is bound.
            val isHistory = TextUtils.equals(theme, "HISTORY")
            val dividerView = bottomDivider
            val historyTextView = historyText
            if (isHistory) {
                itemView.setOnClickListener(BottomClickListener(3))
                historyTextView.visibility = View.VISIBLE
                dividerView.visibility = View.GONE
                return
            }

            historyTextView.visibility = View.GONE
            dividerView.visibility = View.VISIBLE

            val userInfo = data.userInfo
            userInfo?.also {
                UiUtils.loadImage(it.avatarUrl, avatarImage)
                nickText.text = it.name
            }
            // A notify without userInfo gives the button an empty target id.
            followButton.targetUserId = data.userInfo?.userId ?: ""
            followButton.source = "follow_list"
            followButton.setRelation(data.userInfo?.relation)
            // After an unfollow, absoluteAdapterPosition is -1 if the holder is no longer attached
            // to a row. In that case the list update is skipped, but the toast still shows.
            followButton.onUnfollowSuccessListener = {
                val context = followButton.context
                if (context is MsgFollowListActivity) {
                    val position = absoluteAdapterPosition
                    if (position >= 0) {
                        val currentNotify = context.items[position] as Notify
                        currentNotify.userInfo?.relation = it.newRelation ?: ""
                        context.adapter.notifyItemChanged(position)
                    }
                    ToastUtil.show(R.string.toast_unfollow)
                }
            }
            // Holders are recycled, so old tag views are cleared first; without this, tags from
            // earlier binds would pile up.
            followHintText.removeAllViews()
            if (data.tags?.isNotEmpty() == true) {
                data.tags?.let { str ->
                    for (i in str.indices) {
                        val tagView = TextView(itemView.context)
                        tagView.text = str[i].text
                        tagView.textSize = 11f
                        val textColor = str[i].textColor

                        tagView.setTextColor(
                            androidx.media.b.Z(
                                Color.parseColor("#80151515"),
                                textColor
                            )
                        )

                        // Tags with a background color are drawn as chips, with 10sp text, 6dp by
                        // 2dp padding and a rectangle with 3dp corners. Other tags stay as plain
                        // 11sp text.
                        if (str[i].bgColor.isNotEmpty()) {
                            tagView.textSize = 10f
                            tagView.setPadding(
                                DimenUtils.dpToPx(6),
                                DimenUtils.dpToPx(2),
                                DimenUtils.dpToPx(6),
                                DimenUtils.dpToPx(2)
                            )

                            val gradientDrawable = GradientDrawable()
                            gradientDrawable.shape = GradientDrawable.RECTANGLE
                            val bgColor = str[i].bgColor
                            gradientDrawable.setColor(
                                androidx.media.b.Z(
                                    Color.parseColor(
                                        "#26FF6BA0"
                                    ),
                                    bgColor
                                )
                            )
                            gradientDrawable.cornerRadius = DimenUtils.dpToPx(3).toFloat()
                            tagView.background = gradientDrawable
                        }

                        val layoutParams = LinearLayoutCompat.LayoutParams(
                            LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                            LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                        )
                        // The first tag gets a 4dp right margin and later ones get 8dp, so three
                        // tags get 4, 8 and 8.
                        layoutParams.rightMargin = DimenUtils.dpToPx(if (i < 1) 4 else 8)

                        followHintText.addView(tagView, layoutParams)
                    }
                }
            }

            val context = followButton.context
            // View models and the dialog are wired only when the row is hosted here. The
            // FollowViewModel is activity-scoped, so all rows share one instance.
            if (context is MsgFollowListActivity) {
                followButton.followViewModel = ViewModelProvider(context).get(FollowViewModel::class.java)
                followButton.msgFollowViewModel = context.viewModel as NotifyListLoader
                followButton.unfollowDialog = context.unfollowDialog
            }
            // This replaces the listener set on any earlier history bind, since the same holder
            // can be reused for either kind of row.
            itemView.setOnClickListener(NotifyClickListener(data, 0))
        }
    }
}
