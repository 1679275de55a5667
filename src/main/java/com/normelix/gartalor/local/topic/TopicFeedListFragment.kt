/*
 * Shows one topic's feed in a pull-to-refresh list, with data fetched through a TopicFeedLoader
 * view model. onCreate reads the position and topic id from the arguments, and initViews sets up
 * the view model and the list. onResume calls onLoad while the load state is IDLE or ERROR. onLoad
 * starts an auto refresh and wires the refresh and load-more callbacks to loadTopicFeed. Scroll
 * offsets fade a cover view, and an event bus event hides the pendant guide header.
 */
package com.normelix.gartalor.local.topic

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import app.topic.TopicFeedLoader
import app.topic.FeedListLoadedHandler
import app.topic.FeedLoadErrorHandler
import app.dimen.UiUtils

import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.bean.FeedList
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.event.AvatarPendantGetSuccessEvent
import com.normelix.gartalor.local.feed.CustomLottieHeader
import com.normelix.gartalor.local.feed.FeedHeadFooterListView
import com.normelix.gartalor.local.feed.FeedItemListener
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TopicFeedListFragment : BaseFragment(), FeedItemListener {

    var listView: FeedHeadFooterListView? = null
    var coverView: View? = null
    var viewModel: TopicFeedLoader? = null

    /**
     * Stays -1 when the "position" argument is missing, and is passed unchanged to every
     * loadTopicFeed call.
     */
    var position = -1
    /**
     * Empty when no "topicId" argument was given.
     */
    var topicId: String = ""

    /**
     * [LoadState]
     */
    var loadState = LoadState.IDLE


    /**
     * Its topicId is read by assignLocalAddTopicIds, and it is cleared in onDestroy.
     */
    var topicActivity: NewTopicFeedListActivity? = null

    var pendantGuideHeader: TopicPendantGuideHeaderView? = null

    @JvmField
    val needBgColor = true

    override fun getLayout(): Int = R.layout.fragment_topic_feed_list

    override fun initViews(view: View?) {
        // Runs before the list callbacks are wired, so viewModel is non-null by the time onLoad
        // uses it.
        initViewModel()
        listView = findViewById(R.id.feed_list)
        coverView= findViewById(R.id.list_cover)
        listView?.let {
            // Makes this fragment, as a FeedItemListener, the list's stateListener.
            it.stateListener = this
        }

        listView?.setTextNothing(resources.getString(R.string.str_end_list))

        listView?.setLoadingState(true)

        // The Lottie header needs a context, so no refresh header is set while the fragment is
        // detached.
        context?.let {
            val header = CustomLottieHeader(it)
            listView?.setRefreshHeader(header)
        }
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(this).get(TopicFeedLoader::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        position = arguments?.getInt("position", -1) ?: -1
        topicId = arguments?.getString("topicId") ?: ""
    }

    override fun onDestroy() {
        super.onDestroy()

        listView?.release()

        topicActivity = null
        pendantGuideHeader = null
        EventBus.getDefault().unregister(this)
    }

    override fun onLoad() {
        // Leaving IDLE and ERROR stops onResume from calling onLoad again on later resumes.
        loadState = LoadState.INITIALIZE
        // Captured once here, so load-more keeps this id even if topicId changes afterwards.
        val topic = topicId

        listView?.autoRefresh()

        // Refresh reads the current topic id; load-more uses the one captured above
        listView?.onRefresh = { _, _ ->
            viewModel?.loadTopicFeed(
                position,
                topicId, FeedListLoadedHandler(this@TopicFeedListFragment),
                FeedLoadErrorHandler(this@TopicFeedListFragment), true
            )
        }

        // Load-more passes this fragment and the list view to its error handler and uses the fragment-level
        // handlers, unlike refresh.
        listView?.onLoadMore = {
            viewModel?.loadTopicFeed(
                position,
                topic, FragmentFeedListLoadHandler(this@TopicFeedListFragment),
                FragmentFeedListErrorHandler(this@TopicFeedListFragment,
                    it), false
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // For example, after a failed load has left the state at ERROR, resuming the fragment
        // retries the load.
        if (loadState == LoadState.IDLE || loadState == LoadState.ERROR) {
            onLoad()
        }
    }

    override fun onPageSelected(position: Int) {
    }

    private fun onOffsetChangedMock(alphaProgress: Float) {
        // Alpha grows linearly and reaches 1 when alphaProgress equals 12 dp in pixels. For
        // example, if dpToPx(12) is 36, a progress of 18 gives 0.5.
        coverView?.alpha = alphaProgress / UiUtils.dpToPx(12)
    }

    override fun onOffsetChanged(alphaProgress: Float) {
        this.onOffsetChangedMock(alphaProgress)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlePendantGetSuccess(event: AvatarPendantGetSuccessEvent) {
        // Delivered on the main thread, as required for changing view visibility.
        pendantGuideHeader?.visibility = View.GONE
    }

    override fun onItemTagClick(article: View, label: String, requestSourceFrom: Boolean) {
        // The tag click is handed to the shared helper together with the clicked view and label.
        FeedItemListener.FeedItemListenerHelper.checkViewAndId(article, label)
    }

    companion object {
        const val DEFAULT_POSITION = 0

        /**
         * Gives feeds without a topic tag the topic id of the hosting activity.
         */
        @JvmStatic
        fun assignLocalAddTopicIds(
            fragment: TopicFeedListFragment,
            data: FeedList) {
            // A null or empty list leaves the data unchanged.
            data.lists?.let {
                if (it.isNotEmpty()) {
                    for (item: FeedDetail in it) {
                        // Only the first topic tag counts; this is null when the source, content
                        // data or tag list is missing or the list is empty.
                        val tag: TopicInfo? =
                            item.source?.contentData?.topicTagList?.let { topic ->
                                if (topic.isNotEmpty()) topic[0] else null
                            }

                        if (null == tag) {
                            // Assigns null when no activity is attached, and does nothing when
                            // source or contentData is null.
                            item.source?.contentData?.localAddTopicId = fragment.topicActivity?.topicId
                        }
                    }
                }
            }

        }
    }

}
