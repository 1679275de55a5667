package com.normelix.gartalor.local.feed.item.view

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

/**
 * A grid that shows all its rows: it measures itself as tall as its content, so it can sit inside
 * a scrolling list without scrolling on its own.
 */
class AllShowGridView(context: Context?, attrs: AttributeSet?) : GridView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val expandSpec = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, expandSpec)
    }
}
