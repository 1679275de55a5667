package app.topic

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.normelix.gartalor.local.topic.TopicFragment

class TopicFragmentPagerAdapter(
    private val fragment: TopicFragment,
    fragmentManager: FragmentManager
) : FragmentPagerAdapter(
    fragmentManager,
    1
) {

    /**
     * Count and items both come from fragment.fragments, so an index outside it throws.
     */
    override fun getCount(): Int {
        return fragment.fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragment.fragments[position]
    }
}
