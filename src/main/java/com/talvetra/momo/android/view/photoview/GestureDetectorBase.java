/*
 * Turns raw MotionEvents into pan, fling and pinch-zoom changes on a PhotoViewAttacher. The
 * handlers form a chain of subclasses: ScaleGestureHandler feeds each event to a platform
 * ScaleGestureDetector, MultiPointerGestureHandler tracks which finger drives the drag, and
 * DragFlingDetector moves the image and starts a FlingRunnable when the finger lifts. All three
 * work through the shared listener field, which must hold a PhotoViewAttacher. Drags and scales
 * post-multiply its suppMatrix and then call checkAndDisplayMatrix, and flings are posted to its
 * ImageView. Each event must enter through handleTouchEvent of the most derived handler, so that
 * the scale state and the active pointer are updated before the drag logic reads them.
 */
package com.talvetra.momo.android.view.photoview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import app.log.TagLogger;

/**
 * Base手势探测器，将事件的处理由源出View解耦处理
 *
 */
public abstract class GestureDetectorBase {


    /***
     * 数据监听器，所有结果回调
     */
    public GestureListener listener;

    /***
     * 具备拖拽 惯性滑动的处理类
     */
    public static class DragFlingDetector extends GestureDetectorBase {

        // 触发惯性滑动的最小速度
        public final float minFlingVelocity;
        // 面对抖动的最小触发距离
        public final float touchSlop;

        /**
         * Position of the last event the drag logic consumed. It only moves once dragging has
         * started, so before the slop is crossed dx and dy are measured from the down point. For
         * example, with touchSlop 8, a move to (3,4) is 5 away and stays idle, but a move to (6,8)
         * is 10 away, starts the drag and translates by the full (6,8).
         */
        public float lastTouchX;
        public float lastTouchY;

        /**
         * Reset on every ACTION_DOWN and never cleared within a gesture. Only while it is true do
         * moves translate the image, feed the velocity tracker and allow a fling on ACTION_UP.
         */
        public boolean isDragging;
        /**
         * Obtained on ACTION_DOWN and recycled and nulled on ACTION_UP or ACTION_CANCEL, so it is
         * null between gestures; hence the null checks before use.
         */
        public VelocityTracker velocityTracker;

        /**
         * ViewConfiguration already scales both thresholds to the screen density, so they compare
         * directly with pixel distances and pixel-per-second velocities.
         */
        public DragFlingDetector(Context context) {

            final ViewConfiguration configuration = ViewConfiguration.get(context);
            minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
            touchSlop = configuration.getScaledTouchSlop();
        }


        /***
         * 获取触点的X轴，由子类型重写实现
         */
        public float getEventX(MotionEvent event) {
            // The base version throws a NullPointerException via throw null, so a subclass must
            // override both coordinate getters before handleTouchEvent is used.
            throw null;
        }

        /***
         * 获取触点的Y轴，由子类型重写实现
         */
        public float getEventY(MotionEvent event) {
            throw null;
        }

        /**
         * The action here is compared unmasked, so pointer-down and pointer-up events carry index
         * bits and match no case; only MultiPointerGestureHandler reacts to them.
         */
        public void handleTouchEvent(MotionEvent event){

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);

                    lastTouchX = getEventX(event);
                    lastTouchY = getEventY(event);
                    isDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:

                    final float x = getEventX(event);
                    final float y = getEventY(event);
                    final float dx = x - lastTouchX;
                    final float dy = y - lastTouchY;

                    if (!isDragging) {
                        // Use Pythagoras to see if drag length is larger than
                        // touch slop
                        isDragging = (float) Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                    }

                    if (isDragging) {
                        // The listener must be a PhotoViewAttacher, or this cast throws
                        // ClassCastException.
                        PhotoViewAttacher attacher = (PhotoViewAttacher) listener;
                        TagLogger.getInstance().log("PhotoViewAttacher",
                                String.format("onDrag: dx: %.2f. dy: %.2f", dx, dy));
                        ImageView imageView = attacher.getImageView();
                        // Translation is skipped while a pinch is in progress, so the drag does
                        // not pull against the scale focus point. lastTouchX and lastTouchY are
                        // still updated below, so the image does not jump when the pinch ends.
                        if (imageView != null && !attacher.scaleDragDetector.scaleDetector.isInProgress()) {
                            if (imageView.getDrawable() != null) {
                                attacher.suppMatrix.postTranslate(dx, dy);
                                attacher.checkAndDisplayMatrix();
                                // 滑到边缘时，交还父View拦截事件
                                if (attacher.allowParentInterceptOnEdge
                                        && !attacher.scaleDragDetector.scaleDetector.isInProgress()) {
                                    int scrollEdge = attacher.scrollEdge;
                                    // && binds tighter than ||, so the parent gets interception
                                    // back when scrollEdge is 2, or when it is 0 and dx is at
                                    // least 1, or when it is 1 and dx is at most -1. For example,
                                    // with scrollEdge 0, dx 3 releases the parent while dx -3
                                    // keeps the event.
                                    if (scrollEdge == 2 || scrollEdge == 0 && dx >= 1.0F
                                            || scrollEdge == 1 && dx <= -1.0F) {
                                        imageView.getParent().requestDisallowInterceptTouchEvent(false);
                                    }
                                }
                            } else {
                                // With no drawable, the parent always gets interception back once
                                // dragging outside a pinch.
                                imageView.getParent().requestDisallowInterceptTouchEvent(false);
                            }
                        }
                        lastTouchX = x;
                        lastTouchY = y;

                        if (null != velocityTracker) {
                            velocityTracker.addMovement(event);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Recycle Velocity Tracker
                    if (isDragging) {
                        if (null != velocityTracker) {
                            lastTouchX = getEventX(event);
                            lastTouchY = getEventY(event);

                            // Compute velocity within the last 1000ms
                            velocityTracker.addMovement(event);
                            // The unit 1000 gives velocities in pixels per second, the same unit
                            // ViewConfiguration uses for minFlingVelocity.
                            velocityTracker.computeCurrentVelocity(1000);

                            final float vX = velocityTracker.getXVelocity();
                            final float vY = velocityTracker.getYVelocity();

                            // If the velocity is greater than minVelocity,
                            // perform a fling
                            if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                                PhotoViewAttacher attacher = (PhotoViewAttacher) listener;
                                float startX = lastTouchX;
                                float startY = lastTouchY;
                                // The velocity is negated because the scroller works in offsets
                                // where startX is -rect.left. A finger moving right (positive vX)
                                // must lower that offset.
                                float velocityX = -vX;
                                float velocityY = -vY;
                                TagLogger.getInstance().log("PhotoViewAttacher",
                                        "onFling. sX: " + startX + " sY: " + startY + " Vx: " + velocityX + " Vy: " + velocityY);
                                ImageView imageView = attacher.getImageView();
                                if (imageView != null && imageView.getDrawable() != null) {
                                    PhotoViewAttacher.FlingRunnable flingRunnable =
                                            attacher.new FlingRunnable(imageView.getContext());
                                    // The runnable is stored on the attacher and posted at the
                                    // end, even when the fling call below is skipped or rect is
                                    // null.
                                    attacher.currentFlingRunnable = flingRunnable;
                                    int viewWidth = imageView.getWidth();
                                    int viewHeight = imageView.getHeight();
                                    int flingVelocityX = (int) velocityX;
                                    int flingVelocityY = (int) velocityY;
                                    // Bounds are corrected before the display rect is read, so the
                                    // fling range is derived from the corrected matrix.
                                    attacher.checkMatrixBounds();
                                    RectF rect = attacher.getDisplayRect(attacher.getDrawMatrix());
                                    if (rect != null) {
                                        // Example: rect.left -200, rect width 1000 and view width
                                        // 400 give a start of 200 and a range of 0 to 600. An
                                        // image no wider than the view gets minX = maxX = start,
                                        // so there is no horizontal travel.
                                        final int flingStartX = Math.round(-rect.left);
                                        int minX;
                                        int maxX;
                                        if (viewWidth < rect.width()) {
                                            maxX = Math.round(rect.width() - viewWidth);
                                            minX = 0;
                                        } else {
                                            maxX = flingStartX;
                                            minX = maxX;
                                        }
                                        final int flingStartY = Math.round(-rect.top);
                                        int minY;
                                        int maxY;
                                        if (viewHeight < rect.height()) {
                                            maxY = Math.round(rect.height() - viewHeight);
                                            minY = 0;
                                        } else {
                                            maxY = flingStartY;
                                            minY = maxY;
                                        }
                                        flingRunnable.currentX = flingStartX;
                                        flingRunnable.currentY = flingStartY;
                                        TagLogger.getInstance().log("PhotoViewAttacher",
                                                "fling. StartX:" + flingStartX + " StartY:" + flingStartY
                                                        + " MaxX:" + maxX + " MaxY:" + maxY);
                                        // 可滑动范围不为空时才开始惯性滑动
                                        if (flingStartX != maxX || flingStartY != maxY) {
                                            // The two trailing zeros give the fling no overscroll
                                            // margin on either axis.
                                            flingRunnable.scrollerProxy.scroller.fling(flingStartX, flingStartY,
                                                    flingVelocityX, flingVelocityY, minX, maxX, minY, maxY, 0, 0);
                                        }
                                    }
                                    imageView.post(attacher.currentFlingRunnable);
                                }
                            }
                        }
                    }

                    // The tracker is recycled whether or not a fling started, so the next
                    // ACTION_DOWN obtains a fresh one.
                    if (null != velocityTracker) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (null != velocityTracker) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;

            }

        }

    }

    /***
     * 多手势协调处理子类型
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public static class MultiPointerGestureHandler extends DragFlingDetector {

        /**
         * -1 is the value of MotionEvent.INVALID_POINTER_ID. activePointerIndex is what getEventX
         * and getEventY read, and it is refreshed on every event.
         */
        public int activePointerId = -1;
        public int activePointerIndex = 0;

        public MultiPointerGestureHandler(Context context) {
            super(context);
        }

        @Override
        public final float getEventX(MotionEvent event) {
            // getX with an index that does not exist in this event, such as -1 from
            // findPointerIndex, throws. The catch then falls back to the first pointer's
            // coordinate.
            try {
                return event.getX(activePointerIndex);
            } catch (Exception e) {
                return event.getX();
            }
        }

        @Override
        public final float getEventY(MotionEvent event) {
            try {
                return event.getY(activePointerIndex);
            } catch (Exception e) {
                return event.getY();
            }
        }

        @Override
        public void handleTouchEvent(MotionEvent event) {
            // The action is masked so that pointer-up events match regardless of which index they
            // carry.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    activePointerId = event.getPointerId(0);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Example: an ACTION_POINTER_UP for index 1 arrives as 0x0106, and (0x0106 &
                    // 0xFF00) >> 8 gives 1.
                    final int pointerIndex = (event.getAction() &
                            MotionEvent.ACTION_POINTER_INDEX_MASK) >>
                            MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    final int pointerId = event.getPointerId(pointerIndex);
                    if (pointerId == activePointerId) {
                        // This was our active pointer going up. Choose a new
                        // active pointer and adjust accordingly.
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        activePointerId = event.getPointerId(newPointerIndex);
                        // The last touch point is re-based on the new pointer, so the next
                        // ACTION_MOVE does not translate the image by the distance between the two
                        // fingers.
                        lastTouchX = event.getX(newPointerIndex);
                        lastTouchY = event.getY(newPointerIndex);
                    }
                    break;
            }

            // This runs after any change to the active id and before super, so the drag logic
            // reads the right finger. After ACTION_UP or ACTION_CANCEL the id is invalid, and
            // pointer id 0 is looked up instead.
            activePointerIndex =
                    event.findPointerIndex(activePointerId != MotionEvent.INVALID_POINTER_ID ? activePointerId : 0);

            super.handleTouchEvent(event);
        }
    }

    /***
     * 缩放手势处理子类型
     */
    @TargetApi(8)
    public static final class ScaleGestureHandler extends MultiPointerGestureHandler {

        /**
         * The field is public because DragFlingDetector checks isInProgress through
         * attacher.scaleDragDetector to suppress drags during a pinch.
         */
        public final ScaleGestureDetector scaleDetector;

        public ScaleGestureHandler(Context mContext) {

            super(mContext);

            ScaleGestureDetector.OnScaleGestureListener mScaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {

                    float scaleFactor = detector.getScaleFactor();
                    float focusX = detector.getFocusX();
                    float focusY = detector.getFocusY();
                    PhotoViewAttacher attacher = (PhotoViewAttacher) listener;
                    TagLogger.getInstance().log("PhotoViewAttacher",
                            String.format("onScale: scale: %.2f. fX: %.2f. fY: %.2f", scaleFactor, focusX, focusY));
                    ImageView imageView = attacher.getImageView();
                    // 未达到最大缩放或正在缩小时才执行缩放
                    if (imageView != null && imageView.getDrawable() != null
                            && (attacher.getScale() < attacher.maxScale || scaleFactor < 1.0F)) {
                        TagLogger logger = TagLogger.getInstance();
                        String message = String.format("onScale: scale: %.2f. fX: %.2f. fY: %.2f",
                                scaleFactor, focusX, focusY);
                        logger.log(logger.defaultTag, message);
                        // The scale is applied about the gesture focus point, so the content under
                        // the fingers stays in place.
                        attacher.suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
                        attacher.checkAndDisplayMatrix();
                    }

                    // Returning true makes the detector measure the next factor from this event,
                    // so each call applies only the incremental change.
                    return true;
                }

                @Override
                public boolean onScaleBegin(ScaleGestureDetector detector) {
                    // Returning false here would make the detector ignore the rest of the pinch.
                    return true;
                }

                @Override
                public void onScaleEnd(ScaleGestureDetector detector) {
                    // NO-OP
                }
            };

            scaleDetector = new ScaleGestureDetector(mContext, mScaleListener);
        }

        @Override
        public void handleTouchEvent(MotionEvent event) {

            // The scale detector sees the event first, so isInProgress already reflects this event
            // when the drag logic in super checks it.
            scaleDetector.onTouchEvent(event);
            super.handleTouchEvent(event);
        }

    }

    /***
     * 手势监听器
     */
    public interface GestureListener {


    }
}
