/*
 * Shows the community convention list screen. The page scrolls, and a transparent toolbar over its
 * header fades in as the page scrolls. The list lets the user toggle agreement with each
 * convention, and the screen also has a clickable link to the full rules page and a card button.
 * The window draws under the status bar, so the toolbar's size includes the status bar height.
 * initViews creates the view model, and initData then uses it to fetch the conventions, routing
 * the result to success, empty or failure handlers.
 */
package com.normelix.gartalor.local.rule

import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.Analytics
import app.color.buildClickableSpans
import app.color.DebouncedClickListener
import app.dimen.UiUtils
import app.feed.click.LikeActionCallback
import app.rule.AgreeStateUpdater
import app.rule.ConventionErrorHandler
import app.rule.ConventionResultHandler
import app.rule.EmptyStateUpdater
import app.rule.RuleConventionsFetcher
import app.rule.RuleListAdapter
import app.rule.RuleListViewModel
import app.rule.RuleLoadSuccessHandler
import app.ui2.DisplayUtils
import app.ui2.ViewUtils2
import app.binding3.NestedScrollBinding as ActivityRuleListBinding
import com.galravan.photonim.imbase.session.SwitchClickListener
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.feed.FeedItemClickListener
import com.normelix.gartalor.local.bean.RuleConventionDetail
import com.talvetra.mk.bussiness.ui.WebViewActivity
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseBindingActivity

class HertownRuleListActivity : BaseBindingActivity<ActivityRuleListBinding>(), FeedItemClickListener {

    private lateinit var viewModel: RuleListViewModel
    private var count = 0
    /**
     * Scroll distance over which the toolbar goes from fully clear to fully opaque.
     */
    private val headerHeight = UiUtils.dpToPx(128)
    val rules = ArrayList<RuleConventionDetail>()
    val ruleAdapter = RuleListAdapter(this)

    /**
     * Left empty: like clicks do nothing on this screen.
     */
    override fun onLikeClick(view: View, id: String, like: Boolean, callback: LikeActionCallback) {
    }

    override fun init() {
        viewBinding.titleName.text = "Lumina与妳约定"
        val safeStatusBarHeight = DisplayUtils.getStatusBarHeight(this)
        // The height adds the status bar height because the layout draws under the status bar (see
        // initStatusBar); 44 dp is the bar area below it.
        viewBinding.toolbar.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = ViewUtils2.getScreenWidth()
            height = UiUtils.dpToPx(44) + safeStatusBarHeight
        }
        // The toolbar starts invisible; the scroll listener below sets its alpha from the scroll
        // position.
        viewBinding.toolbar.alpha = 0f
        viewBinding.toolBarBack.setOnClickListener {
            finish()
        }
        // Fade the toolbar in while the header scrolls away
        viewBinding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY <= 0) {
                viewBinding.toolbar.alpha = 0f
            } else if (scrollY in 1..headerHeight) {
                // Example: at half of headerHeight scrolled, alpha is 0.5; adding 0f forces float
                // division, since integer division would give 0 here.
                viewBinding.toolbar.alpha = (scrollY + 0f) / headerHeight
            } else {
                viewBinding.toolbar.alpha = 1f
            }
        })
        HertownRuleListHead(this).onBackClick = {
            finish()
        }
        val linearLayoutManager = LinearLayoutManager(this)
        viewBinding.list.layoutManager = linearLayoutManager
        // Agree toggles in the list are handled by an AgreeStateUpdater built with this activity.
        ruleAdapter.onAgreeChanged = AgreeStateUpdater(this)
        viewBinding.list.adapter = ruleAdapter
        // The transparent highlight and LinkMovementMethod let the span below react to taps
        // without a tinted press background.
        viewBinding.ruleGoTo.highlightColor = Color.TRANSPARENT
        viewBinding.ruleGoTo.movementMethod = LinkMovementMethod.getInstance()
        // A tap on the span runs the callback, which opens the url it receives in WebViewActivity.
        val builder = buildClickableSpans(
            this, Color.parseColor("#5566FF"), true, "查看Lumina社区公约细则", object :
                Function1<String, Unit> {
                override fun invoke(url: String) {
                    WebViewActivity.Launcher.start(this@HertownRuleListActivity, url)
                }
            }, "查看Lumina社区公约细则", "https://rules.example/communityConversation.html?_bid=1003964"
        )
        viewBinding.ruleGoTo.text = builder
        // Opens the resident card (SwitchClickListener kind 26), which closes this list.
        viewBinding.getCard.setOnClickListener(DebouncedClickListener(SwitchClickListener(26, this)))
    }

    override fun initStatusBar() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // LAYOUT_FULLSCREEN together with LAYOUT_STABLE lets content lay out under the status bar,
        // which is why the toolbar and header add the status bar height.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        window.statusBarColor = Color.TRANSPARENT // 设置状态栏为透明背景，以便试图可以扩展到状态栏
    }

    override fun onFeedDetail(model: FeedDetail) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.navigationBarColor = Color.WHITE
        setStatusBarTheme(false)
        // Logs the show event on every onCreate, including re-creation after a configuration
        // change.
        Analytics.track("confirm_convention_show", null)
    }

    override fun initViews() {
        // viewModel is lateinit, so initData depends on this method having run first.
        viewModel = ViewModelProvider(this).get(RuleListViewModel::class.java)
    }

    override fun initData() {
        val successHandler = RuleLoadSuccessHandler(this)
        val emptyStateUpdater = EmptyStateUpdater(this)
        // The empty result and the failure path share one EmptyStateUpdater, so both end in the
        // same empty-state handling.
        viewModel.launchApiWithCallbacks(
            block = RuleConventionsFetcher(null),
            onSuccess = ConventionResultHandler(
                onEmpty = emptyStateUpdater,
                onSuccess = successHandler
            ),
            onFailure = ConventionErrorHandler(emptyStateUpdater)
        )
    }

    override fun createViewBinding(): ActivityRuleListBinding {
        return ActivityRuleListBinding.inflate(getLayoutInflater())
    }
}
