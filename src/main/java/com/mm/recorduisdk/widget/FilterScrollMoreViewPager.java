/*
 * Turns vertical drags on a horizontal pager into sliding between recording filters. Each move,
 * while the shared gesture tracker marks the touch as vertical, divides the drag offset by the
 * view height. That gives a slide progress, which the fragment's record controller uses to show
 * the current filter blending toward a neighbour. On release, a long enough offset in the
 * direction the finger last moved commits the switch through the tracker's listener; otherwise the
 * filter springs back. The tracker listener exists only after setOnVerticalFlingListener has been
 * called, so the vertical paths stay inactive until then.
 */
package com.mm.recorduisdk.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.recorder.callbacks.RecordFragmentFlingHandler;

import com.mm.recorduisdk.recorder.view.VideoRecordFragment;

import controller.RecordController;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 在水平翻页之外检测垂直滑动，用于上下滑动切换滤镜
 */
public class FilterScrollMoreViewPager extends ScrollMoreViewPager {
  /**
   * Holds the start point, the last two y positions, the thresholds and the listener; it is reset
   * on ACTION_UP and ACTION_CANCEL.
   */
  public TouchGestureTracker gestureTracker;

  public FilterScrollMoreViewPager(Context paramContext, AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
    gestureTracker = new TouchGestureTracker();
    gestureTracker.touchSlop = touchSlop;
    // A vertical swipe must travel three touch slops, and a commit needs a tenth of the screen
    // height, e.g. 192 px on a 1920 px tall display.
    gestureTracker.minVerticalDistance = touchSlop * 3;
    gestureTracker.flingDistance = paramContext.getResources().getDisplayMetrics().heightPixels / 10;
  }

  @Override public final boolean onTouchEvent(MotionEvent event) {
    TouchGestureTracker tracker = this.gestureTracker;
    float x = event.getX();
    float y = event.getY();
    // Raw getAction is compared, so only these four plain action codes are handled; any other code
    // goes straight to the pager.
    int action = event.getAction();
    if (action == MotionEvent.ACTION_DOWN) {
      tracker.verticalScrolling = false;
    } else if (action == MotionEvent.ACTION_UP) {
      if (tracker.verticalScrolling) {
        float dx = x - tracker.downX;
        float dy = y - tracker.downY;
        float absDx = Math.abs(dx);
        float absDy = Math.abs(dy);
        if (absDy > absDx && absDy > tracker.minVerticalDistance) {
          if (tracker.listener != null) {
            getHeight();
          }
        }
      }
      if (tracker.listener != null) {
        float offset = tracker.getVerticalOffset(x, y);
        int flingDistance = tracker.flingDistance;
        // Distance and direction must both agree: an offset of -250 with a fling distance of 192
        // commits only if lastY is still greater than y, meaning the finger was moving up at
        // release.
        if (offset <= -flingDistance && tracker.lastY > y) {
          tracker.listener.onFling(offset);
        } else if (offset >= flingDistance && tracker.lastY < y) {
          tracker.listener.onFling(offset);
        } else if (verticalFlingListener != null) {
          // 松手时未达到切换距离，回弹到原滤镜
          RecordFragmentFlingHandler handler = (RecordFragmentFlingHandler) verticalFlingListener;
          VideoRecordFragment fragment = handler.fragment;
          if (!fragment.isLocked) {
            RecordController controller = fragment.recordController;
            // A null controller is allowed through; only a busy status blocks the snap-back.
            if (controller == null || !controller.status.busy) {
              ValueAnimator animator = fragment.filterAnimator;
              if (!(animator != null && animator.isRunning())) {
                VideoRecordFragment target = handler.fragment;
                // Zero progress means nothing is half-shown, so there is nothing to undo.
                if (target.filterSlideProgress != 0.0F) {
                  VideoRecordFragment.switchFilter(target, !handler.slidingUp, true);
                }
              }
            }
          }
        }
      }
      // The -1 sentinel makes the next gesture's first move record its own start point.
      tracker.verticalScrolling = false;
      tracker.downX = -1.0F;
      tracker.downY = -1.0F;
    } else if (action == MotionEvent.ACTION_MOVE) {
      // The start point is not captured on ACTION_DOWN; the first move after a reset records it
      // instead.
      if (tracker.downX == -1.0F) {
        tracker.downX = x;
        tracker.downY = y;
      }
      float offset = tracker.getVerticalOffset(x, y);
      if (tracker.verticalScrolling) {
        if (tracker.listener != null) {
          if (verticalFlingListener != null) {
            // For example, an offset of -300 on a 1500 px view gives -0.2, so slidingUp is true
            // and slideProgress is 0.2; an offset of +300 gives 0.2 and slideProgress 0.8.
            float progress = offset / getHeight();
            RecordFragmentFlingHandler handler = (RecordFragmentFlingHandler) verticalFlingListener;
            VideoRecordFragment fragment = handler.fragment;
            // Dragging is ignored while the overlay panel is shown, the fragment is locked, or a
            // filter animation is running.
            if (fragment.overlayPanel.getVisibility() != View.VISIBLE && !fragment.isLocked) {
              RecordController controller = fragment.recordController;
              if (controller == null || !controller.status.busy) {
                ValueAnimator animator = fragment.filterAnimator;
                if (!(animator != null && animator.isRunning())) {
                  handler.slidingUp = progress < 0.0F;
                  if (fragment.recordController != null) {
                    CopyOnWriteArrayList list = fragment.filterList;
                    if (list != null) {
                      list.size();
                    }
                    int index = fragment.currentFilterIndex;
                    float slideProgress;
                    if (progress > 0.0F) {
                      slideProgress = 1.0F - progress;
                    } else {
                      slideProgress = -progress;
                    }
                    fragment.filterSlideProgress = slideProgress;
                    fragment.recordController.scrollFilter(slideProgress, index, progress < 0.0F);
                  }
                }
              }
            }
          }
          // Shifting these keeps lastY as the position before the latest move, which ACTION_UP
          // uses to read the final direction.
          tracker.lastY = tracker.currentY;
          tracker.currentY = y;
        }
      }
    } else if (action == MotionEvent.ACTION_CANCEL) {
      tracker.verticalScrolling = false;
      tracker.downX = -1.0F;
      tracker.downY = -1.0F;
    }
    boolean verticalScroll = tracker.verticalScrolling;
    // Reporting vertical scrolling as consumed keeps the event stream coming even when the pager
    // itself declines it.
    return super.onTouchEvent(event) || verticalScroll;
  }

  /**
   * Must be a RecordFragmentFlingHandler, since every use casts it to that type.
   */
  public VerticalFlingListener verticalFlingListener;

  /**
   * 首次调用时设置监听，再次调用时清除监听
   */
  public void setOnVerticalFlingListener(VerticalFlingListener listener) {
    // This is a toggle: a second call clears both listeners no matter what argument is passed.
    boolean notSetYet = this.verticalFlingListener == null;
    if (notSetYet) {
      this.verticalFlingListener = listener;
      gestureTracker.listener = new TouchGestureTracker.GestureListener() {
        @Override public void onFling(float flingSpeedOrDY) {
          if (verticalFlingListener != null) {
            RecordFragmentFlingHandler handler = (RecordFragmentFlingHandler) verticalFlingListener;
            VideoRecordFragment fragment = handler.fragment;
            if (!fragment.isLocked) {
              RecordController controller = fragment.recordController;
              if (controller == null || !controller.status.busy) {
                ValueAnimator animator = fragment.filterAnimator;
                if (!(animator != null && animator.isRunning())) {
                  VideoRecordFragment target = handler.fragment;
                  if (target.filterSlideProgress != 0.0F) {
                    // A negative offset, meaning a drag upward, is passed as true.
                    boolean onTop = flingSpeedOrDY < 0;
                    VideoRecordFragment.switchFilter(target, onTop, false);
                  }
                }
              }
            }
          }
        }
      };
    } else {
      gestureTracker.listener = null;
      verticalFlingListener = null;
    }
  }

  /**
   * Has no methods; it only marks the handler stored in verticalFlingListener.
   */
  public interface VerticalFlingListener {
  }
}
