/*
 * Shows a screen with a two-page cover pager, a highlighted guide text and a subscribe control,
 * laid out under a transparent status bar. initViews must supply the view model before init wires
 * the click and scroll handlers and starts a request. initData then observes subEvent. The
 * subscribed field changes only through updateSubscribeState, which onResume calls once
 * notification permission is enabled while hintDialog shows.
 */
package com.normelix.gartalor.daily

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.WindowManager

import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import app.ui.list2.ItemAdapter
import app.daily.ActivityEventObserver
import app.daily.CoverAdapter
import app.daily.DailyViewModel
import app.daily.FinishActivityAction
import app.daily.GetQuoteContinuation
import app.daily.ScrollChangeListener
import app.daily.ScrollToTopAction
import app.daily.SubscribeErrorAction
import app.daily.UnsubscribeClickAction
import app.dispatch.NotificationPermissionChecker
import app.ui2.DisplayUtils as StatusBarHelper
import app.toast.ToastUtil
import dimen.dp
import app.dimen.setThrottledClickListener

import com.normelix.gartalor.R
import app.binding3.ProfilePageBinding as ActivityDailyQuestionBinding
import com.normelix.gartalor.dialog.CommonHintDialog
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseBindingActivity

class DailyQuestionActivity : BaseBindingActivity<ActivityDailyQuestionBinding>() {

    /**
     * Lateinit and assigned in initViews; reading it earlier in init or initData throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vm: DailyViewModel
    private var mActivityProvider: ViewModelProvider? = null
    var hintDialog: CommonHintDialog? = null
    var subscribed = false
    var currentPage = DEFAULT_PAGE_INDEX
    val pageAdapter = ItemAdapter()
    /**
     * Fires on swipes too, so the indicators follow every page change.
     */
    val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            updateIndicator(position)
        }
    }
    var statusBarHeight = 20.dp()

    override fun init() = viewBinding.run {
        val context = root.context
        // -404 marks the cached status bar height as not measured yet
        var cachedHeight = StatusBarHelper.statusBarHeight
        // The first time, this reads the platform status_bar_height dimension and stores it in the
        // shared helper so later screens reuse it.
        if (cachedHeight == -404) {
            val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            cachedHeight = context.resources.getDimensionPixelSize(identifier)
            // A zero size falls back to 25dip in pixels, for example 50 px at density 2.0.
            if (cachedHeight == 0) {
                cachedHeight = Math.round(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25f, context.resources.displayMetrics)
                )
            }
            StatusBarHelper.statusBarHeight = cachedHeight
        }
        statusBarHeight = cachedHeight
        // initStatusBar lets content draw under the status bar, so the top bar and the scroll
        // placeholder are each made that much taller than 48dp.
        rlTop.updateLayoutParams {
            height = statusBarHeight + 48.dp()
        }
        scrollPlaceHolder.updateLayoutParams {
            height = statusBarHeight + 48.dp()
        }
        ivBack.setThrottledClickListener(FinishActivityAction(this@DailyQuestionActivity))
        rlSubscribe.setThrottledClickListener(UnsubscribeClickAction(this@DailyQuestionActivity))
        rlAddWidget.setThrottledClickListener(
            ScrollToTopAction(this@DailyQuestionActivity)
        )
        scrollView.setOnScrollChangeListener(
            ScrollChangeListener(this@DailyQuestionActivity, 0)
        )
        val title = getString(R.string.widget_guide_text_2)
        // Highlights Hertown and paints the rest of the text white. For "Add Hertown widget" that
        // gives 4..11 highlighted and 0..4 plus 11..18 white. indexOf returns -1 if the word is
        // missing, so the resource must contain it.
        val spanner = SpannableString(title).apply {
            val highlightStart = title.indexOf("Hertown")
            val highlightEnd = highlightStart + "Hertown".length
            setSpan(
                ForegroundColorSpan(Color.parseColor("#CBB1FF")),
                highlightStart,
                highlightEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                ForegroundColorSpan(Color.WHITE),
                0,
                highlightStart,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                ForegroundColorSpan(Color.WHITE),
                highlightEnd,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        tvGuide02.text = spanner

        vpWidget.adapter = pageAdapter
        val squareDiffModel = CoverAdapter(R.drawable.ic_widget_cover_square)
        val rectDiffModel = CoverAdapter(R.drawable.ic_widget_cover_rect)
        // Puts the square cover at index 0 and the rect cover at index 1, matching the two
        // indicators that updateIndicator sets.
        pageAdapter.setItems(mutableListOf(squareDiffModel, rectDiffModel))
        vpWidget.registerOnPageChangeCallback(pageChangeCallback)
        updateIndicator(DEFAULT_PAGE_INDEX)
        // Needs vm from initViews; a failed request goes to SubscribeErrorAction, which is built
        // on the same view model.
        vm.launchApiWithCallbacks<Any?>(silent = true, block = GetQuoteContinuation(vm, null), onFailure = SubscribeErrorAction(vm))
        Unit
    }

    override fun initStatusBar() {
        getWindow().let {
            // Draws a transparent status bar with content laid out beneath it, which is why init
            // adds extra top height; the navigation bar stays opaque.
            it.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            it.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            it.navigationBarColor = Color.parseColor("#0F0F0F")
            it.statusBarColor = Color.TRANSPARENT
        }
        setStatusBarTheme(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the callback so the pager no longer calls into this destroyed activity.
        viewBinding.vpWidget.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun onResume() {
        super.onResume()
        hintDialog?.let {
            // Runs on every resume, so permission enabled while the activity was away is picked up
            // on return. The dialog then closes, a toast confirms and the state becomes
            // subscribed.
            if (it.isShowing && NotificationPermissionChecker(this).isEnabled()) {
                hintDialog?.dismiss()
                ToastUtil.show(0, "已成功订阅，日签更新时会通知你哦")
                updateSubscribeState(true)
            }
        }
    }

    override fun initViews() {
        // Created once; ViewModelProvider returns the same DailyViewModel for this activity across
        // configuration changes.
        if (mActivityProvider == null) {
            mActivityProvider = ViewModelProvider(this)
        }
        vm = mActivityProvider!!.get(DailyViewModel::class.java)
    }

    override fun initData() = vm.run {
        subEvent.observe(this@DailyQuestionActivity, ActivityEventObserver(0, this@DailyQuestionActivity))
        Unit
    }

    override fun createViewBinding(): ActivityDailyQuestionBinding =
        ActivityDailyQuestionBinding.inflate(layoutInflater)

    /**
     * Stores the flag and restyles the control: half-transparent with one label when subscribed,
     * fully opaque with the other when not.
     */
    fun updateSubscribeState(subscribed: Boolean) {
        this.subscribed = subscribed
        viewBinding.run {
            if (subscribed) {
                rlSubscribe.alpha = 0.5f
                tvSub.text = "取消订阅"
            } else {
                rlSubscribe.alpha = 1f
                tvSub.text = "订阅日签"
            }
        }
    }

    /**
     * Records the page and selects the matching indicator. Page 1 selects select2 and clears
     * select1, and any page outside 0..1 selects neither.
     */
    fun updateIndicator(page: Int) {
        currentPage = page
        viewBinding.run {
            select1.isSelected = page == 0
            select2.isSelected = page == 1
        }
    }

    companion object {
        const val DEFAULT_PAGE_INDEX = 0
    }
}
