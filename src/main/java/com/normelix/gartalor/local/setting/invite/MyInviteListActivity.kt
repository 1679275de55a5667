/*
 * Shows the list of users the current user invited, built on SimpleListActivity, which calls back
 * for the view model, the item holders and view setup. onViewReady adds a centered hint header,
 * sets the empty-list text, hides the load-more footer and creates the dialog that each row holder
 * is given.
 */
package com.normelix.gartalor.local.setting.invite

import android.os.Bundle
import com.normelix.gartalor.local.profile.ProfileActivity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.normelix.gartalor.R
import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.local.bean.MyInviteListItemBean
import app.binding3.FooterRecyclerBinding
import app.ui3.createUnfollowDialog
import app.dimen.UiUtils
import app.invite.InviteListViewHolder
import app.invite.InviteListPager
import app.ui.list.ItemHolder
import app.ui.list.ListItemBinder
import app.ui.list.SimpleListActivity
import analytics.Analytics

class MyInviteListActivity : SimpleListActivity<MyInviteListItemBean>() {

    /**
     * Assigned in onViewReady. Holders created before that receive null.
     */
    private var hintDialog: CommonHintDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.trackPage("我的邀请" /*page_name*/)
    }

    override fun onViewReady() {
        setTitleRes(R.string.str_author_others_invite)
        //头部区域添加提示信息
        val headerView = FrameLayout(this)
        // The header is a full-width strip 32dp tall with centered 12sp text.
        headerView.addView(TextView(this).apply {
            text = getString(R.string.str_invite_list_hint)
            setTextColor(getColor(R.color.black_50))
            textSize = 12f
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                UiUtils.dpToPx(32)
            )
            gravity = Gravity.CENTER
        })
        setHeaderView(headerView)

        (viewBinding as FooterRecyclerBinding).emptyView.setEmptyText(getString(R.string.str_invite_list_empty))
        //设置底部加载更多标签为空
        showFooter = false

        hintDialog = createUnfollowDialog()
    }

    /** A tap on an invited user opens that user's profile. */
    fun openUserProfile(userId: String?) {
        // A null id is passed on as an empty string.
        ProfileActivity.Launcher.start(this, userId ?: "")
    }

    override fun createViewModel(): ListItemBinder<MyInviteListItemBean> {
        // ViewModelProvider scopes the pager to this activity, so it is kept across configuration
        // changes.
        return ViewModelProvider(this).get(InviteListPager::class.java)
    }

    override fun createItemHolder(parent: ViewGroup, itemType: Int): ItemHolder<MyInviteListItemBean> {
        return InviteListViewHolder(hintDialog, View.inflate(parent.context, R.layout.item_invite_list, null))
    }
}
