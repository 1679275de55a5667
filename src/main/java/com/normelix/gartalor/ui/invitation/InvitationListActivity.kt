/*
 * Shows a pull-to-refresh list of invitations for the user id passed in the launching intent, with
 * an empty or error view that can reload it. init wires the views and starts the first load.
 * loadInvitations asks the view model for a page, and its callbacks either show the error or empty
 * state or hand the rows to updateInvitations, which refills invitationList and rebinds the
 * adapter. A subscription on the default EventBus reloads the list when a deleted feed is one of
 * the listed invitations.
 */
package com.normelix.gartalor.ui.invitation

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.c1_2
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ToolBarRecyclerBinding
import app.dispatch4.SwitchingCallback
import app.invitation.InvitationListAdapter
import app.invitation.InvitationListRequest as InvitationListViewModel
import app.ui2.DisplayUtils
import app.ui3.setMargins2
import com.normelix.gartalor.R
import com.normelix.gartalor.local.common.CommonToolBar
import com.normelix.gartalor.local.event.FeedDeleteSuccessEvent
import com.normelix.gartalor.view.HerEmptyView
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseBindingActivity
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs

class InvitationListActivity : BaseBindingActivity<ToolBarRecyclerBinding>() {
    lateinit var viewModel: InvitationListViewModel
    val invitationAdapter = InvitationListAdapter(this)
    /**
     * Backing list for the adapter. The adapter's details is pointed at this same instance after
     * each change, and a load error replaces the screen with the reload view only while this list
     * is empty.
     */
    val invitationList = arrayListOf<InvitationDetail>()
    /**
     * Set from the remain count of the last non-empty page, and used to enable or disable
     * load-more after every successful load.
     */
    var hasMore = true
    var userId = ""

    companion object {
        const val FLAG_NONE = 0
    }

    override fun init() {
        val user = intent.getStringExtra("userId")
        userId = user ?: ""
        viewBinding.commonToolBarView.setTitle("我的邀请")
        viewModel = ViewModelProvider(this).get(InvitationListViewModel::class.java)
        viewBinding.list.layoutManager = LinearLayoutManager(this)
        viewBinding.emptyView.setOnReloadClickListener {
            loadInvitations()
        }
        viewBinding.list.layoutManager = LinearLayoutManager(this)
        viewBinding.list.adapter = invitationAdapter
        viewBinding.smartRefreshLayout.setOnLoadMoreListener(
            SwitchingCallback(
                13,
                this
            )
        )
        viewBinding.smartRefreshLayout.setRefreshHeader(MaterialHeader(this).apply { setColorSchemeResources(R.color.black) })
        // This must follow the viewModel assignment, because loadInvitations reads that lateinit
        // field.
        loadInvitations()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is drawn under a transparent status bar, so the toolbar is pushed down by the
        // status bar height below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = getColor(R.color.color_primary_bg)
        setStatusBarTheme(false)
        val statusBarHeight = DisplayUtils.getStatusBarHeight(this)
        viewBinding.commonToolBarView.setMargins2(top = statusBarHeight)
        // Paired with unregister in onDestroy, so a destroyed activity stops receiving events.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    var lastFeedDeleteTime: Long = 0L

    /**
     * Reloads when a deleted feed is shown here, at most once per 2000 ms. For example, after an
     * event is accepted at 10,000 ms, one at 11,500 ms is dropped (1,500 < 2000) and
     * lastFeedDeleteTime stays 10,000, so one at 12,100 ms (2,100) goes through.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedDeleteSuccessEvent(event: FeedDeleteSuccessEvent) {
        val curTime = System.currentTimeMillis()
        if (abs(curTime - lastFeedDeleteTime) < 2000L) {
            return
        }
        lastFeedDeleteTime = curTime
        if (invitationList.isNotEmpty()) {
            for (i in 0 until invitationList.size) {
                val feed = invitationList[i].feedDataTemplate
                // A row without a feed template or source gives null here, which matches only if
                // event.feedId is also null.
                val fId = feed?.source?.id
                if (fId == event.feedId) {
                    loadInvitations()
                }
            }
        }
    }

    override fun createViewBinding(): ToolBarRecyclerBinding {
        // Each id is assigned before its lookup, so when a view is missing the exception message
        // names the first missing one. The layout root must be a ConstraintLayout or the cast
        // below throws.
        val rootView = layoutInflater.inflate(R.layout.activity_invitation_list, null, false)
        var id = R.id.common_tool_bar_view
        val commonToolBarView = c1_2.F(id, rootView) as CommonToolBar?
        if (commonToolBarView != null) {
            id = R.id.empty_view
            val emptyView = c1_2.F(id, rootView) as HerEmptyView?
            if (emptyView != null) {
                id = R.id.list
                val list = c1_2.F(id, rootView) as RecyclerView?
                if (list != null) {
                    id = R.id.smart_refresh_layout
                    val smartRefreshLayout = c1_2.F(id, rootView) as SmartRefreshLayout?
                    if (smartRefreshLayout != null) {
                        return ToolBarRecyclerBinding(
                            rootView as ConstraintLayout,
                            commonToolBarView,
                            emptyView,
                            list,
                            smartRefreshLayout
                        )
                    }
                }
            }
        }
        val msg = "Missing required view with ID: ${rootView.resources.getResourceName(id)}"
        throw NullPointerException(msg)
    }

    /**
     * Requests a page for userId. The error callback shows the reload view only when nothing is
     * listed yet, and it always finishes the refresh as failed.
     */
    fun loadInvitations() {
        viewModel
            .loadPage(userId, {
                if (invitationList.isEmpty()) {
                    viewBinding.smartRefreshLayout.setEnableLoadMore(false)
                    viewBinding.emptyView.showErrorWithReload()
                }
                viewBinding.smartRefreshLayout.finishRefresh(false)
            }, {
                // lists is preferred, and list is used only when lists is null, so an empty but
                // non-null lists shows the empty state even if list has rows.
                val list = it.lists ?: it.list
                if (list.isNullOrEmpty()) {
                    invitationList.clear()
                    invitationAdapter.details = invitationList
                    invitationAdapter.notifyDataSetChanged()
                    viewBinding.emptyView.showEmpty()
                } else {
                    // For example, remain 3 enables load-more and remain 0 disables it. In the
                    // empty branch hasMore keeps its previous value.
                    hasMore = it.remain > 0
                    updateInvitations(list, false)
                }
                viewBinding.smartRefreshLayout.finishRefresh(true)
                viewBinding.smartRefreshLayout.setEnableLoadMore(hasMore)
            }, true)
    }

    /**
     * With isScrollToBottom false the rows replace the current list, and with true they are
     * appended. The empty view is hidden in both cases.
     */
    fun updateInvitations(
        list: List<InvitationDetail>?,
        isScrollToBottom: Boolean,
    ) {
        viewBinding.emptyView.hide()
        if (!isScrollToBottom) {
            invitationList.clear()
        }
        list?.let {
            invitationList.addAll(it)
            invitationAdapter.details = invitationList
            invitationAdapter.notifyDataSetChanged()
        }
    }
}
