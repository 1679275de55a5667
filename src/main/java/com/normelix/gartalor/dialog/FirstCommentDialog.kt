/*
 * Shows a centered dialog for a first comment, filled from FirstCommentData. init inflates the
 * layout and finds the views. onCreate sizes the window as a dialog-width card and copies in the
 * data's title, subtitle and cover image, then wires the know button. For any field that is null
 * or blank, the layout's own content is left in place.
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
import com.galravan.photonim.imbase.session.ViewClickDispatcher
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FirstCommentData
import app.color.DebouncedClickListener
import app.color.FlagHolder
import app.dimen.UiUtils
import screen.ScreenUtils

class FirstCommentDialog constructor(activity: Activity, data: FirstCommentData?) :
    AppCompatDialog(activity, DEFAULT_VALUE) {
    /**
     * These views are nullable because findViewById returns null when the layout lacks the id;
     * knowButton is later dereferenced with !! and so must be present in the layout.
     */
    val knowButton: Button?
    val titleView: TextView?
    val subTitleView: TextView?
    val topImageView: AppCompatImageView?
    private val data: FirstCommentData?

    init {
        this.data = data
        val contentView = View.inflate(
            activity,
            R.layout.first_commet_dialog_layout,
            null,
        )
        setContentView(contentView)
        knowButton = contentView.findViewById(R.id.know)
        titleView = contentView.findViewById(R.id.title)
        subTitleView = contentView.findViewById(R.id.sub_title)
        topImageView = contentView.findViewById(R.id.top_image)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setGravity(Gravity.CENTER)
        window?.attributes?.width = ScreenUtils.getDialogWidth()
        window?.attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        FlagHolder.checkFlagAlt()
        // A null data object makes each of these blank checks true, so nothing in the layout is
        // overwritten.
        if (!data?.firstTitle.isNullOrBlank()) {
            titleView?.text = data?.firstTitle
        }

        if (!data?.secondTitle.isNullOrBlank()) {
            subTitleView?.text = data?.secondTitle
        }

        if (!data?.cover.isNullOrBlank()) {
            topImageView?.apply {
                UiUtils.loadImage(data?.cover, this)
            }
        }
        // Taps go through DebouncedClickListener before reaching a ViewClickDispatcher built with
        // this dialog.
        knowButton!!.setOnClickListener(
            DebouncedClickListener(ViewClickDispatcher(3, this))
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
