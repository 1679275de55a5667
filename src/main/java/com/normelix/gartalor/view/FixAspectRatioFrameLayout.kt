/*
 * Lays out its children in a box whose width-to-height ratio comes from the aspectRatio attribute
 * or from setAspectRatio. When a ratio above zero is set, an AspectRatioCalculator holds it, and
 * onMeasure fits that ratio inside the parent's constraints, clamps the height between the
 * optional min and max, and hands both sizes to the superclass. Without a ratio, measuring is left
 * wholly to the superclass.
 */
package com.normelix.gartalor.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.normelix.gartalor.R
import com.mm.recorduisdk.widget.RoundCornerFrameLayout
import common.view.layout.ratio.AspectRatioCalculator

class FixAspectRatioFrameLayout(context: Context, attrs: AttributeSet) : RoundCornerFrameLayout(context, attrs) {
    private var aspectRatioCalculator: AspectRatioCalculator? = null
    private var aspectRatio: Double = 0.0
    /**
     * Both height limits are -1 when the attribute is unset; onMeasure ignores any value of zero
     * or less.
     */
    private var minCalHeight: Int = 0
    private var maxCalHeight: Int = 0

    /**
     * Rejects NaN, infinite, non-positive and unchanged ratios, so a ratio once set can be
     * replaced but never cleared to fall back to plain measuring.
     */
    fun setAspectRatio(aspectRatio: Double) {
        if (aspectRatio.isInfinite() || aspectRatio.isNaN())
            return
        if (this.aspectRatio != aspectRatio && aspectRatio > 0) {
            this.aspectRatio = aspectRatio
            this.aspectRatioCalculator = AspectRatioCalculator(aspectRatio)
            requestLayout()
        }
    }

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.FixAspectRatioLayout)
        // The default 0 leaves aspectRatioCalculator null, so onMeasure defers to the superclass.
        aspectRatio = attributes.getFloat(R.styleable.FixAspectRatioLayout_aspectRatio, 0.0f).toDouble()
        minCalHeight = attributes.getDimensionPixelSize(
            R.styleable.FixAspectRatioLayout_minCalHeight,
            -1
        )
        maxCalHeight = attributes.getDimensionPixelSize(
            R.styleable.FixAspectRatioLayout_maxCalHeight,
            -1
        )
        attributes.recycle()

        // An unset maxCalHeight (-1) leaves minCalHeight free, as in onMeasure. A set one must be at
        // least minCalHeight.
        require(maxCalHeight <= 0 || minCalHeight <= maxCalHeight) {
            "minCalHeight cannot be larger than maxCalHeight"
        }
        if (aspectRatio > 0) {
            this.aspectRatioCalculator = AspectRatioCalculator(aspectRatio)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (aspectRatioCalculator != null) {
            val aspectRatio = this.aspectRatioCalculator!!.aspectRatio

            val widthMode = MeasureSpec.getMode(widthMeasureSpec)
            var widthSize = MeasureSpec.getSize(widthMeasureSpec)
            val heightMode = MeasureSpec.getMode(heightMeasureSpec)
            var heightSize = MeasureSpec.getSize(heightMeasureSpec)

            // An unspecified dimension is treated as unbounded, so it never wins the min
            // comparisons below.
            if (widthMode == MeasureSpec.UNSPECIFIED)
                widthSize = Integer.MAX_VALUE
            if (heightMode == MeasureSpec.UNSPECIFIED)
                heightSize = Integer.MAX_VALUE
            // With both sizes fixed the ratio is not applied; the given sizes pass through
            // unchanged.
            if (heightMode == MeasureSpec.EXACTLY && widthMode == MeasureSpec.EXACTLY) {
                // Keep the same with super
                aspectRatioCalculator!!.measuredWidth = widthSize
                aspectRatioCalculator!!.measuredHeight = heightSize
            } else if (heightMode == MeasureSpec.EXACTLY) {
                // Height is fixed, so width is height times ratio capped by the available width,
                // and height is recomputed from that width: height 300, ratio 1.5, width up to 600
                // gives width 450 and height 300; width up to 400 gives width 400 and height 266.
                val choosenWidth = Math.min(widthSize.toDouble(), heightSize * aspectRatio).toInt()
                aspectRatioCalculator!!.measuredWidth = choosenWidth
                aspectRatioCalculator!!.measuredHeight = (choosenWidth / aspectRatio).toInt()
            } else if (widthMode == MeasureSpec.EXACTLY) {
                // Mirror case: width 600, ratio 2 and height up to 200 gives min(200, 300) = 200
                // and width 400.
                val choosenHeight = Math.min(heightSize.toDouble(), widthSize / aspectRatio).toInt()
                aspectRatioCalculator!!.measuredHeight = choosenHeight
                aspectRatioCalculator!!.measuredWidth = (choosenHeight * aspectRatio).toInt()
            } else {
                // Neither side fixed, so this takes the largest box of the ratio that fits: width
                // 1000, height 400, ratio 2, and 1000 exceeds 800, so height is 400 and width 800.
                if (widthSize > heightSize * aspectRatio) {
                    aspectRatioCalculator!!.measuredHeight = heightSize
                    aspectRatioCalculator!!.measuredWidth = (heightSize * aspectRatio).toInt()
                } else {
                    aspectRatioCalculator!!.measuredWidth = widthSize
                    aspectRatioCalculator!!.measuredHeight = (widthSize / aspectRatio).toInt()
                }
            }

            val width = aspectRatioCalculator!!.measuredWidth
                ?: throw IllegalStateException("You need to run measure() before trying to get measured dimensions")
            var height = aspectRatioCalculator!!.measuredHeight
                ?: throw IllegalStateException("You need to run measure() before trying to get measured dimensions")

            // The clamps change only the height after the width is chosen, so a clamped box no
            // longer matches the ratio.
            if (minCalHeight > 0 && height < minCalHeight)
                height = minCalHeight

            if (maxCalHeight in 1 until height)
                height = maxCalHeight

            // Both results go to the superclass as EXACTLY specs.
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(
                    width,
                    MeasureSpec.getMode(View.MeasureSpec.EXACTLY)
                ),
                MeasureSpec.makeMeasureSpec(
                    height,
                    MeasureSpec.getMode(View.MeasureSpec.EXACTLY)
                )
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
