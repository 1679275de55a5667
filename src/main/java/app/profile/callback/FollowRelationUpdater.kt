/*
 * Applies the relation returned by a follow action to the follow button in the profile list's
 * header.
 */
package app.profile.callback

import com.normelix.gartalor.local.profile.ProfileListView
import com.normelix.gartalor.ui.search.bean.FollowActionResult

/**
 * 更新关注关系
 */
internal class FollowRelationUpdater(private val profileView: ProfileListView) : Function1<FollowActionResult, Unit> {
    override fun invoke(result: FollowActionResult) {
        // Nothing happens when the header or its button is absent.
        profileView.headerView?.followButton?.setRelation(result.newRelation)
    }
}
