/*
 * Drag-to-select touch handling for a RecyclerView. A caller arms autoScrollUp and sets
 * startPosition. Move events are then mapped to an adapter position, and the listener gets
 * selectRange calls covering only the difference from the previous span. A pointer in the band one
 * edge size deep at the top or bottom, or past the view, starts a frame-driven auto scroll whose
 * speed grows toward the edge. While that scroll runs, the runnable updates the selection from the
 * last pointer position. ACTION_UP, actions 3 and 6, or a disarmed flag call reset(), which clears
 * all of this state.
 */
package tortetix;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.OverScroller;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

public final class DragSelectHelper implements RecyclerView.OnItemTouchListener {
    /**
     * 回调，每次的range变化会回调。range的范围是[start, end]
     */
    public interface RangeListener {
        /**
         * newState true adds the positions to the selection and false removes them;
         * updateSelection uses false only when the span shrinks.
         */
        void selectRange(int start, int end, boolean newState);
    }

    public interface SelectionListener extends RangeListener {
        void selectItem(int position);

        void resetSelection();
    }

    public final boolean topAutoScroll = true, bottomAutoScroll = true;

    /**
     * Serves only as a timer for auto scroll: computeScrollOffset keeps the runnable alive, while
     * the actual movement comes from scrollSpeed.
     */
    public OverScroller scroller;
    public RecyclerView recyclerView;
    /**
     * 等待被触发的开始点Item
     */
    public int startPosition;
    /**
     * 上一点击的Item
     */
    public int currentPosition;
    /**
     * 开始的范围（不断更新）
     */
    public int rangeStart;
    /**
     * 结束的范围（不断更新）
     */
    public int rangeEnd;
    public RangeListener listener;
    /**
     * 正向滑
     */
    public boolean scrollingDown;
    /**
     * 反向滑
     */
    public boolean scrollingUp;
    /**
     * 拖动控制条，只有拖动时才能进行
     */
    public boolean autoScrollUp;
    public float lastX;
    public float lastY;
    /**
     * Signed pixels per frame: negative scrolls up and positive scrolls down. The runnable clamps
     * it to 16 either way.
     */
    public int scrollSpeed;
    public int topStart;
    public int topEnd;
    public int bottomStart;
    public int bottomEnd;
    /**
     * 56 dp converted with the system display density, for example 168 px at density 3; this is
     * the depth of each edge zone.
     */
    public final int edgeSize = (int) (Resources.getSystem().getDisplayMetrics().density * 56);

    /**
     * Adapter rows placed ahead of the selectable items; they are subtracted so listener positions
     * count from the first selectable item.
     */
    public int headerCount;

    public final Runnable autoScrollRunnable = new Runnable() {
        public void run() {
            if (scroller != null && scroller.computeScrollOffset()) {
                int scrollY = scrollSpeed > 0 ? Math.min(scrollSpeed, 16) : Math.max(scrollSpeed, -16);
                recyclerView.scrollBy(0, scrollY);
                // Float.MIN_VALUE in lastX/lastY means there is no pointer to replay. Otherwise
                // items under a still finger join the range as content scrolls beneath it.
                if (lastX != Float.MIN_VALUE && lastY != Float.MIN_VALUE) {
                    updateSelection(recyclerView, lastX, lastY);
                }
                // Reposts itself each animation frame until the scroller's 100000 ms run ends or
                // stopAutoScroll removes it.
                ViewCompat.postOnAnimation(recyclerView, this);
            }
        }
    };

    public DragSelectHelper() {
        this.reset();
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {
        // Intercepts only while armed and while the adapter has items; returning true sends the
        // rest of the gesture to onTouchEvent.
        if (autoScrollUp && view.getAdapter() != null && view.getAdapter().getItemCount() != 0) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case 5:
                    // ACTION_DOWN and action 5 reset and then fall through. Because reset() clears
                    // autoScrollUp, the flag must be re-armed after the down event for the drag to
                    // go on.
                    reset();
                default:
                    recyclerView = view;

                    int height = view.getHeight();
                    this.topStart = 0;
                    this.topEnd = topStart + edgeSize;
                    // Zones are in view coordinates: with height 1920 and edge 168, the top zone
                    // is 0..168 and the bottom zone is 1752..1920.
                    this.bottomStart = topStart + height - edgeSize;
                    this.bottomEnd = topStart + height;

                    return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public final void onTouchEvent(RecyclerView view, MotionEvent event) {
        if (!this.autoScrollUp) {
            this.reset();
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case 3:
                case 6:
                    this.reset();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // While auto scroll runs, the runnable updates the selection instead, so a
                    // move does not update it twice.
                    if (!this.scrollingUp && !this.scrollingDown) {
                        this.updateSelection(view, event.getX(), event.getY());
                    }

                    int y = (int) event.getY();
                    if (y >= this.topStart && y <= this.topEnd) {
                        this.lastX = event.getX();
                        this.lastY = event.getY();
                        // Speed goes from -16 at the top edge to 0 at topEnd: with edge 168 and y
                        // 42, (168-42)/168*-16 = -12.
                        this.scrollSpeed = (int) (((float) (this.topEnd - this.topStart) - (float) (y - this.topStart)) / (float) (this.topEnd - this.topStart) * -16.0F);
                        if (!this.scrollingUp) {
                            this.scrollingUp = true;
                            this.startAutoScroll();
                        }
                    } else if (this.topAutoScroll && y < this.topStart) {
                        this.lastX = event.getX();
                        this.lastY = event.getY();
                        this.scrollSpeed = -16;
                        if (!this.scrollingUp) {
                            this.scrollingUp = true;
                            this.startAutoScroll();
                        }
                    } else if (y >= this.bottomStart && y <= this.bottomEnd) {
                        this.lastX = event.getX();
                        this.lastY = event.getY();
                        // Speed rises from 0 at bottomStart to 16 at bottomEnd: with bottomStart
                        // 1752 and y 1836, 16*84/168 = 8.
                        this.scrollSpeed = (int) (16.0F * ((float) y - (float) this.bottomStart) / (float) (this.bottomEnd - this.bottomStart));
                        if (!this.scrollingDown) {
                            this.scrollingDown = true;
                            this.startAutoScroll();
                        }
                    } else if (this.bottomAutoScroll && y > this.bottomEnd) {
                        this.lastX = event.getX();
                        this.lastY = event.getY();
                        this.scrollSpeed = 16;
                        if (!this.scrollingDown) {
                            this.scrollingDown = true;
                            this.startAutoScroll();
                        }
                    } else {
                        this.scrollingDown = this.scrollingUp = false;
                        this.lastX = this.lastY = Float.MIN_VALUE;
                        this.stopAutoScroll();
                    }
            }
        }
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public final void reset() {
        this.autoScrollUp = false;
        if (this.listener != null && this.listener instanceof SelectionListener) {
            SelectionListener listener = (SelectionListener) this.listener;
            listener.resetSelection();
        }
        // -1 marks no start, no current item and no reported range; updateSelection reports
        // nothing until startPosition is set.
        this.startPosition = this.currentPosition = rangeStart = rangeEnd = -1;
        this.scrollingDown = this.scrollingUp = false;
        this.lastX = this.lastY = Float.MIN_VALUE;
        this.stopAutoScroll();
    }

    public final void updateSelection(RecyclerView view, float x, float y) {
        View childAtPosition = view.findChildViewUnder(x, y);
        if (null != childAtPosition) {
            // Converts to a listener position by removing header rows; moving over the same item
            // again does nothing.
            int position = view.getChildAdapterPosition(childAtPosition) - this.headerCount;
            if (position != -1 && this.currentPosition != position) {
                currentPosition = position;
                if (listener != null) {
                    if (startPosition != -1 && currentPosition != -1) {
                        final int min = Math.min(startPosition, currentPosition);
                        final int max = Math.max(startPosition, currentPosition);

                        if (min < 0) return;
                        // First range after a reset: start 4 and current 7 select 4..7, but
                        // adjacent positions such as 4 and 5 select only 4.
                        if (rangeStart == -1 || rangeEnd == -1) {
                            if (max - min == 1) {
                                listener.selectRange(min, min, true);
                            } else {
                                listener.selectRange(min, max, true);
                            }
                            rangeStart = min;
                            rangeEnd = max;
                            return;
                        }


                        // Later moves report only differences. From range 4..7, moving to 9
                        // selects 8..9; moving from there to 2 selects 2..3 and clears 5..9.
                        if (min > rangeStart) {
                            listener.selectRange(rangeStart, min - 1, false);
                        } else if (min < rangeStart) {
                            listener.selectRange(min, rangeStart - 1, true);
                        }

                        if (max > rangeEnd) {
                            listener.selectRange(rangeEnd + 1, max, true);
                        } else if (max < rangeEnd) {
                            listener.selectRange(max + 1, rangeEnd, false);
                        }
                        rangeStart = min;
                        rangeEnd = max;
                    }
                }

            }
        }
    }


    public final void startAutoScroll() {
        if (recyclerView == null) return;
        Context context = recyclerView.getContext();
        if (this.scroller == null) {
            this.scroller = new OverScroller(context, new LinearInterpolator());
        }

        // Restarts only after the previous run has finished, so a running scroll simply continues
        // at the new speed. Old callbacks are removed first so that two runnables are never
        // posted.
        if (this.scroller.isFinished()) {
            recyclerView.removeCallbacks(autoScrollRunnable);
            // Scrolls 5000 units over 100000 ms from the current Y; only the duration matters
            // here.
            this.scroller.startScroll(0, this.scroller.getCurrY(), 0, 5000, 100000);

            ViewCompat.postOnAnimation(recyclerView, autoScrollRunnable);
        }
    }

    /**
     * Aborts only a running scroller. Exceptions are printed rather than thrown, so reset() still
     * completes.
     */
    public final void stopAutoScroll() {
        try {
            if (this.scroller != null && !this.scroller.isFinished()) {
                this.recyclerView.removeCallbacks(this.autoScrollRunnable);
                this.scroller.abortAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
