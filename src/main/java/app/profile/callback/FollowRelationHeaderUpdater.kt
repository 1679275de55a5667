/*
 * On a follow result, applies the presenter's relation padding first, then sets the new relation
 * on the header's follow button when both header and button exist.
 */
package app.profile.callback

import com.normelix.gartalor.ui.search.bean.FollowActionResult

class FollowRelationHeaderUpdater(
    val presenter: LocalProfilePresenter
) : (FollowActionResult) -> Unit {
    override fun invoke(result: FollowActionResult) {
        presenter.applyRelationPadding(result.newRelation)
        presenter.profileHeaderView?.followButton?.setRelation(result.newRelation)
    }
}
