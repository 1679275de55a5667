/*
 * Inflates the author-info dialog layout, checks its six required child IDs in a fixed order, and
 * wraps the root in a DialogAuthorInfoBinding. If any check yields null, it throws instead of
 * returning a partial binding.
 */
package com.normelix.gartalor.local.main

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.datastore.preferences.protobuf.c1_2 as c1
import binding.DialogAuthorInfoBinding
import com.normelix.gartalor.R
import com.normelix.gartalor.dialog.BaseMiddleDialog

class AuthorInfoDialog(activity: Activity) : BaseMiddleDialog<DialogAuthorInfoBinding>(activity) {
    override fun createViewBinding(): DialogAuthorInfoBinding {
        // Inflated with a null parent and attachToRoot false, so the root is not attached here; it
        // is cast to FrameLayout only after every check passes.
        val view: View = layoutInflater.inflate(R.layout.dialog_author_info, null, false)
        // Every required child view must be present; the first missing one is reported
        var id = R.id.author_info_confirm_view
        // id is advanced before each check so that, when a check fails, it still holds the ID that
        // failed; for example, a null title view leaves id at author_info_title_view.
        if ((c1.F(R.id.author_info_confirm_view, view) as TextView?) != null) {
            id = R.id.author_info_detail1
            if ((c1.F(R.id.author_info_detail1, view) as TextView?) != null) {
                id = R.id.author_info_detail2
                if ((c1.F(R.id.author_info_detail2, view) as TextView?) != null) {
                    id = R.id.author_info_detail3
                    if ((c1.F(R.id.author_info_detail3, view) as TextView?) != null) {
                        id = R.id.author_info_layout
                        if ((c1.F(R.id.author_info_layout, view) as LinearLayoutCompat?) != null) {
                            id = R.id.author_info_title_view
                            if ((c1.F(R.id.author_info_title_view, view) as TextView?) != null) {
                                return DialogAuthorInfoBinding(view as FrameLayout)
                            }
                        }
                    }
                }
            }
        }
        // Turns the failed ID into its resource name for the message; the exception type is
        // NullPointerException even though the cause is a missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
