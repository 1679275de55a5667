/*
 * When a dialog is dismissed, this stores the current time under the user_notify_show_time_in_main
 * preference key, unless the fragment's dialogDismissed flag is already set.
 */
package com.normelix.gartalor.local.feed

import prefs.SpUtils
import android.content.DialogInterface

class HomeFeedDismissListener(private val fragment: HomeFeedFragment) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if (!fragment.dialogDismissed) {
            SpUtils.saveLong(System.currentTimeMillis(), "user_notify_show_time_in_main")
        }
    }
}
