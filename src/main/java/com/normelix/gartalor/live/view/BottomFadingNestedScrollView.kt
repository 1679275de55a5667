/*
 * A NestedScrollView whose top fading edge strength is always zero, so only the bottom edge can
 * fade when fading edges are enabled.
 */
package com.normelix.gartalor.live.view

import android.content.Context
import android.util.AttributeSet

class BottomFadingNestedScrollView(
    context: Context,
    attrs: AttributeSet?
) :
    androidx.core.widget.NestedScrollView(context, attrs) {

    override fun getTopFadingEdgeStrength(): Float {
        return 0f
    }
}
