/*
 * Serves the activity's `fragments` list as ViewPager2 pages, with the page count following the
 * list's size. Each fragment is tagged with the activity's source as it is handed out.
 */
package app.publish

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.normelix.gartalor.local.publish.LocalPublishActivity

class PublishPagerAdapter(
    activity: LocalPublishActivity,
) : FragmentStateAdapter(
    activity.supportFragmentManager, activity.lifecycle
) {

    val act = activity

    override fun getItemCount(): Int = act.fragments.size

    override fun createFragment(position: Int): Fragment {
        // Returns the instance already held in the list rather than creating a new one.
        val f = act.fragments[position]
        f.sourceTag = act.source
        // Each list element must be a `Fragment` subclass for this cast to succeed.
        return f as Fragment
    }

}
