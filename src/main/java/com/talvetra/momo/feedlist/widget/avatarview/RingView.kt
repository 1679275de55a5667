/*
 * Draws one stroked oval ring in the configured color and width. Diameter, width and color come
 * from styled attributes and can later be replaced with setters. Each onDraw rebuilds the ring
 * rectangle from the measured size. If the diameter in dp is smaller than the view width in dp, it
 * fits the ring to that diameter; otherwise it insets the ring from the view edges by the ring
 * width.
 */
package com.talvetra.momo.feedlist.widget.avatarview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.talvetra.momo.android.R
import app.cache.DisplayMetricsHolder

/**
 * 光环
 */
open class RingView(context: Context, attrs: AttributeSet) : View(context, attrs, 0) {

    /**
     * Rebuilt on every draw, so any value set from outside is overwritten.
     */
    @JvmField
    var ringRect: RectF? = null
    @JvmField
    var diameter: Float = 0f// 头像直径
    @JvmField
    var ringWidth: Float = 0.toFloat()// 光环宽度
    @JvmField
    var ringColor: Int = 0// 光环颜色
    @JvmField
    var ringPaint: Paint

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RingCircleView)
        // Read as an integer in dp with a default of 45, then stored as a float.
        diameter = typedArray.getInteger(R.styleable.RingCircleView_ring_diameter, 45).toFloat()
        ringWidth = typedArray.getFloat(R.styleable.RingCircleView_ring_width, 1f)
        ringColor = typedArray.getColor(R.styleable.RingCircleView_ring_color, context.resources.getColor(R.color.gray))
        typedArray.recycle()

        ringPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        ringPaint.isAntiAlias = true

        // Makes sure onDraw runs, so the ring gets painted.
        setWillNotDraw(false)
    }

    fun getRingWidth(): Float {
        return ringWidth
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val measureWidth = measuredWidth
        val measureHeight = measuredHeight
        var isExact = false
        // When the diameter is smaller than the width in dp, the ring is centred. Example: 150px
        // wide at density 3 gives 50; diameter 45 gives offset 7.5 and left 8.5 with width 1.
        if (this.diameter > 0) {
            var maxWidth = 0
            if (measureWidth >= 0) {
                // Adding 0.5 before truncating rounds the width in dp to the nearest whole number.
                maxWidth = (measureWidth / DisplayMetricsHolder.getDisplayMetrics().density + 0.5f).toInt()
            }

            if (this.diameter < maxWidth) {
                isExact = true
                val ringW = this.ringWidth
                // Half of the pixel width left over beside a ring of this diameter; top reuses
                // this horizontal offset, so the ring is only centred vertically when the view is
                // square.
                val offset = (measureWidth.toFloat() - this.diameter * DisplayMetricsHolder.getDisplayMetrics().density) / 2f
                val left = offset + ringW
                val top = left
                val right = measureWidth.toFloat() - ringW - offset
                val bottom = measureHeight.toFloat() - ringW - offset
                this.ringRect = RectF(left, top, right, bottom)
            }
        }

        // Covers a diameter of zero or less, or one not smaller than the width in dp: the oval
        // fills the view, inset on each side by the ring width.
        if (!isExact) {
            val ringW = this.ringWidth
            val left = ringW
            val top = ringW
            val right = measureWidth.toFloat() - ringW
            val bottom = measureHeight.toFloat() - ringW
            this.ringRect = RectF(left, top, right, bottom)
        }

        // Copies the base paint, so the stroke settings go on a fresh Paint each draw and the
        // ringPaint field itself stays unchanged.
        val ringPaint = Paint(this.ringPaint)
        ringPaint.style = Paint.Style.STROKE
        ringPaint.strokeWidth = this.ringWidth
        ringPaint.color = this.ringColor
        canvas.drawOval(this.ringRect!!, ringPaint)
    }

    fun setDiameter(diameter: Float) {
        this.diameter = diameter
    }

    fun setRingColor(ringColor: Int) {
        this.ringColor = ringColor
    }

    fun setRingWidth(ringWidth: Float) {
        this.ringWidth = ringWidth
    }
}
