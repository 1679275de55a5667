/*
 * Shows a dialog inflated from dialog_remain_avatar_widget_layout into a SimpleTitleBinding; its
 * width and click listener are set again on every show.
 */
package com.normelix.gartalor.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.c1_2
import androidx.media.b
import app.binding3.SimpleTitleBinding
import app.dimen.UiUtils
import com.galravan.photonim.imbase.chat.ViewClickHandler
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R

class RemainAvatarWidgetDialog(activity: Activity) : BaseMiddleDialog<SimpleTitleBinding>(activity) {

    /**
     * Checks avatar_iv, btn_know, desc and then title. id tracks the view under test, so the
     * exception names the first one missing.
     */
    override fun createViewBinding(): SimpleTitleBinding {
        val rootView = layoutInflater.inflate(R.layout.dialog_remain_avatar_widget_layout, null, false)
        var id = R.id.avatar_iv
        if (c1_2.F<View>(R.id.avatar_iv, rootView) != null) {
            id = R.id.btn_know
            val btnKnow = c1_2.F(R.id.btn_know, rootView) as TextView?
            if (btnKnow != null) {
                id = R.id.desc
                if (c1_2.F<View>(R.id.desc, rootView) != null) {
                    val layout = rootView as ConstraintLayout
                    if (c1_2.F<View>(R.id.title, rootView) != null) {
                        return SimpleTitleBinding(layout, btnKnow, layout)
                    }
                    id = R.id.title
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun show() {
        super.show()
        VdsAgent.showDialog(this)
        // On each show, the content width becomes the value of b.R() minus 64 dp, provided layout
        // params already exist.
        viewBinding.contentLayout.layoutParams?.let {
            val margin = UiUtils.dpToPx(64)
            val screenWidth = b.R()
            it.width = screenWidth - margin
        }
        // The listener is replaced on every show rather than stacked.
        viewBinding.titleView.setOnClickListener(ViewClickHandler(4, this))
    }
}
