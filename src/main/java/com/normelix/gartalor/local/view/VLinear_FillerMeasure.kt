/*
 * Horizontal row container that measures its children from left to right against a shrinking width
 * budget. It can hold back one chosen child so that child is measured last with whatever width is
 * left. onMeasure sizes the row from the children's widths, heights and padding. onLayout then
 * uses those measured sizes: it packs a leading run of left-gravity children from the left edge
 * and every later child from the right edge.
 */
package com.normelix.gartalor.local.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import app.dimen.UiUtils
import com.normelix.gartalor.R

class VLinear_FillerMeasure(
    context: Context, attrs: AttributeSet?
) : LinearLayoutCompat(context, attrs) {
    // Index of the child that is measured last and gets the remaining width
    private var fillerIndex = -1

    /**
     * Only the first attribute of the styleable is read. With no attrs or no value the index stays
     * -1, which turns off the filler path in onMeasure.
     */
    init {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.VLinear_FillerMeasure, 0, 0)
            fillerIndex = array.getInt(0, -1)
            array.recycle()
        }
    }

    private fun layoutChildVertically(child: View, childParams: LayoutParams, start: Int, end: Int) {
        var top: Int
        var bottom: Int
        // Keeps only the vertical bits of the child's gravity: 16 centers the child, 80 aligns it
        // to the bottom, and any other value aligns it to paddingTop. For example, height 100, top
        // padding 10, bottom padding 20, child 30 tall: center is 45, so top is 30 and bottom is
        // 60.
        val gravity = childParams.gravity and 112
        if (gravity == 16) {
            val center = ((measuredHeight + paddingTop) - paddingBottom) / 2
            top = center - child.measuredHeight / 2
            bottom = center + child.measuredHeight / 2
        } else if (gravity == 80) {
            bottom = measuredHeight - paddingBottom
            top = bottom - child.measuredHeight
        } else {
            top = paddingTop
            bottom = top + child.measuredHeight
        }
        child.layout(start, top, end, bottom)
    }

    /**
     * Measures one child with remainWidth as its width budget and h as its height limit, and
     * returns the width it uses including both margins. A GONE child is not measured and costs 0.
     */
    private fun measureChildWidth(childIndex: Int, remainWidth: Int, h: Int): Int {
        val cAt = getChildAt(childIndex)
        if (cAt.visibility == View.GONE) {
            return 0
        }
        val lp = getChildAt(childIndex).layoutParams as LayoutParams
        val rw = remainWidth - lp.leftMargin - lp.rightMargin
        // An explicit width is kept only if it is positive and smaller than the budget left after
        // margins; wrap, match and oversized widths all become AT_MOST that budget. For example,
        // budget 200 with margins 8 and 8: width 100 gives EXACTLY 100, and width 300 gives
        // AT_MOST 184.
        val ww: Int = if (lp.width in 1 until rw) {
            MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
        } else {
            MeasureSpec.makeMeasureSpec(rw, MeasureSpec.AT_MOST)
        }
        // When h is 0, a wrap-height child gets spec 0 (UNSPECIFIED), while a MATCH_PARENT child
        // is measured EXACTLY 0 tall.
        val wh: Int = if (lp.height > 0) {
            MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
        } else if (lp.height == LayoutParams.MATCH_PARENT) {
            MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
        } else if (h > 0) {
            MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST)
        } else {
            0
        }
        getChildAt(childIndex).measure(ww, wh)
        return lp.leftMargin + getChildAt(childIndex).measuredWidth + lp.rightMargin
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val childCount = childCount
        val contentLeft = paddingLeft
        val contentRight = measuredWidth - paddingRight
        var contentLeft2 = contentLeft
        var loopIndex = 0
        // The loop stops at the first child whose horizontal gravity is not LEFT, so only a
        // leading run is packed from the left. GONE children inside that run are skipped but do
        // not end it.
        while (loopIndex < childCount && (getChildAt(loopIndex).layoutParams as LayoutParams).gravity and 7 == Gravity.LEFT) {
            val child = getChildAt(loopIndex)
            if (child.visibility != View.GONE) {
                val childParams = child.layoutParams as LayoutParams
                layoutChildVertically(
                    getChildAt(loopIndex),
                    childParams,
                    contentLeft2 + childParams.leftMargin,
                    (contentLeft2 + childParams.leftMargin) + getChildAt(loopIndex).measuredWidth
                )
                contentLeft2 += childParams.leftMargin + getChildAt(loopIndex).measuredWidth + childParams.rightMargin
            }
            loopIndex++
        }
        // Every child from the last one back to where the left run ended is placed right to left
        // from the right padding edge. When all children were in the left run, the guard below
        // skips this loop.
        var loopIndex2 = childCount - 1
        var contentRight2 = contentRight
        if (loopIndex <= loopIndex2) {
            while (true) {
                val child = getChildAt(loopIndex2)
                if (child.visibility != View.GONE) {
                    val childParams = child.layoutParams as LayoutParams
                    layoutChildVertically(
                        child,
                        childParams,
                        (contentRight2 - child.measuredWidth) - childParams.rightMargin,
                        contentRight2 - childParams.rightMargin
                    )
                    contentRight2 -= childParams.leftMargin + child.measuredWidth + childParams.rightMargin
                }
                if (loopIndex2 == loopIndex) {
                    break
                }
                loopIndex2--
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxHeight: Int
        if (isInEditMode) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val childCount = childCount
        val availableWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val availableHeight = MeasureSpec.getSize(heightMeasureSpec) - paddingBottom - paddingTop
        // Height comes from the children when the spec leaves no room or this view wraps its
        // height; otherwise the spec's height is used.
        if (availableHeight <= 0 || layoutParams.height == LayoutParams.WRAP_CONTENT) {
            var widthUsed = 0
            // Children other than the filler are measured first with no height limit, and each one
            // shrinks the budget. The filler then gets what is left and at most 100dp of height.
            // For example, width 300, A fixed at 80, filler B, and C wrapping to 60: B is offered
            // AT_MOST 160.
            if (fillerIndex != -1) {
                var j = 0
                var wr = availableWidth
                maxHeight = 0
                while (j < childCount) {
                    if (j != fillerIndex) {
                        val cw = measureChildWidth(j, wr, 0)
                        wr -= cw
                        widthUsed += cw
                        val ch = getChildAt(j).measuredHeight
                        if (ch > maxHeight) {
                            maxHeight = ch
                        }
                    }
                    j++
                }
                widthUsed += measureChildWidth(fillerIndex, wr, UiUtils.dpToPx(100))
                val ch2 = getChildAt(fillerIndex).measuredHeight
                if (ch2 > maxHeight) {
                    maxHeight = ch2
                }
            } else {
                var wr = availableWidth
                maxHeight = 0
                for (j in 0 until childCount) {
                    val cw = measureChildWidth(j, wr, 0)
                    wr -= cw
                    widthUsed += cw
                    if (getChildAt(j).measuredHeight > maxHeight) {
                        maxHeight = getChildAt(j).measuredHeight
                    }
                }
            }
            // The summed child width is used only when this view wraps its width and some width
            // was used; otherwise the spec's width is taken.
            if (widthUsed <= 0 || layoutParams.width != LayoutParams.WRAP_CONTENT) {
                setMeasuredDimension(
                    MeasureSpec.getSize(widthMeasureSpec),
                    paddingTop + maxHeight + paddingBottom
                )
                return
            } else {
                setMeasuredDimension(
                    paddingLeft + widthUsed + paddingRight,
                    paddingTop + maxHeight + paddingBottom
                )
                return
            }
        } else if (fillerIndex != -1) {
            var rw = availableWidth
            var widthUsed2 = 0
            var j2 = 0
            while (j2 < childCount) {
                if (j2 != fillerIndex) {
                    val cw2 = measureChildWidth(j2, rw, availableHeight)
                    rw -= cw2
                    widthUsed2 += cw2
                }
                j2++
            }
            var widthUsed3 = widthUsed2 + measureChildWidth(fillerIndex, rw, availableHeight)
            getChildAt(fillerIndex).measuredHeight
            maxHeight = widthUsed3
        } else {
            var rw = availableWidth
            maxHeight = 0
            for (j in 0 until childCount) {
                val cw = measureChildWidth(j, rw, availableHeight)
                rw -= cw
                maxHeight += cw
            }
        }
        if (maxHeight <= 0 || layoutParams.width != LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec)
            )
        } else {
            setMeasuredDimension(
                paddingLeft + maxHeight + paddingRight,
                MeasureSpec.getSize(heightMeasureSpec)
            )
        }
    }
}
