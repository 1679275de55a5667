package com.normelix.gartalor.local.feed

import analytics.Analytics
import app.activity.ActivityTracker2

/**
 * "不同意" on the updated user agreement: the app cannot be used without it, so the screens are
 * closed.
 */
object ProtocolDisagreeAction : () -> Unit {
    override fun invoke() {
        Analytics.track("disagree_protocol", null)
        ActivityTracker2.getTopActivity()?.finishAffinity()
    }
}
