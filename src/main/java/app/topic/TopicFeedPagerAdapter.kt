/*
 * Pages the activity's feed fragments, with the page count taken from the header's tab count.
 */
package app.topic

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.binding3.TopicFeedHeaderBinding
import com.normelix.gartalor.local.topic.NewTopicFeedListActivity

class TopicFeedPagerAdapter(
    private val activity: NewTopicFeedListActivity,
    manager: FragmentManager
) : FragmentPagerAdapter(manager, 0) {
    override fun getItem(i: Int): Fragment {
        // Throws if fragments is null or holds fewer entries than there are tabs.
        return activity.fragments!!.get(i)
    }

    override fun getCount(): Int {
        return (activity.viewBinding as TopicFeedHeaderBinding).tabLayout.tabCount
    }
}
