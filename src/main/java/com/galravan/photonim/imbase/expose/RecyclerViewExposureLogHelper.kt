/*
 * Reports which RecyclerView items are on screen and calls each visible model's exposure
 * callbacks. It asks the layout manager for its visible and fully visible position ranges, then
 * looks up each position's model in one of three adapter kinds. Two factories supply the triggers:
 * an adapter data observer that schedules a delayed pass after data changes, and a scroll listener
 * that runs passes during drags and once scrolling stops. Both go through exposureItems, which
 * logs and swallows any exception from a pass so that it does not propagate to the caller.
 */
package com.galravan.photonim.imbase.expose

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.galravan.mdlog.MDLog
import com.galravan.photonim.imbase.utils.recycleadapter.RvBaseAdapter
import com.galravan.photonim.imbase.utils.recycleadapter.RvViewHolder
import com.mm.recorduisdk.base.cement.CementAdapter
import exposure.ExposureItem
import layout.RangeLayoutManager
import com.google.common.primitives.Ints
import app.ui.list2.ItemViewHolder
import app.ui.list2.BaseListAdapter

object RecyclerViewExposureLogHelper {

  /**
   * Only these adapter types can be mapped from a position to a model; any other adapter makes a
   * pass end at once.
   */
  private fun checkAdapter(adapter: Any?): Boolean {
    return adapter is CementAdapter
      || adapter is BaseListAdapter<*>
      || adapter is RvBaseAdapter
  }

  internal fun exposureItems(rv: RecyclerView) {
    try {
      exposureItemsInner(rv)
    } catch (e: Exception) {
      MDLog.printErrStackTrace("SampleMediaKit", e)
    }
  }

  private fun exposureItemsInner(rv: RecyclerView) {
    if (!checkAdapter(rv.adapter)) {
      return
    }
    val adapter = rv.adapter
    // Layout managers other than the range, linear and staggered kinds give null, which ends the
    // pass without callbacks.
    val visibleRange = rv.getVisibleItemRange() ?: return
    val completelyVisibleRange = getCompletelyVisibleItemRange(rv) ?: return
    // A negative start means the layout manager found no visible item, as with an empty list.
    if (visibleRange[0] < 0) {
      return
    }

    // Example: visible [2,7] and fully visible [3,6] give onExposure to items 2 through 7, and
    // then onCompletelyExposure to items 3 through 6. Nothing here remembers earlier passes, so
    // the same item is reported again on every pass.
    visibleRange[0].rangeTo(visibleRange[1]).forEach { index ->
      val model = getModel(adapter, index)
      if (model is ExposureItem) {
        // A position with no bound holder yet is skipped for this pass.
        val holder = rv.findViewHolderForAdapterPosition(index)
        if (holder != null && holder is ItemViewHolder) {
          model.onExposure(rv.context, holder)
          if (index in completelyVisibleRange[0]..completelyVisibleRange[1]) {
            model.onCompletelyExposure(rv.context, holder)
          }
        }
      } else if (model is ExposureRvWithHolder) {
        val holder = rv.findViewHolderForAdapterPosition(index)
        if (holder != null && holder is RvViewHolder) {
          model.onExposure(rv.context, index, holder)
          if (index in completelyVisibleRange[0]..completelyVisibleRange[1]) {
            model.onCompletelyExposure(rv.context, index, holder)
          }
        }
      }
    }
  }

  private fun getCompletelyVisibleItemRange(rv: RecyclerView): IntArray? {
    val layoutManager = rv.layoutManager
    if (RangeLayoutManager::class.java.isInstance(layoutManager)) {
      return (layoutManager as RangeLayoutManager).completelyVisibleRange()
    }
    if (LinearLayoutManager::class.java.isInstance(layoutManager)) {
      return IntArray(2).also {
        (layoutManager as LinearLayoutManager).run {
          it[0] = findFirstCompletelyVisibleItemPosition()
          it[1] = findLastCompletelyVisibleItemPosition()
        }
      }
    }
    if (StaggeredGridLayoutManager::class.java.isInstance(layoutManager)) {
      return IntArray(2).also {
        (layoutManager as StaggeredGridLayoutManager).run {
          val start = findFirstCompletelyVisibleItemPositions(null)
          val end = findLastCompletelyVisibleItemPositions(null)
          // Each span reports its own first and last positions; firsts [4,3] and lasts [9,10] give
          // the range [3,10].
          it[0] = Ints.min(*start)
          it[1] = Ints.max(*end)
        }
      }
    }
    return null
  }

  /**
   * BaseListAdapter uses getOrNull, so an index past the end of its list gives null and that item
   * is skipped.
   */
  private fun getModel(adapter: Any?, position: Int): Any? {
    return when (adapter) {
      is CementAdapter -> {
        adapter.getModel(position)
      }
      is BaseListAdapter<*> -> {
        adapter.items.getOrNull(position)
      }
      is RvBaseAdapter -> {
        adapter.getModel(position)
      }
      else -> null
    }
  }

  /**
   * Returns -1 when the layout manager is neither linear nor staggered, and the scroll listener
   * then runs no passes from onScrolled.
   */
  internal fun getOrientation(rv: RecyclerView): Int {
    val layoutManager = rv.layoutManager
    return when {
      LinearLayoutManager::class.java.isInstance(layoutManager) -> (layoutManager as LinearLayoutManager).orientation
      StaggeredGridLayoutManager::class.java.isInstance(layoutManager) -> (layoutManager as StaggeredGridLayoutManager).orientation
      else -> -1
    }
  }

  private fun RecyclerView.getVisibleItemRange(): IntArray? {
    val layoutManager = layoutManager
    if (RangeLayoutManager::class.java.isInstance(layoutManager)) {
      return (layoutManager as RangeLayoutManager).visibleRange()
    }
    if (LinearLayoutManager::class.java.isInstance(layoutManager)) {
      return IntArray(2).also {
        (layoutManager as LinearLayoutManager).run {
          it[0] = findFirstVisibleItemPosition()
          it[1] = findLastVisibleItemPosition()
        }
      }
    }
    if (StaggeredGridLayoutManager::class.java.isInstance(layoutManager)) {
      return IntArray(2).also {
        (layoutManager as StaggeredGridLayoutManager).run {
          val start = findFirstVisibleItemPositions(null)
          val end = findLastVisibleItemPositions(null)
          it[0] = Ints.min(*start)
          it[1] = Ints.max(*end)
        }
      }
    }
    return null
  }


  fun getAdapterDataObserver(rv: RecyclerView): RecyclerView.AdapterDataObserver {
    return object : RecyclerView.AdapterDataObserver() {

      /**
       * Time of the last accepted change; changes that are dropped do not update it.
       */
      var lastChangedTime = 0L

      // Ignores bursts of changes and reports exposure once the list has been laid out again
      private fun postExposureItems() {
        // With changes at 0, 30 and 80 ms, the first schedules a pass and the second is dropped as
        // under 50 ms later. The third schedules another pass, since 80 ms have passed since the
        // accepted one. A dropped change is still seen by the pass posted 350 ms after the
        // accepted one.
        if (System.currentTimeMillis() - lastChangedTime < 50) {
          return
        }
        lastChangedTime = System.currentTimeMillis()
        rv.postDelayed({ exposureItems(rv) }, 350)
      }

      override fun onChanged() {
        postExposureItems()
      }

      override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        postExposureItems()
      }

      override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        postExposureItems()
      }

      override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        postExposureItems()
      }

      override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        postExposureItems()
      }
    }
  }

  fun getOnScrollListener(): RecyclerView.OnScrollListener {
    return object : RecyclerView.OnScrollListener() {

      /**
       * Kept so that onScrolled can skip frames while a fling settles.
       */
      var scrollState = RecyclerView.SCROLL_STATE_IDLE

      var lastExposureTime = 0L

      var orientation: Int = -2

      /**
       * Entering any scroll state clears the throttle, so the first onScrolled of a new gesture
       * runs a pass at once. Reaching idle also runs a pass for the final positions.
       */
      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        scrollState = newState
        when (newState) {
          RecyclerView.SCROLL_STATE_IDLE -> {
            lastExposureTime = 0
            exposureItems(recyclerView)
          }
          RecyclerView.SCROLL_STATE_DRAGGING,
          RecyclerView.SCROLL_STATE_SETTLING -> {
            lastExposureTime = 0
          }
        }
      }

      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // No passes run while settling; the later transition to idle covers the final positions.
        if (scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
          return
        }
        when (getOrientation(recyclerView)) {
          RecyclerView.HORIZONTAL -> {
            if (dx == 0) return
          }
          RecyclerView.VERTICAL -> {
            if (dy == 0) return
          }
          else -> {
            return
          }
        }
        val current = System.currentTimeMillis()
        // Limits passes to one per 120 ms: with callbacks at t, t+50 and t+130 after a reset, only
        // t and t+130 run.
        if (current - lastExposureTime < 120) {
          return
        }
        lastExposureTime = current
        exposureItems(recyclerView)
      }

      /**
       * The value -2 means the orientation has not been read yet; it is read on the first scroll
       * callback and then reused for the life of this listener.
       */
      private fun getOrientation(rv: RecyclerView): Int {
        if (orientation == -2) {
          orientation = RecyclerViewExposureLogHelper.getOrientation(rv)
        }
        return orientation
      }
    }
  }
}
