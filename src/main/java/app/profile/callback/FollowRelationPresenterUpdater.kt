/*
 * Given a follow result, the presenter's padding is updated for the new relation, and the header
 * follow button shows it if header and button are present.
 */
package app.profile.callback

import com.normelix.gartalor.ui.search.bean.FollowActionResult

class FollowRelationPresenterUpdater(
    val presenter: LocalProfilePresenter
) : (FollowActionResult) -> Unit {
    override fun invoke(result: FollowActionResult) {
        presenter.applyRelationPadding(result.newRelation)
        presenter.profileHeaderView?.followButton?.setRelation(result.newRelation)
    }
}
