/*
 * Hosts the home feed screen: two tabs, recommend at index 0 and follow at index 1, each backed by
 * a FeedFragment inside a ParentViewPager and shown by a HomeTabItemView header. initViews builds
 * tabs and pages in the same index order, then wires TabSelectedListener and HomeFeedPageListener
 * so tab headers and pages follow each other. It registers with EventBus last, and onDestroy
 * unregisters it. Publish events drive the MomentPostBarView's state and progress, and onResume
 * dismisses the notification hint dialog once notifications are enabled.
 */
package com.normelix.gartalor.local.feed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.feed.callback.FeedListLoader
import app.feed.callback.BatchRedPointCoroutine
import app.feed.callback.ErrorCodeOnlyLogger
import app.feed.callback.RedPointListForwarder
import app.color.DebouncedClickListener
import app.dispatch.DispatchRunnable
import app.dispatch.NotificationPermissionChecker
import app.dispatch4.ActionRunnable
import app.dimen.TabStyleConfig
import prefs.SpUtils
import analytics.Analytics
import bus.EventBus2
import com.galravan.photonim.imbase.chat.ViewClickHandler
import com.galravan.photonim.imbase.session.SwitchClickListener
import com.google.android.material.tabs.TabLayout
import com.normelix.gartalor.R
import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.local.event.OnPublishClickEvent
import com.normelix.gartalor.local.event.OnPublishProgressEvent
import com.normelix.gartalor.local.event.OnPublishStateChangedEvent
import com.normelix.gartalor.local.event.SplashPageFinishEvent
import com.normelix.gartalor.local.feed.header.view.MomentPostBarView
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseTabOptionFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFeedFragment : BaseTabOptionFragment() {

    lateinit var searchView: View

    /**
     * Scoped to this fragment through ViewModelProvider(this) in initViews and null before that,
     * so onLoad does nothing if it runs earlier.
     */
    var feedViewModel: FeedListLoader? = null

    /**
     * Kept so that both onResume and PermissionExitAction can dismiss the same dialog.
     */
    var hintDialog: CommonHintDialog? = null

    /**
     * Set to true only when onResume dismisses the dialog because notifications became enabled.
     */
    var dialogDismissed = false

    lateinit var momentPostBarView: MomentPostBarView

    lateinit var viewPager: ParentViewPager

    lateinit var tabLayout: TabLayout

    /**
     * Keyed by tab index 0 or 1, the same value stored in each Tab's tag and used as the page
     * position; updateTabSelection walks it to restyle every header.
     */
    val tabItems = hashMapOf<Int, TabItemConfig>()

    data class TabItemConfig(val view: HomeTabItemView, val tabFrameConfig: TabStyleConfig)

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }

    override fun initViews(view: View?) {
        feedViewModel = ViewModelProvider(this).get(FeedListLoader::class.java)

        momentPostBarView = contentView.findViewById(R.id.moment_post_bar)

        viewPager = contentView.findViewById(R.id.view_pager)

        tabLayout = contentView.findViewById(R.id.tab_layout)

        searchView = contentView.findViewById(R.id.search)
        // The search entry is shown only when the "search_enable" preference is true; otherwise it
        // is INVISIBLE, so it still takes up its layout space.
        val featureSwitchFlag = SpUtils.getBoolean("search_enable", false)
        if (featureSwitchFlag) {
            searchView.visibility = View.VISIBLE
            searchView.setOnClickListener(ViewClickHandler(13, this))
        } else {
            searchView.visibility = View.INVISIBLE
        }

        contentView.findViewById<View>(R.id.torleTra)
            .setOnClickListener(DebouncedClickListener(SwitchClickListener(15, this)))


        val fragments = ArrayList<FeedFragment>(2)

        // Builds exactly two tabs and two pages. A tab is added only when context is non-null, but
        // the FeedFragment is always added.
        for (i in 0 until 2) {
            context?.let { context ->
                tabItems[i] = TabItemConfig(HomeTabItemView(context), TabStyleConfig())
                // The second addTab argument is true only while the layout has no tabs, so tab 0
                // starts selected.
                tabLayout.addTab(
                    tabLayout.newTab().apply {
                        tag = i
                        tabItems[i]?.view?.let {
                            val tab = if (i == 0) R.string.app_name
                            else R.string.tab_home_item_follow
                            val text = getString(tab)
                            // A blank string resource leaves the title text set by the layout.
                            if (text.isNotBlank()) {
                                it.title.text = text
                            }
                        }
                        customView = tabItems[i]?.view
                    }, tabLayout.tabCount == 0
                )
            }

            fragments.add(
                FeedFragment().apply {
                    arguments = Bundle().apply {
                        // Each page gets its index as "type", a title, and a scene string of
                        // "recommend" for index 0 and "follow" otherwise.
                        putInt("type", i)
                        if (i == 0) {
                            putString("title", this@HomeFeedFragment.getString(R.string.app_name))
                            putString("scene", "recommend")
                        } else {
                            putString("title", this@HomeFeedFragment.getString(R.string.tab_home_item_follow))
                            putString("scene", "follow")
                        }
                    }
                }
            )
        }

        viewPager.adapter =
            TorleTraDateSource(childFragmentManager, fragments)
        // With only two pages, this limit keeps both FeedFragments alive when the user switches
        // pages.
        viewPager.offscreenPageLimit = 2
        viewPager.addOnPageChangeListener(
            HomeFeedPageListener(
                fragments,
                this
            )
        )

        tabLayout.addOnTabSelectedListener(TabSelectedListener(this))

        // The initial tab was selected before the listener was attached, so the listener never
        // fired for it. This call styles tab 0 and tracks its page view instead.
        updateTabSelection(DEFAULT_TAB_INDEX, true)

        // Registered only after every lateinit view is assigned, because a sticky
        // SplashPageFinishEvent can be delivered during this call and it uses searchView.
        EventBus.getDefault().register(this)
    }

    /**
     * Only an isFirst call records a page view. The selected header shows its SVGA animation from
     * frame 0, black 20sp text and the icon background; other headers get black_30 18sp text with
     * the animation and background hidden.
     */
    fun updateTabSelection(position: Int, isFirst: Boolean) {
        if (isFirst) {
            val value = when (position) {
                0 -> R.string.app_name
                else -> R.string.tab_home_item_follow
            }
            Analytics.trackPage(getString(value))
        }
        tabItems.forEach { (tabPosition, tabView) ->
            if (tabPosition == position) {
                tabView.view.apply {
                    val config = tabView.tabFrameConfig
                    titleAnim.visibility = View.VISIBLE
                    config?.let {
                        currentUrl = it.svgaPath
                        // The previous playback is stopped before the tab's svgaPath is loaded
                        // again.
                        titleAnim.stopAnimCompletely()
                        titleAnim.loadSVGAAnimWithListener(
                            currentUrl,
                            0,
                            PlayerController(this),
                            false
                        )
                    }
                    setTabStyle(R.color.black, 20f)
                    iconBg.visibility = View.VISIBLE
                }
            } else {
                tabView.view.apply {
                    setTabStyle(R.color.black_30, 18f)
                    titleAnim.visibility = View.GONE
                    iconBg.visibility = View.GONE
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isFollowScene = arguments?.getString("scene", "") == "follow"
    }

    override fun getLayout(): Int {
        return R.layout.fragment_home_feed
    }

    override fun onResume() {
        super.onResume()

        val notificationPermissionChecker = NotificationPermissionChecker(requireContext())
        val enable = notificationPermissionChecker.isEnabled()
        // The dialog is dismissed only when notifications are enabled and a dialog exists.
        if (enable) {
            if (hintDialog != null) {
                dialogDismissed = true
                hintDialog?.dismiss()
            }
        }
    }

    override fun onLoad() {
        feedViewModel?.let { viewModel ->
            val ids = arrayOf("selected")
            val onSuccess = RedPointListHandler
            val params = mapOf("ids" to ids)
            viewModel.launchApiWithCallbacks(
                false,
                BatchRedPointCoroutine(viewModel, params, null),
                RedPointListForwarder(onSuccess),
                ErrorCodeOnlyLogger,
                false
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOnPublishClickEvent(event: OnPublishClickEvent) {
        // A null draftId is passed on as an empty string.
        momentPostBarView.setCurFailDraftId(event.draftId ?: "")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPublishMomentPostSuccess(event: OnPublishStateChangedEvent) {

        this@HomeFeedFragment.momentPostBarView.updatePublishState(event)

        // When the state equals 3, ActionRunnable(8, this) is posted through EventBus2 after 3000
        // ms.
        if (event.state == 3) {
            EventBus2.postDelayed(this@HomeFeedFragment, ActionRunnable(8, this@HomeFeedFragment), 3000L)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateProgress(event: OnPublishProgressEvent) {
        this@HomeFeedFragment.momentPostBarView.apply {
            val isAdd = event.isAdd
            val label = progressText
            val bar = progressBar
            // With isAdd the event's progress is added to the bar, so 40 plus 10 shows 50 and
            // "50%"; without it the event's value replaces the bar's, so the bar shows 10.
            if (isAdd) {
                val progress = bar.progress + event.progress
                bar.progress = progress
                label.text = "$progress%"
            } else {
                bar.progress = event.progress
                label.text = "${event.progress}%"
            }
        }
    }

    /**
     * Because the subscription is sticky, the last SplashPageFinishEvent is still delivered if it
     * was posted before registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onSplashPageFinishEvent(event: SplashPageFinishEvent) {
        searchView.postDelayed(DispatchRunnable(11, this), 1000L)
    }
}
