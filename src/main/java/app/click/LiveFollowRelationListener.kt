/*
 * Callback for a follow action result. It calls FlagHolder.checkFlagAlt, then sets the live room's
 * top follow button to the result's new relation, or to null when the result is null.
 */
package app.click

import app.color.FlagHolder
import com.normelix.gartalor.dialog.LiveBottomProfileDialog
import com.normelix.gartalor.ui.search.bean.FollowActionResult

class LiveFollowRelationListener(
    val dialog: LiveBottomProfileDialog
) : (FollowActionResult?) -> Unit {
    override fun invoke(result: FollowActionResult?) {
        val relation = result?.newRelation
        FlagHolder.checkFlagAlt()
        dialog.roomActivity.liveDetailFragment.viewBinding.userTopFollowButton.setRelation(result?.newRelation)
    }
}
