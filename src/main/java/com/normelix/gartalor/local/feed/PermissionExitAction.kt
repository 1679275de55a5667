/*
 * When invoked, logs a permission_exit event from the popup and dismisses the fragment's hint
 * dialog, if there is one.
 */
package com.normelix.gartalor.local.feed

import analytics.Analytics

class PermissionExitAction(val fragment: HomeFeedFragment): ()-> Unit {
    override fun invoke() {
        Analytics.track("permission_exit", mutableMapOf("enter_from" to "popup"))
        fragment.hintDialog?.dismiss()
    }
}
