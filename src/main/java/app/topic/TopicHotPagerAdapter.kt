/*
 * Supplies the hot-list fragment's child fragments to a pager, one page per entry, with behavior 1
 * so only the current fragment is resumed.
 */
package app.topic

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.normelix.gartalor.local.topic.TopicHotListFragment

class TopicHotPagerAdapter(
    private val fragment: TopicHotListFragment,
    manager: FragmentManager
) : FragmentPagerAdapter(manager, 1) {
    override fun getItem(position: Int): Fragment {
        return fragment.fragments.get(position)
    }

    override fun getCount(): Int {
        return fragment.fragments.size
    }
}
