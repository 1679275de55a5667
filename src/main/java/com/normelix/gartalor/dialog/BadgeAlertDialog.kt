/*
 * Shows a centered dialog describing an earned badge, filled from an optional MedalAchieveInfo.
 * Views are looked up in the constructor. Title, subtitle and cover image are applied in onCreate,
 * so the badge data is read when the dialog is created, not when it is constructed. A single
 * button dismisses the dialog.
 */
package com.normelix.gartalor.dialog

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.media.b
import app.color.DebouncedClickListener
import app.dimen.UiUtils
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.MedalAchieveInfo

class BadgeAlertDialog(
    activity: Activity,
    val achieveInfo: MedalAchieveInfo?
) : AppCompatDialog(activity, DEFAULT_THEME) {

    companion object {
        private const val DEFAULT_THEME = 0
    }

    /**
     * These fields are nullable because findViewById results are stored as they are; a layout that
     * lacks an id leaves that field null.
     */
    val knowButton: Button?
    val titleView: TextView?
    val subTitleView: TextView?
    val topImageView: AppCompatImageView?

    init {
        val inflate = View.inflate(activity, R.layout.badge_alert_dialog_layout, null)
        setContentView(inflate)
        knowButton = inflate.findViewById(R.id.know)
        titleView = inflate.findViewById(R.id.title)
        subTitleView = inflate.findViewById(R.id.sub_title)
        topImageView = inflate.findViewById(R.id.top_image)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setGravity(Gravity.CENTER)
        window?.attributes?.width = b.R()
        window?.attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT

        // Each value is applied only when it is non-null and not blank. For example, a null
        // achieveInfo or a name of "  " keeps whatever title the layout already holds.
        val badgeInfo = achieveInfo?.badgeInfo
        val name = badgeInfo?.name
        if (null != name && !name.isBlank()) {
            titleView?.text = name
        }

        val desc = badgeInfo?.desc
        if (null != desc && !desc.isBlank()) {
            subTitleView?.text = desc
        }

        val cover = badgeInfo?.cover
        if (null != cover && !cover.isBlank()) {
            if (topImageView != null) {
                UiUtils.loadImage(cover, topImageView)
            }
        }

        // Unlike the other views, this button is asserted non-null, so a layout without the know
        // id makes onCreate throw NullPointerException.
        knowButton!!.setOnClickListener(DebouncedClickListener {
            dismiss()
        })

    }

}
