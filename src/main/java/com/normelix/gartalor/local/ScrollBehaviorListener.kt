package com.normelix.gartalor.local

import androidx.recyclerview.widget.RecyclerView

/**
 * Tells [listener] to hide its bars while a list scrolls down and to show them again when it
 * scrolls up or comes back to the top.
 */
class ScrollBehaviorListener(private val listener: HideScrollListener) : RecyclerView.OnScrollListener() {

    interface HideScrollListener {
        fun onHide()
        fun onShow()
    }

    private var scrolled = 0
    private var visible = true

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (!recyclerView.canScrollVertically(-1)) {
            show()
            scrolled = 0
            return
        }
        if ((dy > 0 && scrolled < 0) || (dy < 0 && scrolled > 0)) {
            scrolled = 0
        }
        scrolled += dy
        if (scrolled > THRESHOLD && visible) {
            visible = false
            listener.onHide()
            scrolled = 0
        } else if (scrolled < -THRESHOLD) {
            show()
            scrolled = 0
        }
    }

    private fun show() {
        if (!visible) {
            visible = true
            listener.onShow()
        }
    }

    companion object {
        private const val THRESHOLD = 20
    }
}
