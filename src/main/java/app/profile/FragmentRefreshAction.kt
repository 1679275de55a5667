/*
 * Exposes ProfileFragment.loadProfile as a no-argument function object for callbacks.
 */
package app.profile

import com.normelix.gartalor.local.main.ProfileFragment

internal class FragmentRefreshAction(private val fragment: ProfileFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.loadProfile()
    }
}
