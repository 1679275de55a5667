/*
 * Shows one list of topics inside a tab, and the "from" argument read in onCreate picks its mode.
 * With "follow_topic" it turns on pull-to-refresh, subscribes to EventBus and uses the
 * follow-specific empty text; with "hot_topic" it marks the view model as hot. The call order
 * matters: onCreate reads the arguments, initViews binds the view and configures
 * TopicFollowFragViewModel from them, and onLoad wires the binding, listeners and observer before
 * requesting the first page. Later EventBus events either reload from page 0 or patch a single
 * topic in the view model.
 */
package com.normelix.gartalor.local.topic

import analytics.Analytics
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.DataBindingUtil
import app.binding3.TopicFollowListBindingBase
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.event.TopicCreateOrEditSuccessEvent
import com.normelix.gartalor.local.event.TopicRefreshEvent
import com.normelix.gartalor.local.feed.CustomLottieHeader
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseTabOptionFragment
import app.dispatch.MultiDispatchListener
import app.dispatch4.CompositeListener
import app.ui.callback.CompositeEventObserver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import feed.share.ScrollVisibilityListener
import app.topic.FollowListRefreshAction

/**
 * 关注列表页面
 */
class TopicFollowListFragment : BaseTabOptionFragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun getLayout(): Int {
        return R.layout.fragment_topic_follow_list
    }

    /**
     * Assigned in initViews, so onLoad and anything else touching it must run after initViews.
     */
    lateinit var viewBinding: TopicFollowListBindingBase

    /**
     * Scoped to this fragment through ViewModelProvider(this), so each list gets its own instance,
     * separate from its parent's.
     */
    var viewModel: TopicFollowFragViewModel? = null

    /**
     * Read from the "categoryCode" argument, defaulting to 0, and passed as the first argument of
     * every loadData call here.
     */
    public var categoryCode = 0

    /**
     * Only added to the recycler view inside initViews, so it must be set before the view is
     * created to take effect.
     */
    public var scrollListener: ScrollVisibilityListener? = null
    public var itemClickListener: ((TopicInfo, Int) -> Unit)? = null

    /**
     * Empty until onCreate, which falls back to "follow_topic" when the argument is absent, so a
     * fragment created without arguments behaves as the follow list.
     */
    var from = ""

    override fun initViews(contentView: View?) {
        // The !! throws a NullPointerException if the content view carries no data binding.
        viewBinding = DataBindingUtil.bind<TopicFollowListBindingBase>(getContentView())!!
        viewModel = ViewModelProvider(this).get(TopicFollowFragViewModel::class.java)
        // This relies on from having been set already, which onCreate does before any view is
        // created.
        viewModel?.isHotTopic = from == "hot_topic"
        viewModel?.from = from
        // Only the follow list gets pull-to-refresh; the load-more listener set in onLoad applies
        // to either mode.
        viewBinding.refreshLayout.setEnableRefresh(from == "follow_topic")
        scrollListener?.let { viewBinding.recyclerView.addOnScrollListener(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        categoryCode = arguments?.getInt("categoryCode", 0) ?: 0
        from = arguments?.getString("from", "follow_topic") ?: "follow_topic"
        // Only follow mode subscribes, so refresh and edit events reach the follow list only.
        if (from == "follow_topic") {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    override fun onLoad() {
        viewBinding.setState(viewModel)
        viewBinding.setFragment(this)
        // Flushing the binding now makes the bound expressions reflect the view model before the
        // observer and the first load run.
        viewBinding.executePendingBindings()
        viewModel?.eventLiveData?.observe(viewLifecycleOwner, CompositeEventObserver(1, this))
        binding@ Unit
        // This layout manager swallows IndexOutOfBoundsException during layout, so when adapter
        // data and recycler state disagree, that layout pass is skipped instead of crashing.
        viewBinding.recyclerView.layoutManager = object : LinearLayoutManager(context) {
            override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
                try {
                    super.onLayoutChildren(recycler, state)
                } catch (e: IndexOutOfBoundsException) {
                    // 忽略布局时的越界异常
                }
            }
        }
        viewBinding.refreshLayout.setOnRefreshListener(CompositeListener(17, this))
        viewBinding.refreshLayout.setOnLoadMoreListener(MultiDispatchListener(15, this))
        //下拉刷新头
        val refreshHeader = CustomLottieHeader(viewBinding.refreshLayout.context)
        viewBinding.refreshLayout.setRefreshHeader(refreshHeader)
        //空态
        val emptyText = if (from == "follow_topic") "妳还没有关注的话题，去热门话题看看吧~" else "暂时还没有内容"
        viewBinding.emptyView.customEmptyText = emptyText
        viewBinding.emptyView.onReloadClickListener = FollowListRefreshAction(this)
        // First request for page 0, the same call that onTopicRefreshEvent repeats.
        viewModel?.loadData(categoryCode, 0, true)
    }

    override fun onResume() {
        super.onResume()
        if (isVisible) {
            Analytics.trackPage(getString(R.string.str_my_topic))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTopicAvatarEditSuccessEvent(event: TopicCreateOrEditSuccessEvent) {
        // Only events of type 1 update the list; every other type is ignored.
        if (event.type == 1) {
            viewModel?.updateTopic(event.data)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTopicRefreshEvent(event: TopicRefreshEvent) {
        viewModel?.loadData(categoryCode, 0, true)
    }

}
