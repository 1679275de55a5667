/*
 * Bottom-sheet dialog listing the ActionOption.PUBLIC_ONLY and PRIVATE_ONLY choices as item views.
 * The item matching the current selectedMode and openShare pair is shown checked. Clicks on an
 * item go to ClickHandler, and check changes go to LimitToggleAction. selectCallback passes ids
 * 16, 17 or 18 to optionListener and then closes the dialog. bindViews creates the vertical option
 * container inside contentContainer.
 */
package com.normelix.gartalor.local.feed.detail.dialog

import android.app.Activity
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import app.click.ActionOption
import app.dimen.UiUtils
import app.feed.listeners.ClickHandler
import app.feed.listeners.LimitToggleAction
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.dialog.CommonBaseBottomSheetDialog
import com.normelix.gartalor.dialog.FeedCommonBottomActionItemView

class FeedDetailLimitDialog(
    context: Activity,
    private val selectedMode: Int,
    private val openShare: Boolean
) : CommonBaseBottomSheetDialog(context) {
    var optionListener: OptionSelectListener? = null
    private var optionContainer: LinearLayoutCompat? = null

    init {
        val container = optionContainer
        val options = listOf(ActionOption.PUBLIC_ONLY, ActionOption.PRIVATE_ONLY)
        for (option in options) {
            val itemView = FeedCommonBottomActionItemView(activity)
            itemView.titleView.text = option.label
            // An iconRes of 0 or below leaves the item without an icon.
            if (option.iconRes > 0) {
                itemView.iconView.setImageResource(option.iconRes)
            }
            itemView.titleView.typeface = if (option.bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            val subText = option.subText
            // An empty subText leaves the description view untouched, so neither its visibility
            // nor its colour is set.
            if (subText.length > 0) {
                itemView.descView.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(itemView.descView, View.VISIBLE)
                itemView.descView.text = subText
                // A tag of 0 means no custom colour, so black_30 is used instead.
                val subColor = option.tag
                itemView.descView.setTextColor(
                    if (subColor == 0) itemView.context.getColor(R.color.black_30) else subColor
                )
            }
            itemView.setOnClickListener(
                ClickHandler(this, itemView, option, 0)
            )
            // For example, selectedMode 5 with openShare true checks only id 16, and selectedMode
            // 1 with openShare false checks only the fallback item. Any pair matching none of the
            // three conditions leaves every item unchecked.
            when (option.actionId) {
                16 -> {
                    itemView.setId(R.id.feed_detail_limit_option_close)
                    itemView.setChecked(selectedMode == 5 && openShare)
                }

                17 -> {
                    itemView.setId(R.id.feed_detail_limit_option_open)
                    itemView.setChecked(selectedMode == 1 && openShare)
                }

                else -> {
                    itemView.setId(R.id.feed_detail_limit_option_disable_share)
                    itemView.setChecked(selectedMode == 1 && !openShare)
                }
            }
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            itemView.setLayoutParams(ViewGroup.LayoutParams(-1, -2))
            container?.addView(itemView)
            // The listener is set only after setChecked above, so the initial check state is not
            // sent to LimitToggleAction.
            itemView.mOnCheckedChangeListener = LimitToggleAction(this, itemView, option)
        }
    }

    // Forwards a chosen option id to the listener and closes the dialog
    val selectCallback: (Int) -> Unit = { itemId ->
        when (itemId) {
            // Any other id is ignored and the dialog stays open.
            16, 17, 18 -> {
                optionListener?.onOptionSelected(itemId)
                dismiss()
            }
        }
    }

    companion object {
    }

    override fun bindViews(view: View) {
        super.bindViews(view)
        // Orientation 1 is vertical, so options stack top to bottom below a 12 dp top margin
        // converted to pixels.
        optionContainer = LinearLayoutCompat(activity)
        val layoutParams = FrameLayout.LayoutParams(-1, -2)
        layoutParams.topMargin = UiUtils.dpToPx(12)
        optionContainer?.setLayoutParams(layoutParams)
        optionContainer?.setOrientation(1)
        // If contentContainer is null, the safe call skips attaching the container.
        contentContainer?.addView(optionContainer!!)
    }

    /**
     * Receives the chosen option id, 16, 17 or 18, from selectCallback.
     */
    interface OptionSelectListener {
        fun onOptionSelected(optionValue: Int)
    }
}
