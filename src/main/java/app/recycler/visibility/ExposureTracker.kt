/*
 * Tracks which RecyclerView items are exposed on screen and reports them to an ExposureListener.
 * attach stores the view and listener and installs a scroll listener whose callbacks run
 * checkVisibleItems. checkVisibleItems derives the first–last position range from the layout
 * manager, drops and reports positions that left it, then runs checkItemView on each position in
 * the range. checkItemView updates the shared visiblePositions set per item and fills
 * partiallyVisiblePositions, which checkVisibleItems hands to onScrollIdle or onScroll depending
 * on the scroll state and the initial and reportScrollEnabled flags.
 */
package app.recycler.visibility

import android.graphics.Rect
import android.view.View

import androidx.datastore.preferences.protobuf.c1_2
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import app.ui2.ViewUtils2

/**
 * RecyclerView 条目曝光监听，监听在recyclerView或者recyclerView的父容器滚动或滑动
 */
class ExposureTracker {
    var recyclerView: RecyclerView? = null
    var listener: ExposureListener? = null

    //可见的条目索引
    val visiblePositions = HashSet<Int>()
    //条目可见判断的额外偏移量，默认为0
    var visibleOffset = 0
    //条目部分可见的索引
    val partiallyVisiblePositions = HashSet<Int>()

    //是否监听滚动状态
    var reportScrollEnabled = true
    //是否时第一次打开页面
    var initial = true
    //是否允许监听
    val enabled = true

    //添加对recyclerView的scroll的监听
    fun attach(recyclerView: RecyclerView?, listener: ExposureListener?) {
        this.listener = listener
        this.recyclerView = recyclerView
        this.recyclerView?.let {

            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // These three constants are the states RecyclerView reports, so every state
                    // change triggers a check, and the state is passed on to choose between
                    // onScrollIdle and onScroll.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                        || newState == RecyclerView.SCROLL_STATE_DRAGGING
                        || newState == RecyclerView.SCROLL_STATE_SETTLING
                    ) {
                        checkVisibleItems(newState)
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // -1 equals none of the scroll-state constants, so a check from onScrolled
                    // reports a set only while initial is true or reportScrollEnabled is false;
                    // otherwise it just updates per-item visibility.
                    checkVisibleItems(-1)
                }
            })
        }
    }

    //根据scrollState确定监听的类型
    fun checkVisibleItems(scrollState: Int) {

        if (recyclerView != null && recyclerView?.visibility != View.VISIBLE) return
        if (recyclerView != null && recyclerView?.isShown != true) return
        if (recyclerView != null && recyclerView?.getGlobalVisibleRect(Rect()) != true) return
        var first: Int
        var last: Int
        var orientation = -1 //未知的layoutManager时为-1
        val layoutManager = recyclerView?.layoutManager
        val ipList =
            try {
                first = 0
                last = 0
                if (layoutManager is LinearLayoutManager) {
                    first = layoutManager.findFirstVisibleItemPosition()
                    last = layoutManager.findLastVisibleItemPosition()
                    orientation = layoutManager.orientation

                    intArrayOf(first, last)
                }
                else if (layoutManager is GridLayoutManager) {
                    first = layoutManager.findFirstVisibleItemPosition()
                    last = layoutManager.findLastVisibleItemPosition()
                    orientation = layoutManager.orientation

                    intArrayOf(first, last)
                }
                else if (layoutManager is StaggeredGridLayoutManager) {

                    // Each span has its own first and last visible position, and the range takes
                    // the smallest first and the largest last, e.g. firsts [4, 3] and lasts [10,
                    // 12] give 3..12.
                    val spanCount = (layoutManager as StaggeredGridLayoutManager).spanCount

                    val lastVisibleItemPositions = IntArray(spanCount)
                    val visibleItemPositions = IntArray(spanCount)
                    layoutManager.findFirstVisibleItemPositions(visibleItemPositions)
                    layoutManager.findLastVisibleItemPositions(lastVisibleItemPositions)

                    first = visibleItemPositions[0];
                    last = lastVisibleItemPositions[0];

                    for (i in 1 until spanCount) {
                        if (first > visibleItemPositions[i]) first = visibleItemPositions[i]
                    }
                    for (i in 1 until spanCount) {
                        if (last < lastVisibleItemPositions[i]) last = lastVisibleItemPositions[i]
                    }
                    orientation = layoutManager.orientation

                    intArrayOf(first, last)
                } else {
                    // An unrecognised layout manager yields 0..0 with orientation -1, and since
                    // checkItemView only counts vertical or horizontal items, a shown item at
                    // position 0 is then reported as not visible.
                    intArrayOf(first, last)
                }

            } catch (e: Exception) {
                e.printStackTrace()
                c1_2.s(e.message)
                return
            }

        if (ipList.size < 2) return
        c1_2.s("屏幕内可见条目的位置：${ipList[0]}---${ipList[1]}")
        try {//首先更新visiblePositions的value值，取消不可见的
            // An explicit iterator lets entries be removed while walking the set; each position
            // outside the new range is dropped and reported as not visible.
            val iterator = visiblePositions.iterator()
            while (iterator.hasNext()) {
                val integer = iterator.next()
                if (!(integer >= ipList[0] && integer <= ipList[1])) {
                    c1_2.s("屏幕内可见条目的位置：$integer---false")
                    iterator.remove()
                    this.listener?.onItemViewVisible(false, integer)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            c1_2.s(e.message)
            return
        }

        try {
            //清除partiallyVisiblePositions的集合
            this.partiallyVisiblePositions.clear()
            //遍历屏幕内可见的条目，对可见条目再次根据range进行判断，是否完全可见还是部分可见
            val array = ipList
            // partiallyVisiblePositions is cleared and rebuilt on each check, so the same set
            // instance handed to the listener on an earlier call changes as well.
            for (i in array[0]..array[1]) {
                checkItemView(layoutManager?.findViewByPosition(i), i, orientation)
                if (i == array[1]) break
            }
            // The first check after construction, an idle state or disabled scroll reporting all
            // go to onScrollIdle; clearing initial lets later dragging or settling checks go to
            // onScroll.
            if (initial || scrollState == RecyclerView.SCROLL_STATE_IDLE || !reportScrollEnabled) {
                //数据初始状态加载 或者 无法监听条目的滚动
                if (initial) initial = false
                c1_2.s("屏幕内所有可见条目的位置：$partiallyVisiblePositions")
                listener?.onScrollIdle(partiallyVisiblePositions)
            } else if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING ||
                 scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                //当recyclerView滚动时
                c1_2.s("屏幕内所有可见条目的位置滚动：$partiallyVisiblePositions")
                listener?.onScroll(partiallyVisiblePositions)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            c1_2.s(e.message)
        }
    }

    //判断单个条目是否可见
    fun checkItemView(itemView: View?, position: Int, orientation: Int) {
        //判断此条目是否可见，可见条目覆盖一定比例
        if (itemView != null && itemView.visibility == View.VISIBLE &&
            itemView.isShown) {

            // getGlobalVisibleRect fills rect with the on-screen part of the item and returns
            // false when none of it shows, in which case the item is dropped from visiblePositions
            // and reported hidden.
            val rect = Rect()
            val partiallyVisible = itemView.getGlobalVisibleRect(rect)
            //条目在屏幕上不可见
            if (!partiallyVisible) {
                c1_2.s("屏幕内可见条目的位置：${position}---false")
                visiblePositions.remove(position)
                listener?.onItemViewVisible(false, position)
                return
            }

            // An item counts as visible once its on-screen extent along the orientation exceeds
            // half its measured size; vertically visibleOffset is added, so with height 200 and
            // offset 20 more than 120 pixels must show.
            var verticalVisible = false
            var horizontalVisible = false
            //纵向列表中条目可见高度超过一半加偏移量时可见
            if (orientation == RecyclerView.VERTICAL
                && rect.height() > itemView.measuredHeight / 2 + visibleOffset) {
                verticalVisible = true
            }
            //横向列表中条目可见宽度超过一半时可见
            if(orientation == RecyclerView.HORIZONTAL
                && rect.width() > itemView.measuredWidth / 2) {
                horizontalVisible = true
            }

            val viewVisible = verticalVisible || horizontalVisible
            c1_2.s("屏幕内可见条目的位置：${position}---${enabled && viewVisible}")
            // enabled is always true, so the outcome rests on viewVisible, and the listener is
            // called on every check, even for items whose state did not change.
            if (enabled && viewVisible) {
                visiblePositions.add(position)
                listener?.onItemViewVisible(true, position)
            } else {
                visiblePositions.remove(position)
                listener?.onItemViewVisible(false, position)
            }

            //条目位于屏幕下半部分时，可见高度需超过偏移量才计入partiallyVisiblePositions
            val offset = if(rect.top >= ViewUtils2.getScreenHeight() / 2) visibleOffset else 0
            // Only vertical lists fill partiallyVisiblePositions; an item whose top sits at or
            // below half of ViewUtils2.getScreenHeight() must show more than visibleOffset pixels,
            // any other item just more than zero.
            if (orientation == RecyclerView.VERTICAL && rect.height() > offset) {
                partiallyVisiblePositions.add(position)
            }
        }
    }

    interface ExposureListener {
        fun onScrollIdle(hashSet: HashSet<Int>)
        fun onScroll(hashSet: HashSet<Int>)
        fun onItemViewVisible(visible: Boolean, position: Int)
    }
}
