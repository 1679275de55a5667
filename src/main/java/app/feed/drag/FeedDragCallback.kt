/*
 * Handles horizontal drag reordering of picture items in a RecyclerView through ItemTouchHelper,
 * swapping entries in the adapter's pics list as an item passes over others. A selected item is
 * scaled up by an ObjectAnimator kept in the item view's tag, and clearView scales it back down.
 * onSelectedChanged opens and closes each drag and records the holder and its position, which
 * onMove keeps current. If the item is released while hovering, that position is used to remove
 * it. A DragListener hears drag start, each hover flip and drag end.
 */
package app.feed.drag

import android.animation.ObjectAnimator
import android.graphics.Canvas
import android.util.Property
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.growingio.android.sdk.autoburry.VdsAgent
import java.util.Collections

class FeedDragCallback(private val adapter: PublishPicAdapter) : ItemTouchHelper.Callback() {

    private val hoverTarget: View? = null
    /**
     * True while the dragged item's estimated center is inside hoverTarget; it zeroes the settle
     * animation and makes a release remove the item.
     */
    var hovering = false
    var selectedViewHolder: RecyclerView.ViewHolder? = null
    /**
     * Set to the item's position when a drag starts, moved to the target on every onMove, and
     * reset to -1 when the drag ends, so a negative value means no drag.
     */
    var dragFromPosition = -1

    // 放大
    var enlargedScale = 1.2f

    //静止
    var restingAlpha = 1.0f
    var hoverScale = 0.86f

    // 悬停在目标区域时被拖动item的透明度
    private val hoverAlpha = 0.3f
    /**
     * Switches between enlargedScale and hoverScale so the hit test measures the item at the size
     * it is shown.
     */
    var currentScale = enlargedScale
    var listener: DragListener? = null

    var longPressEnabled: Boolean = true

    /**
     * Below this pic count, onMove treats adapter positions as one ahead of list indices.
     */
    var sizeThreshold = 9

    interface DragListener {
        fun onDragStarted()
        fun onHoverChanged()
        fun onDragEnded()
    }

    private val scaleProperty = ScaleProperty()

    /**
     * Drag flags allow only left and right, and the swipe flags are 0; the add-picture holder gets
     * no flags, so it can't be picked up.
     */
    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
    ): Int {
        // 无法拖动 AddPicViewHolder。
        if (viewHolder is PublishPicAdapter.AddPicViewHolder) {
            return 0
        }
        return makeMovementFlags(
            ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
            0
        )
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean {
        if (viewHolder.itemViewType != target.itemViewType) {
            return false
        }
        //不能拖动到最后一张图上
        if (target is PublishPicAdapter.AddPicViewHolder) {
            return false
        }
        val data = adapter.pics
        // 只有一个图片的时候，不支持拖动
        if (data.size < 2) {
            return false
        }
        val fromPosition = viewHolder.bindingAdapterPosition
        val toPosition = target.bindingAdapterPosition
        // Keeps the dragged item's new position so that a removal at drag end hits the slot where
        // the item now sits.
        dragFromPosition = toPosition
        // With 5 pics, moving position 2 onto 3 swaps list indices 1 and 2; at or above the
        // threshold, positions are used as indices directly.
        if (data.size < sizeThreshold) {
            Collections.swap(data, fromPosition - 1, toPosition - 1)
        } else {
            Collections.swap(data, fromPosition, toPosition)
        }
        adapter.notifyItemMoved(fromPosition, toPosition)
        return true
    }

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean,
    ) {
        if (hoverTarget == null) {
            super.onChildDraw(
                canvas,
                recyclerView,
                viewHolder,
                dX,
                dY,
                actionState,
                isCurrentlyActive
            )
            return
        }
        // While a scale animation is still running, the hover test is skipped and only the default
        // drawing happens.
        val animator = viewHolder.itemView.tag as? ObjectAnimator
        if (animator != null && animator.isRunning) {
            super.onChildDraw(
                canvas,
                recyclerView,
                viewHolder,
                dX,
                dY,
                actionState,
                isCurrentlyActive
            )
            return
        }
        val targetWidth = hoverTarget.width
        val targetHeight = hoverTarget.height
        val targetLocation = IntArray(2)
        hoverTarget.getLocationInWindow(targetLocation)
        val targetX = targetLocation[0]
        val targetY = targetLocation[1]
        val itemWidth = viewHolder.itemView.width
        val itemHeight = viewHolder.itemView.height
        val itemLocation = IntArray(2)
        viewHolder.itemView.getLocationInWindow(itemLocation)
        val itemX = itemLocation[0]
        val itemY = itemLocation[1]
        // The center is the window location plus half the scaled size: a 100 px wide item at x =
        // 200 with currentScale 1.2 gives 200 + 120 / 2 = 260. Bounds are strict, so a center on
        // the target's edge is not counted.
        val itemScaleWidth = (itemWidth * currentScale).toInt()
        val itemScaleHeight = (itemHeight * currentScale).toInt()
        val realItemX = itemX + itemScaleWidth / 2
        val realItemY = itemY + itemScaleHeight / 2
        val isOverlapped =
            realItemY > targetY && realItemY < targetY + targetHeight && realItemX > targetX && realItemX < targetX + targetWidth
        // Scale and alpha change only when the hover state flips, not on every frame; the listener
        // hears each flip even when no holder is selected.
        if (isOverlapped != hovering) {
            val hover = selectedViewHolder
            if (hover != null) {
                if (isOverlapped) {
                    currentScale = hoverScale
                    // cancelAnimation has to come first, because animateScale does nothing while
                    // the tag still holds an animator, even a finished one.
                    cancelAnimation(viewHolder.itemView)
                    animateScale(viewHolder.itemView, enlargedScale, hoverScale, 150)
                    viewHolder.itemView.alpha = hoverAlpha
                } else {
                    currentScale = enlargedScale
                    cancelAnimation(viewHolder.itemView)
                    animateScale(viewHolder.itemView, hoverScale, enlargedScale, 150)
                    viewHolder.itemView.alpha = restingAlpha
                }
            }
            listener?.onHoverChanged()
        }
        hovering = isOverlapped
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    /**
     * A duration of 0 while hovering makes the released item skip the animation back to its slot.
     */
    override fun getAnimationDuration(
        recyclerView: RecyclerView,
        animationType: Int,
        animateDx: Float,
        animateDy: Float,
    ): Long = if (hovering) {
        0L
    } else {
        super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // 没有滑动效果
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // A non-idle state means a drag has begun, so viewHolder is expected to be non-null
            // here; the item grows from 1 to enlargedScale over 200 ms.
            cancelAnimation(viewHolder!!.itemView)
            animateScale(viewHolder.itemView, 1f, enlargedScale, 200)
            viewHolder.itemView.alpha = restingAlpha
            listener?.onDragStarted()
            dragFromPosition = viewHolder.adapterPosition
            selectedViewHolder = viewHolder
        } else {
            //拖动结束
            listener?.onDragEnded()
            // hovering is cleared only on this removal path.
            if (hovering && dragFromPosition >= 0) {
                selectedViewHolder?.apply {
                    itemView.visibility = View.INVISIBLE
                    VdsAgent.onSetViewVisibility(itemView, View.INVISIBLE)
                    adapter.removeItem(dragFromPosition)
                    hovering = false
                }
            }
            dragFromPosition = -1
            selectedViewHolder = null
        }
    }

    private fun cancelAnimation(view: View) {
        val animator = view.tag as? ObjectAnimator
        if (animator != null) {
            animator.cancel()
            view.tag = null
        }
    }

    private fun animateScale(view: View, from: Float, to: Float, duration: Long) {
        if (view.tag !is ObjectAnimator) {
            val animator = ObjectAnimator.ofFloat(view, scaleProperty, from, to)
            animator.duration = duration
            animator.start()
            view.tag = animator
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        cancelAnimation(viewHolder.itemView)
        animateScale(viewHolder.itemView, enlargedScale, 1f, 150)
        viewHolder.itemView.alpha = 1f
        super.clearView(recyclerView, viewHolder)
    }

    override fun isLongPressDragEnabled(): Boolean {
        return longPressEnabled
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    /**
     * Sets both axes from one value; get reads only scaleX, which matches while the two stay
     * equal.
     */
    class ScaleProperty : Property<View, Float>(Float::class.java, "scale") {
        override fun get(view: View): Float {
            return view.scaleX
        }

        override fun set(view: View, scale: Float) {
            view.scaleX = scale
            view.scaleY = scale
        }
    }

}
