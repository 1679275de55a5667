package com.normelix.gartalor.view.recycler

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.recycler.visibility.LoadMoreScrollListener
import com.google.android.flexbox.FlexboxLayoutManager
import com.normelix.gartalor.R

/**
 * A RecyclerView that asks its OnLoadMoreListener for the next page when scrolling comes within
 * visibleThreshold items of the end (LoadMoreScrollListener decides when). isLoading stays true
 * from that call until the caller clears it after the page arrives. maxHeight (attribute), when
 * set, caps the measured height.
 */
class LoadMoreRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    fun interface OnLoadMoreListener {
        fun loadMore()
    }

    var loadMoreListener: OnLoadMoreListener? = null
    var isLoading = false

    /** While false, scrolling near the end asks for no further page. */
    var loadMoreEnabled = true

    /** The same flag as isLoading, under the name some screens use. */
    var isLoadingMore: Boolean
        get() = isLoading
        set(value) {
            isLoading = value
        }

    /** Items from the end at which the next page is asked for. */
    var visibleThreshold = 3

    /** 0 linear, 1 grid, 2 staggered grid, 3 flexbox; taken from the layout manager. */
    var layoutType = 0
        private set
    var isHorizontal = false
        private set
    var reverse = false
        private set

    /** While either is set, no further page is asked for. */
    var headerView: View? = null
    var footerView: View? = null

    private var maxHeight = 0

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.LoadMoreRecyclerView)
            maxHeight = a.getDimensionPixelSize(R.styleable.LoadMoreRecyclerView_maxHeight, 0)
            a.recycle()
        }
        addOnScrollListener(LoadMoreScrollListener(this))
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener?) {
        loadMoreListener = listener
    }

    override fun setLayoutManager(layout: LayoutManager?) {
        super.setLayoutManager(layout)
        when (layout) {
            is GridLayoutManager -> {
                layoutType = 1
                isHorizontal = layout.orientation == GridLayoutManager.HORIZONTAL
                reverse = layout.reverseLayout
            }
            is LinearLayoutManager -> {
                layoutType = 0
                isHorizontal = layout.orientation == LinearLayoutManager.HORIZONTAL
                reverse = layout.reverseLayout
            }
            is StaggeredGridLayoutManager -> {
                layoutType = 2
                isHorizontal = layout.orientation == StaggeredGridLayoutManager.HORIZONTAL
                reverse = layout.reverseLayout
            }
            is FlexboxLayoutManager -> {
                layoutType = 3
                isHorizontal = false
                reverse = false
            }
        }
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val capped = maxHeight > 0 && (MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED ||
            MeasureSpec.getSize(heightSpec) > maxHeight)
        val spec = if (capped) MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) else heightSpec
        super.onMeasure(widthSpec, spec)
    }
}
