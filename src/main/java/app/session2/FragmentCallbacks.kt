/*
 * Reports each fragment's resume and pause to PageViewEvent, resume through dispatchFirst and
 * pause through dispatchSecond.
 */
package app.session2

import analytics.PageViewEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class FragmentCallbacks : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        PageViewEvent.dispatchFirst(f)
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        PageViewEvent.dispatchSecond(f)
    }
}
