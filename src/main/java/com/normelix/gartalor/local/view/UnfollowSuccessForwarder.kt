/*
 * Callback that passes a FollowActionResult to the given FollowButton's unfollow-success listener,
 * and does nothing when that listener is null.
 */
package com.normelix.gartalor.local.view

import com.normelix.gartalor.ui.search.bean.FollowActionResult

class UnfollowSuccessForwarder(private val button: FollowButton) : (FollowActionResult) -> Unit {
    override fun invoke(result: FollowActionResult) {
        button.onUnfollowSuccessListener?.invoke(result)
    }
}
