/*
 * Puts the activity's empty view into its loading state, then asks the activity to reload its
 * badges.
 */
package badge

import app.binding3.HerEmptyListBinding
import com.normelix.gartalor.local.badge.list.BadgeListActivity

class RefreshBadgeListAction(val activity: BadgeListActivity) : () -> Unit {
    override fun invoke() {
        (activity.viewBinding as HerEmptyListBinding).emptyView.showLoading()
        activity.loadBadges()
    }
}
