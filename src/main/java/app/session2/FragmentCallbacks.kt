package app.session2

import analytics.PageViewEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Both overrides pass the fragment to the shared PageViewEvent instance; the manager is ignored.
 */
class FragmentCallbacks : FragmentManager.FragmentLifecycleCallbacks() {
    override fun i(fm: FragmentManager, f: Fragment) {
        PageViewEvent.instance.dispatchFirst(f)
    }

    override fun f(fm: FragmentManager, f: Fragment) {
        PageViewEvent.instance.dispatchSecond(f)
    }
}
