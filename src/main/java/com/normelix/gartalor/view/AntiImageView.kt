/*
 * Installs one draw filter on the canvas in onDraw before the stock image drawing runs, so the
 * paints used for the image get the extra flags.
 */
package com.normelix.gartalor.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.DrawFilter
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.util.AttributeSet
import android.widget.ImageView

/**
 * ImageView that draws with anti-aliasing and bitmap filtering.
 */
class AntiImageView(context: Context, attributeSet: AttributeSet?): ImageView(context, attributeSet, -1)  {
    /**
     * Clears no paint flags and adds both flags to each paint drawn through it.
     */
    private val drawFilter: DrawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    override fun onDraw(canvas: Canvas) {
        canvas.drawFilter = drawFilter
        super.onDraw(canvas)
    }
}
