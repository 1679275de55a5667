/*
 * Extends the base feed list with its own layout, which holds a nested scroll view and a header
 * container. It installs a hidden Material refresh header and passes the header's drag distance to
 * onHeadPull. initViews looks up views in the layout inflated by onAttributesRead, so that
 * inflation must happen first.
 */
package com.normelix.gartalor.local.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import com.normelix.gartalor.R
import com.normelix.gartalor.local.FeedHeadFooterBaseListView
import com.scwang.smart.refresh.header.MaterialHeader

import app.dispatch.MultiDispatchListener
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener

class FeedPullHeadFooterListView(context: Context, attrs: AttributeSet?) :
    FeedHeadFooterBaseListView(context, attrs) {
    var scrollView: androidx.core.widget.NestedScrollView? = null
    var headerInfo: android.widget.FrameLayout? = null

    var onHeadPull: ((dragDistance: Int) -> Unit)? = null
    var onFootPull: ((dragDistance: Int) -> Unit)? = null


    /**
     * The header passed in is not used; a black Material header is always installed instead.
     */
    override fun setRefreshHeader(headerRefreshParams: RefreshHeader?) {
        val header = MaterialHeader(context)
        header.setColorSchemeResources(R.color.black)
        // Alpha 0 keeps the spinner invisible while the pull-to-refresh gesture still works.
        header.alpha = 0f
        smartRefreshLayout?.setRefreshHeader(header)
    }

    override fun onAttributesRead() {
        inflate(context, R.layout.view_feed_pull_head_list, this)
    }

    override fun initViews() {
        super.initViews()

        scrollView = findViewById(R.id.scroll_view)
        headerInfo = findViewById(R.id.header_info)

        smartRefreshLayout?.setOnMultiListener(object : SimpleMultiListener() {
            override fun onHeaderMoving(header: RefreshHeader?, isDragging: Boolean, percent: Float, distance: Int, headerHeight: Int, maxDragHeight: Int) {
                // distance is the header's current pull offset, forwarded on every move, including
                // while the header springs back.
                onHeadPull?.invoke(distance)
            }
        })

        scrollView?.setOnScrollChangeListener(
            MultiDispatchListener(9, this)
        )
    }

    /** Puts [view] into the header area above the list. */
    fun addHeaderView(view: View, lp: ViewGroup.MarginLayoutParams) {
        // Does nothing if called before initViews has found headerInfo.
        headerInfo?.addView(view, lp)
    }
}
