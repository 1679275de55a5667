/*
 * Bottom sheet of action rows for a long-pressed comment: bindViews stacks five ReportLineView
 * rows (hug, copy, report, block, delete) in a vertical column inside contentContainer, with
 * report, block and delete hidden at first. The caller sets reportTarget and onReportSubmit, may
 * relabel rows with the set*Action methods, and shows or hides rows with the visibility setters. A
 * tap on any row but delete passes the dialog, that row's reason code and the target to
 * onReportSubmit; the delete row only dismisses.
 */
package com.normelix.gartalor.ui.dialog

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import app.comment.CommentAction
import app.dimen.UiUtils
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.dialog.CommonBaseBottomSheetDialog
import feed.CommentLongPressEvent
import feed.share.FeedDetailBase

class FeedReportDialog(context: FeedDetailBase<*>) : CommonBaseBottomSheetDialog(context) {

    var reportLine: ReportLineView? = null
    var blockLine: ReportLineView? = null
    var deleteLine: ReportLineView? = null
    var hugLine: ReportLineView? = null
    var copyLine: ReportLineView? = null

    /**
     * Each reason stays 0 until a set*Action call copies in a CommentAction code. blockReason has
     * no setter, so the block row sends 0 unless the field is assigned directly.
     */
    var reportReason = DEFAULT_FLAG
    var blockReason = DEFAULT_FLAG
    var hugReason = DEFAULT_FLAG
    var copyReason = DEFAULT_FLAG

    /**
     * This must be set before a hug, copy, report or block row is tapped; their handlers use !!,
     * so a null target throws NullPointerException.
     */
    var reportTarget: CommentLongPressEvent? = null
    /**
     * With no callback, taps do nothing. These taps don't dismiss the sheet, so the callback must
     * close it if needed.
     */
    var onReportSubmit: ((FeedReportDialog, Int, CommentLongPressEvent) -> Unit)? = null


    override fun bindViews(view: View) {
        super.bindViews(view)
        val layout = LinearLayoutCompat(this.activity)
        layout.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        layout.orientation = LinearLayoutCompat.VERTICAL

        hugLine = ReportLineView(this.activity)
        val  hugLineLayoutParams = LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(62))
        // Only the first row gets a top margin, which spaces the whole list 12dp from the
        // container top.
        hugLineLayoutParams.topMargin = UiUtils.dpToPx(12)
        hugLine?.layoutParams = hugLineLayoutParams
        hugLine?.setItem(R.drawable.ic_report_hug, Color.BLACK, "送出抱抱")
        layout.addView(hugLine)

        copyLine = ReportLineView(this.activity)
        val copyLineLayoutParams = LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(62))
        copyLine?.layoutParams = copyLineLayoutParams
        copyLine?.setItem(R.drawable.ic_profile_copy_info, Color.BLACK, "复制评论")
        layout.addView(copyLine)


        reportLine = ReportLineView(this.activity)
        val reportLineLayoutParams = LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(62))
        reportLine?.layoutParams = reportLineLayoutParams
        reportLine?.setItem(R.drawable.ic_report_report, Color.BLACK, "举报")
        reportLine?.let {
            // Each visibility change is paired with VdsAgent.onSetViewVisibility, and every setter
            // below keeps the two calls together.
            it.setVisibility(View.GONE)
            VdsAgent.onSetViewVisibility(it, View.GONE)
        }
        layout.addView(reportLine)



        // Block and delete get no setItem, so they keep whatever text and icon ReportLineView's
        // init gave them.
        blockLine = ReportLineView(this.activity)
        val blockLineLayoutParams = LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(62))
        blockLine?.layoutParams = blockLineLayoutParams
        blockLine?.let {
            it.setVisibility(View.GONE)
            VdsAgent.onSetViewVisibility(it, View.GONE)
        }
        layout.addView(blockLine)


        deleteLine = ReportLineView(this.activity)
        val deleteLineLayoutParams = LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(62))
        deleteLine?.layoutParams = deleteLineLayoutParams
        deleteLine?.let {
            it.setVisibility(View.GONE)
            VdsAgent.onSetViewVisibility(it, View.GONE)
        }
        layout.addView(deleteLine)



        // contentContainer comes from the base class. If it is null, the rows are built but never
        // added.
        contentContainer?.addView(layout)

        // Handlers read the reason fields at tap time, so set*Action calls made after binding
        // still change what gets sent.
        hugLine?.setOnClickListener {
            onReportSubmit?.invoke(this@FeedReportDialog, hugReason, reportTarget!!)
        }
        copyLine?.setOnClickListener {
            onReportSubmit?.invoke(this@FeedReportDialog, copyReason, reportTarget!!)
        }
        reportLine?.setOnClickListener {
            onReportSubmit?.invoke(this@FeedReportDialog, reportReason, reportTarget!!)
        }
        blockLine?.setOnClickListener {
            onReportSubmit?.invoke(this@FeedReportDialog, blockReason, reportTarget!!)
        }
        deleteLine?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Must run after bindViews: before that hugLine is null, so the label is skipped even though
     * hugReason is still set. The same holds for the copy and report setters.
     */
    fun setHugAction(enum: CommentAction) {
        hugLine?.setItem(enum.iconRes, enum.textColor, enum.label)
        hugReason = enum.code
    }

    fun setCopyAction(enum: CommentAction) {
        copyLine?.setItem(enum.iconRes, enum.textColor, enum.label)
        copyReason = enum.code
    }

    fun setReportAction(enum: CommentAction) {
        reportLine?.setItem(enum.iconRes, enum.textColor, enum.label)
        reportReason = enum.code
    }

    fun hideDeleteLine(){
        deleteLine?.let {
            it.setVisibility(View.GONE)
            VdsAgent.onSetViewVisibility(it, View.GONE)
        }
    }

    /**
     * true gives VISIBLE and false gives GONE, which also frees the row's 62dp instead of leaving
     * a gap.
     */
    fun setBlockLineVisible(isVisible: Boolean) {
        blockLine?.let {
            val visibility = if (isVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
            it.setVisibility(visibility)
            VdsAgent.onSetViewVisibility(it, visibility)
        }
    }

    fun setReportLineVisible(isVisible: Boolean) {
        reportLine?.let {
            val visibility = if (isVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
            it.setVisibility(visibility)
            VdsAgent.onSetViewVisibility(it, visibility)
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
