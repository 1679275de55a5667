/*
 * Follow result callback. It runs FlagHolder.checkFlagAlt, then sets the live room's top follow
 * button to the new relation from the result, or to null when no result arrives.
 */
package app.click

import app.color.FlagHolder
import com.normelix.gartalor.dialog.LiveBottomProfileDialog
import com.normelix.gartalor.ui.search.bean.FollowActionResult

class LiveRelationUpdateListener(
    val dialog: LiveBottomProfileDialog
) : (FollowActionResult?) -> Unit {
    override fun invoke(result: FollowActionResult?) {
        val relation = result?.newRelation
        FlagHolder.checkFlagAlt()
        dialog.roomActivity.liveDetailFragment.viewBinding.userTopFollowButton.setRelation(result?.newRelation)
    }
}
