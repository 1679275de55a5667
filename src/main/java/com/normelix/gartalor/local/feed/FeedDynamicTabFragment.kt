/*
 * Builds a tabbed feed. onLoad fetches categories through the fragment-scoped
 * HotDiscussionViewModel and turns each one into a native FeedFragment or a FeedWebFragment. It
 * fills the shared fragments and titles lists, which both the ViewPager adapter and the
 * CommonNavigator adapter read by index. initViews must run before onLoad, because onLoad uses the
 * lateinit views, navigator and adapters that initViews creates. When the constructor's
 * categoryCode matches a later tab, the indicator strip grows open through a height animation on
 * ViewWrapper and the pager jumps to that tab, while edge masks beside the strip follow the
 * navigator's scroll position.
 */
package com.normelix.gartalor.local.feed

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import analytics.Analytics
import app.client.core.local.feed.model.HotDiscussionViewModel
import app.topic.indicator.IndicatorPageChangeListener
import com.app.core.stat.ExposureHelper
import com.app.core.ui.feed.FirstTabCallback
import com.app.core.ui.feed.FirstTabListener
import com.app.core.ui.feed.TabPageCallback
import dimen.DensityUtils
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedTab
import com.normelix.gartalor.view.HerEmptyView
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseTabOptionFragment
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonHorizontalScrollView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.ext.titles.ScaleTransitionPagerTitleView

class FeedDynamicTabFragment : BaseTabOptionFragment, FeedItemListener {
    override fun getLayout(): Int = R.layout.fragment_dynamic_tab_feed

    private lateinit var viewPager: ViewPager
    private lateinit var magicIndicator: MagicIndicator
    private lateinit var indicatorContainer: FrameLayout
    private lateinit var maskStart: View
    private lateinit var maskEnd: View
    private lateinit var commonNavigator: CommonNavigator
    private lateinit var emptyLayout: HerEmptyView
    /**
     * Pages in tab order; both adapters count and index into this list, so it and titles must line
     * up index for index.
     */
    private val fragments: MutableList<Fragment> = ArrayList()
    private val titles: MutableList<String> = ArrayList()
    /**
     * Last category list received in onLoad; null until the first successful load.
     */
    var tabs: List<FeedTab>? = null
    /**
     * Code of the tab to open first: onLoad selects the tab whose code equals it, and with
     * defaultCode the first tab stays selected unless a later tab also has code 0.
     */
    private var categoryCode = defaultCode
    private var needsLoad = true
    /**
     * Guards the reload button: cleared when a reload starts and set again when the load succeeds
     * or fails, so repeated taps during one request start only one load.
     */
    private var needsReload = true
    private var viewModel: HotDiscussionViewModel? = null

    /**
     * Told true at the end of initViews and false just before the indicator animation starts.
     */
    private var loadingListener: ((Boolean) -> Unit)? = null

    /**
     * Delegates with defaultCode, so no tab is preferred beyond the first.
     */
    constructor() : this(defaultCode)

    constructor(categoryCode: Int) : super() {
        this.categoryCode = categoryCode
        needsLoad = true
        needsReload = true
    }

    override fun initViews(content: View?) {
        viewModel = ViewModelProvider(this).get(HotDiscussionViewModel::class.java)
        viewPager = contentView.findViewById(R.id.view_pager)
        emptyLayout = contentView.findViewById(R.id.empty_layout)
        indicatorContainer = contentView.findViewById(R.id.magic_indicator_contain)
        maskStart = contentView.findViewById(R.id.mask_left)
        maskEnd = contentView.findViewById(R.id.mask_right)
        // The adapter reads the fragments list live; BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps
        // only the visible page resumed while the others stop at STARTED.
        viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int {
                return fragments.size
            }

            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }
        }

        magicIndicator = contentView.findViewById(R.id.magic_indicator)
        // Wraps the indicator container so ObjectAnimator can drive its layout height through the
        // trueHeight property.
        viewWrapper = ViewWrapper(indicatorContainer)
        magicIndicator.setBackgroundResource(R.color.page_bg_color)
        commonNavigator = CommonNavigator(viewPager.context)
        // At the start only the right mask shows, in between both show, and at the end the right
        // mask is hidden while the left one keeps its last state.
        commonNavigator.setScrollChangedState(object : CommonHorizontalScrollView.a {

            override fun onScrolledToStart() {
                maskStart.visibility = View.GONE
                maskEnd.visibility = View.VISIBLE
            }

            override fun onScrolledBetween() {
                maskStart.visibility = View.VISIBLE
                maskEnd.visibility = View.VISIBLE
            }

            override fun onScrolledToEnd() {
                maskEnd.visibility = View.GONE
            }
        })
        // Paddings are converted from dp so the title row's inset scales with screen density.
        commonNavigator.rightPadding = DensityUtils.dpToPx(50)
        commonNavigator.leftPadding = DensityUtils.dpToPx(10)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return fragments.size
            }

            // Each title shrinks to 87% and turns 50% black when not selected, and grows to full
            // size in black when selected; a tap switches page, records the title as a page view
            // and reports the tap through onItemTagClick.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val indicatorTitle = ScaleTransitionPagerTitleView(context)
                indicatorTitle.minScale = 0.87f
                indicatorTitle.textSize = 15f
                indicatorTitle.text = titles[index]
                indicatorTitle.normalColor = indicatorTitle.context.getColor(R.color.black_50)
                indicatorTitle.selectedColor = Color.BLACK
                indicatorTitle.setOnClickListener {
                    viewPager.currentItem = index
                    Analytics.trackPage(titles[index])
                    onItemTagClick(it, titles[index], true)
                }
                return indicatorTitle
            }

            // No underline indicator is drawn; selection shows only through title scale and color.
            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }
        magicIndicator.navigator = commonNavigator
        // Page changes go through IndicatorPageChangeListener, which is given both the indicator
        // and a TabPageCallback built on this fragment.
        val pagerListener = TabPageCallback(this)
        viewPager.addOnPageChangeListener(IndicatorPageChangeListener(magicIndicator, pagerListener))
        emptyLayout.setOnReloadClickListener {
            if (needsReload) {
                needsReload = false
                onLoad()
            }
        }
        loadingListener?.invoke(true)
    }

    private var animating = false

    /**
     * Results arrive through callbacks. A success with a null or empty list shows the empty state,
     * and a failure shows the error view with its reload button.
     */
    override fun onLoad() {
        viewModel?.let { vm->
            vm.loadHotTopicCategory(onSuccess = { data->
                needsReload = true
                if (data.lists.isNullOrEmpty()) {
                    emptyLayout.showEmpty()
                } else {
                    data.lists?.let { dataList ->
                        emptyLayout.hide()
                        tabs = dataList
                        // Pages are rebuilt from scratch on each load, and target keeps the index
                        // of the last tab whose code equals categoryCode, defaulting to 0.
                        fragments.clear()
                        val size = dataList.size
                        var target = 0
                        dataList.forEachIndexed { index, tab ->
                            val fragment = createSubFragment(
                                title = tab.name,
                                type = tab.type,
                                code = tab.code,
                                scene = tab.scene,
                                webUrl = tab.webUrl,
                                position = index,
                                size = size
                            )
                            // Only a native first tab gets the first-tab callback and listener; a
                            // web first tab gets neither.
                            if (index == 0 && fragment is FeedFragment) {
                                fragment.firstTabCallback = FirstTabCallback(this)
                                fragment.firstTabListener = FirstTabListener(this)
                            }
                            fragments.add(index, fragment)
                            titles.add(index, tab.name)
                            // Every tab name is also added to ExposureHelper.tags.
                            ExposureHelper.tags.add(tab.name)
                            if (tab.code == this.categoryCode) {
                                target = index
                            }
                        }

                        // Both adapters are notified after the lists are filled, so titles and
                        // pages are built from the new data.
                        commonNavigator.notifyDataSetChanged()
                        viewPager.adapter?.notifyDataSetChanged()
                        // A limit equal to the tab count keeps every page attached once it has
                        // been created.
                        viewPager.offscreenPageLimit = fragments.size
                        // Example: with categoryCode 7 and tabs coded 3, 7, 9, target is 1, so the
                        // strip animates open and the pager moves to the second tab; with target 0
                        // no animation runs and the first title is tracked here instead.
                        if (target != 0) {
                            animateIndicatorIn()
                            viewPager.currentItem = target
                        }
                        if (target == 0) {
                            Analytics.trackPage(titles[0])
                        }
                    }
                }

            }, onFail = {
                needsReload = true
                emptyLayout.showErrorWithReload()
            })
        }
    }

    private fun createSubFragment(title:String,type:Int, code: Int, scene: String, position: Int, size: Int, webUrl: String): Fragment {
        val fragment: Fragment
        fragment = if (type == 1) { // native
            FeedFragment()
        } else {
            FeedWebFragment()
        }
        val bundle = Bundle()
        bundle.putInt("position", position)
        bundle.putInt("categoryCode", code)
        bundle.putString("scene", scene)
        bundle.putString("webUrl", webUrl)
        bundle.putString("title", title)
        fragment.arguments = bundle
        return fragment
    }

    /**
     * Passes the tapped view and its title to FeedItemListenerHelper.checkViewAndId.
     */
    override fun onItemTagClick(view: View, title: String, selected: Boolean) {
        FeedItemListener.FeedItemListenerHelper.checkViewAndId(view, title)
    }

    override fun onOffsetChanged(offset: Float) {

    }

    override fun onPageSelected(position: Int) {
    }

    /**
     * Returns early while an earlier height animation is still running. Otherwise it animates the
     * container's layout height from its current value, read through getTrueHeight, to 40 dp over
     * 200 ms, and makes the container visible when the animation starts or is cancelled.
     */
    private fun animateIndicatorIn() {
        heightAnimator?.let {
            if (it.isRunning) {
                return
            }
        }
        animating = true
        heightAnimator = ObjectAnimator.ofInt(viewWrapper, "trueHeight", DensityUtils.dpToPx(40)).apply {
            duration = 200
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                    indicatorContainer.visibility = View.VISIBLE
                }

                override fun onAnimationCancel(animation: Animator?) {
                    indicatorContainer.visibility = View.VISIBLE
                }

                override fun onAnimationRepeat(animation: Animator?) {
                }
            })
        }
        loadingListener?.invoke(false)
        heightAnimator?.start()
    }

    private lateinit var viewWrapper: ViewWrapper

    /**
     * Exposes a view's layout height as the trueHeight getter and setter pair that ObjectAnimator
     * finds by name; each set requests a new layout so the change shows on screen.
     */
    class ViewWrapper(private val target: View) {
        fun setTrueHeight(height: Int) {
            target.layoutParams.height = height
            target.requestLayout()
        }

        fun getTrueHeight(): Int {
            return target.layoutParams.height
        }
    }

    private var heightAnimator: ObjectAnimator? = null

    companion object {
        val defaultCode = 0
    }

}
