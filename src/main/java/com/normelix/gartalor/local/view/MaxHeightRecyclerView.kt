/*
 * Caps a RecyclerView's height at a styled maximum by replacing the parent's height spec with an
 * AT_MOST spec.
 */
package com.normelix.gartalor.local.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.normelix.gartalor.R

class MaxHeightRecyclerView(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs) {

    private var maxHeight = 0

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView)
        maxHeight = typedArray.getLayoutDimension(0, maxHeight)
        typedArray.recycle()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // With a max of 300px, a parent spec of EXACTLY 500 becomes AT_MOST 300. A zero or
        // negative value keeps the parent's spec.
        val newHeightSpec = if (maxHeight > 0) View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST ) else heightSpec
        super.onMeasure(widthSpec, newHeightSpec)
    }

}
