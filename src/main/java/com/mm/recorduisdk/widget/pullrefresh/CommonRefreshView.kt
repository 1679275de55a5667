/*
 * A pull-to-load indicator view: it inflates a load-more layout with a label and an icon, slides
 * it down as the user drags, and changes the label once the drag reaches full progress. The parent
 * refresh layout feeds it drag updates through onRefreshProgress and onDragRelease. start and stop
 * then bracket the loading phase, and rotateAnimator is the shared state that isRunning reports.
 */
package com.mm.recorduisdk.widget.pullrefresh

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.mm.recorduisdk.R

class CommonRefreshView(context: Context?, mRefreshLayout: MomoPullRefreshLayout?) : AbstractRefreshView(
    context, mRefreshLayout) {
    var rotateAnimator: ObjectAnimator? = null
    var pullOffset = 0
    var loadMoreView: View? = null
    var loadingText: TextView? = null
    var loadingIcon: ImageView? = null

    init {
        val inflater = LayoutInflater.from(this.context)
        loadMoreView = inflater.inflate(
            R.layout.layout_common_load_more,
            this,
            false
        )
        loadingText = if (loadMoreView != null) loadMoreView!!.findViewById(R.id.loading_more_text) else null
        loadingIcon = if (loadMoreView != null) loadMoreView!!.findViewById(R.id.loading_more_icon) else null
        addView(loadMoreView)
    }

    override fun onPullOffset(offset: Int) {}

    override fun onRefreshProgress(offset: Int, maxPullOffset: Int) {
        // Offsets arrive as deltas and are summed here, so the translation follows the total drag
        // so far.
        pullOffset += offset
        val length = if (loadMoreView != null) loadMoreView!!.height else 0
        val maxOffset = spinnerFinalOffset[0].toFloat()
        // Maps the total drag to a translation: with a height of 100 and a maxOffset of 200, a
        // drag of 0 gives -100 (fully above) and a drag of 200 gives 50.
        if (loadMoreView != null) loadMoreView!!.translationY =
            (pullOffset / maxOffset * (length + maxOffset) / 2 - length)
    }

    override fun onDragRelease(progress: Float, released: Boolean) {
        if (loadingText != null) {
            loadingText!!.text = if (progress >= 1) "正在加载..." else "下拉加载更多"
        }
    }

    override fun isRunning(): Boolean {
        return rotateAnimator != null && rotateAnimator!!.isRunning
    }

    /**
     * Cancels any earlier animator before building a new one so rotations never stack; the new one
     * spins the icon from 0 to 360 degrees every 600 ms without end.
     */
    override fun start() {
        if (rotateAnimator != null) {
            rotateAnimator!!.cancel()
        }
        if (loadingIcon != null) {
            loadingIcon!!.visibility = View.VISIBLE
        }
        rotateAnimator =
            ObjectAnimator.ofFloat(loadingIcon, ROTATION, 0f, 360f)
        if (rotateAnimator != null) {
            rotateAnimator!!.repeatCount = ValueAnimator.INFINITE
        }
        if (rotateAnimator != null) {
            rotateAnimator!!.duration = 600
        }
        if (rotateAnimator != null) {
            rotateAnimator!!.repeatMode = ValueAnimator.RESTART
        }
        if (rotateAnimator != null) {
            rotateAnimator!!.start()
        }
    }

    override fun stop() {
        if (loadingText != null) {
            loadingText!!.text = "下拉加载更多"
        }
        if (rotateAnimator != null) {
            rotateAnimator!!.cancel()
        }
        if (loadingIcon != null) {
            loadingIcon!!.visibility = View.GONE
        }
    }
}
