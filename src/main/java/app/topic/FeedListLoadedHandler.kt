/*
 * Applies a loaded topic feed page to the fragment. It records local topic ids and the h5Url,
 * stops the refresh spinner, then shows either an empty placeholder or the list. A non-empty page
 * may add a one-time pendant guide header before the list is bound and scrolled to the top.
 * loadState is set to 2 at the end in both cases.
 */
package app.topic

import app.click.MultiActionClickListener
import android.view.ViewGroup
import app.color.DebouncedClickListener
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedList
import com.normelix.gartalor.local.topic.NewTopicFeedListActivity
import com.normelix.gartalor.local.topic.TopicFeedListFragment
import com.normelix.gartalor.local.topic.TopicPendantGuideHeaderView
import org.greenrobot.eventbus.EventBus

class FeedListLoadedHandler(private val fragment: TopicFeedListFragment) : (FeedList) -> Unit {

    override fun invoke(list: FeedList) {
        TopicFeedListFragment.assignLocalAddTopicIds(fragment, list)
        fragment.topicActivity?.h5Url = list.h5Url
        fragment.listView?.setRefreshingState(false)
        val lists = list.lists
        if (lists == null || lists.isEmpty()) {
            fragment.listView?.let {
                it.showPlaceholderWithDefaults(fragment.getString(R.string.str_topic_detail_no_data))
            }
        } else {
            fragment.topicActivity = fragment.activity as? NewTopicFeedListActivity
            // The null check makes the header a one-off, so later pages reuse it and never add a
            // second header.
            if (fragment.needBgColor && fragment.pendantGuideHeader == null) {
                if (fragment.arguments?.getBoolean("avatarFrameClaimEntrance") == true) {
                    // Guarded so that repeated loads do not register the fragment on the event bus
                    // twice.
                    if (!EventBus.getDefault().isRegistered(fragment)) {
                        EventBus.getDefault().register(fragment)
                    }
                    fragment.topicActivity?.let { activity ->
                        val headerLayoutParams = ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        val header = TopicPendantGuideHeaderView(activity)
                        fragment.pendantGuideHeader = header
                        header.setOnClickListener(DebouncedClickListener(MultiActionClickListener(8, fragment, activity)))
                        fragment.listView?.addHeaderView(fragment.pendantGuideHeader!!, headerLayoutParams)
                    }
                }
            }
            fragment.listView?.bindFeedList(true, list)
            fragment.listView?.scrollToTop(0)
        }
        fragment.loadState = 2
    }
}
