/*
 * A ViewPager whose noScroll flag makes canScroll return false, so child views are not checked for
 * horizontal scrolling before the pager intercepts a drag.
 */
package com.normelix.gartalor.local.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class ParentViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    //为 true 时 canScroll 始终返回 false
    var noScroll = false

    override fun canScroll(v: View?, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
        if (noScroll) return false
        return super.canScroll(v, checkV, dx, x, y)
    }
}
