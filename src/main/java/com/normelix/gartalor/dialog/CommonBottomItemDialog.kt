/*
 * Builds a bottom sheet that lists one tappable row for each ActionOption returned by getItems.
 * bindViews creates an empty vertical container. onCreate then fills it with
 * CommonBottomActionItemView rows and attaches it to contentContainer, so bindViews has to have
 * run before onCreate or itemContainer stays null and no rows appear. A zero in an option's color,
 * iconRes or tag means "use the default", which is why DEFAULT_VALUE is 0.
 */
package com.normelix.gartalor.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import app.click.ActionClickListener2
import app.click.ActionOption
import com.normelix.gartalor.R
import app.dimen.UiUtils

/**
 * 底部图标按钮弹窗
 */
abstract class CommonBottomItemDialog(context: Activity) :
    CommonBaseBottomSheetDialog(
        context
    ) {
    private var itemContainer: LinearLayoutCompat? = null
    abstract fun getItems(): List<ActionOption>
    abstract fun getOnItemSelected(): (options: Int) -> Unit

    final override fun bindViews(contentView: View) {
        super.bindViews(contentView)
        // The container is created here but only attached to contentContainer at the end of
        // onCreate, after its rows have been added.
        itemContainer = LinearLayoutCompat(activity)
        itemContainer?.apply {
            val containerParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            containerParams.topMargin = UiUtils.dpToPx(12)
            layoutParams = containerParams
            orientation = LinearLayoutCompat.VERTICAL
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = itemContainer
        getItems().forEach {
            val itemView = CommonBottomActionItemView(activity)
            val label = it.label
            val sub = it.subText
            itemView.textView?.text = label
            // A color of 0 falls back to black; any other value is used as an ARGB int.
            val textColor = if (it.color == DEFAULT_VALUE) Color.BLACK else it.color
            itemView.textView?.setTextColor(textColor)
            val icon = it.iconRes
            // Only positive ids load an icon. Its bounds are set from the drawable's minimum size
            // because setCompoundDrawables draws with whatever bounds the drawable already has.
            if (icon > DEFAULT_VALUE) {
                val iconDrawable = ContextCompat.getDrawable(itemView.context, icon)
                iconDrawable?.setBounds(
                    DEFAULT_VALUE, DEFAULT_VALUE, iconDrawable.minimumWidth, iconDrawable.minimumHeight
                )
                itemView.textView?.compoundDrawablePadding = UiUtils.dpToPx(12)
                itemView.textView?.setCompoundDrawables(iconDrawable, null, null, null)
            } else {
                itemView.textView?.setCompoundDrawables(null, null, null, null)
            }
            itemView.textView?.typeface = if (it.bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            // The sub line only becomes visible when there is text. The option's tag doubles as
            // the sub line's color, and a tag of 0 gives black_30.
            if (sub.isNotEmpty()) {
                itemView.subTextView.visibility = View.VISIBLE
                itemView.subTextView.text = sub
                val color =
                    if (it.tag == 0) itemView.context.getColor(R.color.black_30) else it.tag
                itemView.subTextView.setTextColor(color)
            }
            itemView.setOnClickListener(ActionClickListener2(0, this, it))
            // Rows with a sub line are 85dp tall; plain rows are 64dp.
            val sizeHeight = if (sub.isNotEmpty()) 85 else 64
            itemView.layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(sizeHeight))
            container?.addView(itemView)
        }
        itemContainer?.let {
            contentContainer?.addView(it)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
