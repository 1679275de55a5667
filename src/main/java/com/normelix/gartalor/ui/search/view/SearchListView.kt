/*
 * A vertical LinearLayout for placing search topic items in rows: it holds the item list, a 14sp
 * TextView, and spacing values converted from dp, and it builds horizontal row containers, each
 * with a 15dp top margin.
 */
package com.normelix.gartalor.ui.search.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import dimen.DensityUtils
import com.normelix.gartalor.ui.search.bean.SearchTopic

class SearchListView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {
    var items: List<SearchTopic.SearchTopicItem>? = null
    val textView: TextView = TextView(context)
    /**
     * Both spacings are 12dp, converted to pixels once at construction using this context's
     * density.
     */
    val itemSpacing = DensityUtils.dpToPx(context, 12f)
    val lineSpacing = DensityUtils.dpToPx(context, 12f)
    val itemTextSize = 14f
    var shouldMeasure = true

    init {
        orientation = LinearLayout.VERTICAL
        textView.textSize = 14f
    }

    fun createRow(): LinearLayout {
        // Each row spans the full width and takes the height of its content.
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.topMargin = DensityUtils.dpToPx(context, 15f)
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.layoutParams = lp
        return row
    }
}
