/*
 * Hosts two topic tabs in a ViewPager kept in step with a MagicIndicator. onAttach builds the
 * follow list and the hot list, giving each its "from" argument and the scroll listener taken from
 * the host activity. initPager wires the pager adapter, the CommonNavigator tab adapter and the
 * page-change listener, then selects the starting page. onLoad starts loading through this
 * fragment's own view model and observes its events.
 */
package com.normelix.gartalor.local.topic

import app.click.ActionClickListener
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.color.DebouncedClickListener
import com.normelix.gartalor.R
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseTabOptionFragment
import app.dimen.UiUtils
import app.topic.indicator.TopicIndicatorPageListener
import app.dispatch4.CallbackDispatcher
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import app.ui.callback.EventObserverDispatcher
import feed.share.ScrollVisibilityListener
import app.topic.TopicFragmentPagerAdapter
import app.topic.TopicTabAdapter

/**
 * 话题Fragment
 */
class TopicFragment : BaseTabOptionFragment() {

    /**
     * mViewPager, mMagicIndicator and mCommonNavigator are only assigned in initPager; reading
     * them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mViewPager: ViewPager
    lateinit var mMagicIndicator: MagicIndicator
    lateinit var mCommonNavigator: CommonNavigator
    /**
     * A separate instance from the ones the child lists create, because each child also calls
     * ViewModelProvider(this).
     */
    var viewModel: TopicFollowFragViewModel? = null
    /**
     * Stays null when the activity does not implement ScrollCallback, so the children then add no
     * scroll listener.
     */
    var tabListener: ScrollVisibilityListener? = null

    /**
     * Rebuilt with new child instances on every onAttach.
     */
    lateinit var fragments: ArrayList<Fragment>
    /**
     * The order matches fragments: index 0 is the follow list and index 1 is the hot list.
     */
    val titles = listOf("关注话题", "热门话题")

    fun initPager(page: Int, contentView: View) {
        mViewPager = contentView.findViewById<ViewPager>(R.id.view_pager).apply {
            adapter = TopicFragmentPagerAdapter(this@TopicFragment, this@TopicFragment.childFragmentManager)
        }
        mMagicIndicator = contentView.findViewById(R.id.magic_indicator)
        mCommonNavigator = CommonNavigator(mViewPager.context).apply {
            // Converts 32 dp to pixels for the spacing between tabs.
            setSpace(UiUtils.dpToPx(32))
            adapter = TopicTabAdapter(this@TopicFragment)
        }
        mMagicIndicator.navigator = mCommonNavigator
        mViewPager.addOnPageChangeListener(TopicIndicatorPageListener(mMagicIndicator, CallbackDispatcher(11, this)))
        // Runs after the listener is added, so moving to a non-zero page such as 1 (hot topics)
        // reaches the indicator listener.
        mViewPager.setCurrentItem(page)
    }

    override fun getLayout(): Int {
        return R.layout.fragment_topic
    }

    override fun initViews(contentView: View) {
        viewModel = ViewModelProvider(this).get(TopicFollowFragViewModel::class.java)
        val createTopicView = contentView.findViewById<ImageView>(R.id.create_topic)
        createTopicView.setOnClickListener(DebouncedClickListener(ActionClickListener(10, createTopicView, this)))
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // tabListener is computed before the children are built, so both children receive it.
        if (activity is ScrollVisibilityListener.ScrollCallback) {
            tabListener = ScrollVisibilityListener(activity)
        }
        fragments = arrayListOf(
            TopicFollowListFragment().apply {
                arguments = Bundle().apply {
                    putString("from", "follow_topic")
                }
                scrollListener = tabListener
            },
            TopicHotListFragment().apply {
                arguments = Bundle().apply {
                    putString("from", "hot_topic")
                }
                scrollListener = tabListener
            }
        )
    }

    override fun onLoad() {
        viewModel?.let {
            // Requests index 0 using whatever page the view model currently holds.
            it.loadData(DEFAULT_INDEX, it.page, true)
        }
        viewModel?.eventLiveData?.observe(viewLifecycleOwner, EventObserverDispatcher(1, this))
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
