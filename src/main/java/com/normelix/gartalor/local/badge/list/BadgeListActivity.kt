/*
 * Shows the current user's badges in a three-column grid under a back button. onCreate makes the
 * status bar transparent before the base class runs. createViewBinding builds the binding that
 * init casts to HerEmptyListBinding and wires to the layout manager, spacing, adapter and reload
 * button. loadBadges asks the view model for the user's medals. On success it logs a page view,
 * hides the empty view and gives the adapter a list whose first entry is the worn badge or a blank
 * placeholder. Any failure shows the error view with a reload button.
 */
package com.normelix.gartalor.local.badge.list

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.c1_2
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import analytics.Analytics
import badge.ApiErrorHandler
import badge.BadgeListAdapter
import badge.BadgeListRequest
import app.request.BaseViewModel as BadgeListViewModel
import badge.GridSpacingDecoration
import badge.HeaderSpanSizeLookup
import badge.MedalResultHandler
import badge.RefreshBadgeListAction
import feed.share.FeedBaseActivity
import app.binding3.HerEmptyListBinding
import com.galravan.photonim.imbase.chat.ClickDispatcher
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.MedalDetail
import com.normelix.gartalor.local.bean.MedalList
import com.normelix.gartalor.view.HerEmptyView
import app.dimen.UiUtils
import app.ui2.DisplayUtils
import app.login.UserSession
import app.dimen.UiUtils as MarginUtils

class BadgeListActivity : FeedBaseActivity<androidx.viewbinding.ViewBinding>() {
    var viewModel: BadgeListViewModel? = null
    var itemDecoration: GridSpacingDecoration? = null
    val adapter = BadgeListAdapter()
    /**
     * init already calls loadBadges, so the first onResume returns early to avoid a second
     * request, and every later resume reloads the list.
     */
    var firstResume = true

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun init() {
        viewModel = ViewModelProvider(this).get(BadgeListViewModel::class.java)

        // status bar height
        val statusBarHeight = DisplayUtils.getStatusBarHeight((viewBinding as HerEmptyListBinding?)!!.getRoot().getContext())

        // margin top
        MarginUtils.setMargins(
            (viewBinding as HerEmptyListBinding?)!!.backIc,
            top = statusBarHeight + UiUtils.dpToPx(14)
        )

        (viewBinding as HerEmptyListBinding?)!!.backIc.setOnClickListener(ClickDispatcher(12, this))

        // Three badges per row; the span of each position comes from HeaderSpanSizeLookup, which
        // is given both the adapter and this manager.
        val layoutManager = GridLayoutManager(this, 3)
        layoutManager.spanSizeLookup = HeaderSpanSizeLookup(adapter, layoutManager)
        (viewBinding as HerEmptyListBinding?)!!.recyclerView.layoutManager = layoutManager
        // Both spacing values go through dpToPx, so the gaps scale with screen density instead of
        // being fixed pixels.
        itemDecoration = GridSpacingDecoration(
            UiUtils.dpToPx(80),
            UiUtils.dpToPx(28))
        (viewBinding as HerEmptyListBinding?)!!.recyclerView.addItemDecoration((itemDecoration)!!)
        (viewBinding as HerEmptyListBinding?)!!.recyclerView.adapter = adapter

        // The empty view's reload button runs RefreshBadgeListAction bound to this activity, so a
        // failed load can be retried from the error state.
        val refreshAction = RefreshBadgeListAction(this)
        (viewBinding as HerEmptyListBinding?)!!.emptyView.setOnReloadClickListener(refreshAction)

        loadBadges()

    }

    /**
     * The window flags are set before super.onCreate so that content lays out under the status bar
     * and the app draws the bar's background. The bar colour is DEFAULT_FLAG, 0, which as an ARGB
     * colour is fully transparent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // 这里的 LayoutParams 使用 WindowManager
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // 添加背景绘制模式
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // 添加 systemUiVisibility flag
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // 设置状态栏背景颜色
        window.statusBarColor = DEFAULT_FLAG

        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
            return
        }

        loadBadges()
    }

    /**
     * Inflates the layout unattached, then looks up the back icon, the badge grid and the empty
     * view in that order. id always holds the lookup in progress, so when a view is missing the
     * exception names the first missing one.
     */
    override fun createViewBinding(): ViewBinding {
        val rootView = layoutInflater.inflate(R.layout.activity_badge_list, null, false)
        var id = R.id.back_ic
        val backIc = c1_2.F(R.id.back_ic, rootView) as AppCompatImageView?
        if (backIc != null) {
            id = R.id.badge_list
            val badgeList = c1_2.F(R.id.badge_list, rootView) as RecyclerView?
            if (badgeList != null) {
                id = R.id.emptyView
                val emptyView = c1_2.F(R.id.emptyView, rootView) as HerEmptyView?
                if (emptyView != null) {
                    // The root must be a ConstraintLayout, otherwise this cast throws instead of
                    // the NullPointerException below.
                    return HerEmptyListBinding(rootView as ConstraintLayout, backIc, badgeList, emptyView)
                }
            }
        }

        // 如果找不到视图，抛出 NullPointerException
        val missingId = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    /**
     * Does nothing while viewModel is null, so a call before init has set it sends no request.
     */
    fun loadBadges() {
        if (viewModel != null) {
            val userId = UserSession.getUserId()
            // Failures can come from two places, MedalResultHandler's own onFailure and
            // ApiErrorHandler; both show the same error view with reload.
            viewModel!!.launchApiWithCallbacks(
                block = BadgeListRequest(userId, null),
                onSuccess = MedalResultHandler(
                    onFailure = {
                        (viewBinding as HerEmptyListBinding?)!!.emptyView.showErrorWithReload()
                    },
                    onSuccess = { medalList: MedalList ->
                        val analyticsParams: MutableMap<String, String?> = mutableMapOf(
                            Pair("badge_type", medalList.curBadge?.label),
                            Pair("badge_id", medalList.curBadge?.id))
                        analyticsParams.put("page_title", "my_badge")
                        Analytics.track(
                            "page_view", analyticsParams
                        )
                        (viewBinding as HerEmptyListBinding?)!!.emptyView.hide()
                        val allMedals = ArrayList<MedalDetail>()
                        if (medalList.curBadge != null) {
                            // Index 0 always holds the worn badge or an empty MedalDetail, so the
                            // server list starts at index 1. For example, a worn badge plus 5
                            // medals gives 6 entries, and no worn badge plus 5 medals also gives
                            // 6.
                            allMedals.add(medalList.curBadge!!)
                        } else {
                            allMedals.add(MedalDetail())
                        }

                        allMedals.addAll(medalList.list!!)
                        medalList.list = allMedals
                        adapter.medalList = medalList
                        adapter.medalDetails = medalList.list
                        adapter.notifyDataSetChanged()
                    }),
                onFailure = ApiErrorHandler(onError = {
                    (viewBinding as HerEmptyListBinding?)!!.emptyView.showErrorWithReload()
                }))
        }
    }
}
