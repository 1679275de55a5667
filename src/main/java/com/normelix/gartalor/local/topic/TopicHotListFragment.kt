/*
 * Shows the hot-topic tab. onCreate reads the "scene" and "from" arguments and subscribes to
 * EventBus whatever the mode. initViews binds the view, creates a TopicCategoryViewModel and a
 * TopicFollowFragViewModel scoped to this fragment, tints the search icon and wires the
 * content-area click. onLoad hands topicViewModel to the binding, observes category events and
 * posts a delayed task. Edit events of type 1 patch a topic in topicViewModel, and onDetach
 * unregisters from EventBus.
 */
package com.normelix.gartalor.local.topic

import analytics.Analytics
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.binding3.HotTopicBinding
import app.color.DebouncedClickListener
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.event.TopicCreateOrEditSuccessEvent
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseTabOptionFragment
import app.feed.drag.SendButtonClickListener
import app.ui.callback.EventObserverDispatcher
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import feed.share.ScrollVisibilityListener
import app.dispatch5.DispatchTask
import app.topic.TopicCategoryViewModel
import com.normelix.gartalor.local.bean.TopicCategory

/**
 * 热门话题列表页面
 */
class TopicHotListFragment : BaseTabOptionFragment(){
    override fun getLayout(): Int {
        return R.layout.fragment_topic_hot_list
    }


    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Assigned in initViews, so onLoad must not run before it.
     */
    lateinit var viewBinding: HotTopicBinding

    //将ViewModel定义成显式属性
    var hotViewModel: TopicCategoryViewModel? = null
    /**
     * Its isHotTopic is true only when from is "hot_topic", the value TopicFragment passes.
     */
    var topicViewModel: TopicFollowFragViewModel? = null

    public var itemClickListener: ((TopicInfo, Int) -> Unit)? = null
    public var scrollListener: ScrollVisibilityListener? = null

    /**
     * Falls back to "hot" when the argument is missing.
     */
    var scene: String = "hot"
    /**
     * Defaults to empty, which leaves isHotTopic false and skips page tracking in onResume.
     */
    public var from: String = ""
    val fragments: ArrayList<Fragment> = ArrayList()
    val cache = ArrayList<TopicCategory>()

    override fun initViews(contentView: View?) {
        viewBinding = HotTopicBinding.bind(getContentView())
        hotViewModel = ViewModelProvider(this).get(TopicCategoryViewModel::class.java)
        topicViewModel = ViewModelProvider(this).get(TopicFollowFragViewModel::class.java)
        topicViewModel?.isHotTopic = from == "hot_topic"
        topicViewModel?.from = from
        // SRC_IN replaces the icon's colour with black_20 while keeping the icon's alpha shape.
        viewBinding.searchIcon.setColorFilter(
            viewBinding.searchIcon.context.getColor(R.color.black_20),
            PorterDuff.Mode.SRC_IN
        )
        viewBinding.contentContainer.setOnClickListener(DebouncedClickListener(SendButtonClickListener(7, this)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Unlike the follow list, this registers whatever the value of from.
        EventBus.getDefault().register(this)
        scene = arguments?.getString("scene", "hot") ?: "hot"
        from = arguments?.getString("from", "") ?: ""
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    override fun onLoad() {
        // topicTab is assigned before reset() and executePendingBindings() so the binding works on this view model.
        viewBinding.setTopicTab(topicViewModel)
        viewBinding.reset()
        viewBinding.executePendingBindings()
        hotViewModel?.let { viewModel ->
            viewModel.categoriesEvent?.observe(viewLifecycleOwner, EventObserverDispatcher(2, this))
        }
        // Posted to run 100 ms later on the view's main-thread queue, after the binding and
        // observer above are in place.
        viewBinding.root.postDelayed(DispatchTask(7, this), 100)
    }

    override fun onResume() {
        super.onResume()
        // For example, from = "hot_topic" tracks the hot-topic page; an empty from tracks nothing.
        if (from == "hot_topic") {
            Analytics.trackPage(getString(R.string.str_hot_topic))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTopicAvatarEditSuccessEvent(event: TopicCreateOrEditSuccessEvent) {
        if (event.type == 1) {
            topicViewModel?.updateTopic(event.data)
        }
    }
}
