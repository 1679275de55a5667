package com.galravan.photonim.imbase.session

import android.view.View
import app.live.action.LiveRoomMessageManager
import app.publish2.PublishLockToggle
import com.growingio.android.sdk.autoburry.VdsAgent

/**
 * Shared click listener; [kind] selects the branch and [target] must be the type that branch casts
 * to.
 */
class f_2(@JvmField val kind: Int, @JvmField val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // live room: the close button leaves the room the way back does, through the exit
            // dialog
            9 -> {
                val manager = target as LiveRoomMessageManager
                VdsAgent.lambdaOnClick(v)
                manager.activity.onBackPressed()
            }
            // publish screen: the visibility button switches between public (1) and only-me (5)
            22 -> {
                val toggle = target as PublishLockToggle
                VdsAgent.lambdaOnClick(v)
                toggle.setLockState(if (toggle.lockState == 5) 17 else 16)
                toggle.isChanged = true
                toggle.activity.updatePublishButtons()
            }
            else -> throw IllegalArgumentException("no click branch $kind")
        }
    }
}
