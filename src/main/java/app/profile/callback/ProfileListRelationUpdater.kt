/*
 * Sets the follow result's new relation on the list view's header follow button; nothing happens
 * if the header or the button is null.
 */
package app.profile.callback

import com.normelix.gartalor.local.profile.ProfileListView
import com.normelix.gartalor.ui.search.bean.FollowActionResult

class ProfileListRelationUpdater(
    val fragment: ProfileListView
) : (FollowActionResult) -> Unit {
    override fun invoke(t: FollowActionResult) {
        fragment.headerView?.followButton?.setRelation(t.newRelation)
    }
}
