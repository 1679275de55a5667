/*
 * Presents version-update text from a VersionTipVo in a bottom sheet whose cancel and confirm
 * buttons both just dismiss it.
 */
package com.normelix.gartalor.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.VersionTipVo

class UpdateVersionBottomSheetDialog(activity: Activity, val versionTip: VersionTipVo?) : BottomSheetDialog(activity, R.style.TransparentBottomSheetDialog) {

    private var cancelView: TextView? = null
    private var titleView: TextView? = null
    private var contentView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    init {
        val view = View.inflate(activity, R.layout.dialog_bottom_update_version, null)
        setContentView(view)
        cancelView = view.findViewById(R.id.text_cancel)
        cancelView?.setOnClickListener { dismiss() }
        titleView = view.findViewById(R.id.title)
        contentView = view.findViewById(R.id.content)
        view.findViewById<TextView>(R.id.text_ok)?.setOnClickListener { dismiss() }
        // With a null versionTip, both texts are set to null, which leaves the views empty.
        titleView?.text = versionTip?.title
        contentView?.text = versionTip?.content
        // A null versionTip counts as a forced update, so the cancel option shows only when a tip
        // exists and its forceUpdate is false.
        val forceUpdate = versionTip == null || versionTip.forceUpdate
        cancelView?.visibility = if (forceUpdate) View.GONE else View.VISIBLE
    }
}
