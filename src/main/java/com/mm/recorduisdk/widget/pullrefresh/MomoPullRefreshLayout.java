/*
 * Implements a pull-to-refresh container that holds a refresh view plus one target child (the
 * first other child) and shifts the target along one axis: vertical for direction 0, horizontal
 * for direction 1. Touches pass through onInterceptTouchEvent, which decides when a drag starts,
 * into onTouchEvent. While idle, onTouchEvent drives moveSpinner with damped offsets; while
 * refreshing, it moves the target within the spinner offset and hands events back to the target
 * once it can scroll again. Nested vertical scrolls from the child feed the same totalDragOffset
 * and moveSpinner path. On release, onReleaseDrag compares the pull with the sorted per-phase drag
 * distances and either enters refreshing through toRefreshAnim or returns through toStartAnim,
 * whose listeners toggle visibility, notify listeners and resync targetOffset. Every shift of the
 * target goes through offsetTarget, which keeps targetOffset equal to the target's current top or
 * left and reports each step to the refresh view.
 */
package com.mm.recorduisdk.widget.pullrefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.OverScroller;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravan.mdlog.MDLog;

import common.util.ui.ScreenUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

import k.h.i.g;
import k.h.i.q_2;

public class MomoPullRefreshLayout extends ViewGroup implements g {

    public static final String TAG = MomoPullRefreshLayout.class.getSimpleName();

    /**
     * Quintic ease-out used by the fling scroller: with t = input - 1 the result is t^5 + 1, so
     * input 0 gives 0, input 1 gives 1, and input 0.5 gives 1 - 0.03125 = 0.96875, meaning most of
     * the distance is covered early in the motion.
     */
    public static final Interpolator QUINT_OUT_INTERPOLATOR = new Interpolator() {
        @Override
        public float getInterpolation(float input) {
            float t = input - 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    /**
     * Sentinel for activePointerId when no finger is tracked; it is set on up or cancel and after
     * a release.
     */
    private static final int INVALID_POINTER = -1;
    /**
     * Single-attribute array, so obtainStyledAttributes returns android:enabled at index 0.
     */
    public static final int[] ENABLED_ATTRS = new int[] {
            android.R.attr.enabled
    };

    /**
     * Target position (top or left) captured just before an animation starts; every animation
     * interpolates from it.
     */
    public int startOffset;
    public int downOffset; // 进入状态为刷新时按下的目标view的偏移量
    /**
     * Kept equal to the target's absolute top (vertical) or left (horizontal) by offsetTarget and
     * recordTargetOffset, so callers can turn a wanted position into a delta by subtracting it.
     */
    public int targetOffset; // 目标view偏移量
    /**
     * Scroller position already applied to the target; computeScroll offsets the target by the
     * difference from it on each frame.
     */
    public int scrollerLastY = 0;

    /**
     * Resting offsets for the refreshing state, one per phase, sorted ascending and indexed by
     * currentPhase.
     */
    public float[] spinnerOffsets;
    /**
     * Pull thresholds, one per phase, sorted ascending; the entry at phaseCount - 1 is the full
     * pull distance used for progress and damping.
     */
    public float[] dragDistances;
    public float dragPercent; // 达到总偏移量的百分比
    /**
     * Summed from per-event differences rather than from the down position, and halved wherever it
     * is turned into an on-screen distance.
     */
    public float totalDragOffset; // 当前下拉总偏移量
    public float lastTouchPos; // 上次手指触摸位置

    /**
     * Set once the finger passes touchSlop in the pull direction; onInterceptTouchEvent returns
     * it, so setting it takes the gesture from the target.
     */
    public boolean isBeingDragged;
    /**
     * True between onNestedScrollAccepted and onStopNestedScroll; while set, onInterceptTouchEvent
     * refuses to intercept.
     */
    public boolean nestedScrollInProgress;
    /**
     * Changed through setRefreshingState, or cleared directly by onReleaseDrag when a pull is too
     * short.
     */
    public boolean refreshing;
    /**
     * Passed to the status listener when the reset animation ends and cleared right after, so each
     * pending change is reported once.
     */
    public boolean statusPending; // 状态改变标记
    public boolean notifyOnFinish; // 刷新完成通知标记
    public boolean settleAtRefresh; // 停在刷新状态标记
    /**
     * True while the target is being fed events during a refreshing drag after a synthetic
     * ACTION_DOWN; a synthetic ACTION_CANCEL or the forwarded up clears it.
     */
    public boolean childTouchDown; // 目标view的down事件处理标记
    /**
     * Set during refreshing drags so that moveSpinner, including calls from nested scrolling, does
     * nothing until the finger lifts.
     */
    public boolean isDragSettling; // 位置已改变标记

    public int activePointerId = -1; // 当前活动手指的id
    /**
     * Index into spinnerOffsets and dragDistances; the constructor sets it to 0 through the phase
     * setters.
     */
    public int currentPhase = -1; // 当前状态阶段
    /**
     * Number of phases in use, matching the array lengths unless setMaxSpinnerPhase lowers it.
     */
    public int phaseCount = -1; // 状态阶段总量
    /**
     * Child index of the refresh view, found in onMeasure; -1 keeps the default drawing order.
     */
    public int refreshViewIndex = -1;
    /**
     * In horizontal mode the refresh gesture is a leftward pull, so offsets along that axis are
     * negative.
     */
    public int refreshDirection = 0; // 0: 纵向, 1: 横向

    public RefreshStyle refreshStyle = RefreshStyle.COMMON;

    public final DecelerateInterpolator decelerateInterpolator;
    public final int animDuration;
    public final int minFlingVelocity;
    public final int maxFlingVelocity;
    public final int touchSlop;

    public VelocityTracker velocityTracker;

    public final k.h.i.h_2 nestedScrollingChildHelper;
    /**
     * Scratch arrays reused across nested-scroll dispatches, so no array is allocated per event.
     */
    public final int[] preScrollConsumed = new int[2];
    public final int[] scrollConsumed = new int[2];
    public final k.h.i.k_2 nestedScrollingParentHelper;
    /**
     * Carries flings of the target while refreshing; its position is read back frame by frame in
     * computeScroll.
     */
    public OverScroller scroller;

    public OnRefreshListener refreshListener;
    public OnStatusListener statusListener;
    public AbstractRefreshView refreshView;
    public OnCanScrollListener canScrollListener;

    public View targetView; // 目标view(ListView或者RecyclerView)

    /**
     * Reads touch thresholds from ViewConfiguration, adds a hidden CommonRefreshView as a child
     * and adopts its phase offsets and drag distances, turns on nested scrolling and enables a
     * custom child drawing order.
     */
    public MomoPullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        ViewConfiguration vc = ViewConfiguration.get(getContext());
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();

        scroller = new OverScroller(context, QUINT_OUT_INTERPOLATOR);

        // Shared duration for the enter-refresh animation and the ordinary reset animation.
        animDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        decelerateInterpolator = new DecelerateInterpolator(2);
        final Interpolator lp = new LinearInterpolator();

        //**************************************************************************************************//

        TypedArray a = context.obtainStyledAttributes(attrs, ENABLED_ATTRS);
        // Honours android:enabled from XML and defaults to enabled when the attribute is absent.
        setEnabled(a.getBoolean(0, true));
        a.recycle();

        refreshStyle = RefreshStyle.COMMON;
        refreshView = new CommonRefreshView(getContext(), this);

        // 刷新模块初始偏移量
        setSpinnerFinalOffset(refreshView.getSpinnerFinalOffset());
        // Both setters reset currentPhase to 0 and set phaseCount to their own array length, so
        // the drag distances' length is the one kept when the two arrays differ.
        setTotalDragDistance(refreshView.getTotalDragDistance());

        // Hidden until a pull starts; moveSpinner and the refreshing listener make it visible.
        refreshView.setVisibility(View.GONE);
        addView(refreshView);

        //**************************************************************************************************//

        nestedScrollingParentHelper = new k.h.i.k_2();
        nestedScrollingChildHelper = new k.h.i.h_2(this);
        // setNestedScrollingEnabled reads the child helper, so it has to run after both helpers
        // are created.
        setNestedScrollingEnabled(true);
        setWillNotDraw(false);

        // 通过反射开启自定义子View绘制顺序，使刷新View绘制在最上层
        if (q_2.c == null) {
            try {
                q_2.c = ViewGroup.class.getDeclaredMethod("setChildrenDrawingOrderEnabled", boolean.class);
            } catch (NoSuchMethodException ignored) {
            }
            q_2.c.setAccessible(true);
        }
        try {
            // Reflective failures are swallowed; in that case the framework keeps its default
            // drawing order.
            q_2.c.invoke(this, Boolean.TRUE);
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException ignored) {
        }
    }

    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        if (refreshViewIndex < 0) {
            return i;
        } else if (i == childCount - 1) {
            // Draw the refreshView last
            return refreshViewIndex;
        } else if (i >= refreshViewIndex) {
            // Move the children after the refreshIndex up one to make room for the spinner
            return i + 1;
        } else {
            // Keep the views before the spinner as they are.
            return i;
        }
    }

    /**
     * Answers whether the target can still scroll away from the pull edge; when it can, a pull
     * should not start. Vertical mode asks the target about upward scrolling. Horizontal mode
     * checks whether the last item is not yet fully shown, so a leftward pull starts only at the
     * end of the content. Unknown view types and unknown directions report true, which blocks the
     * pull.
     */
    public boolean canChildScrollUp() {
        switch (refreshDirection) {
            case 0:
                return targetView.canScrollVertically(-1);
            case 1:
                if (targetView instanceof AbsListView) {
                    final AbsListView lv = ((AbsListView) targetView);
                    int totalItemCount = lv.getCount();
                    if (totalItemCount > 0) {
                        int lastPosition = lv.getLastVisiblePosition();
                        // Example: with 10 items, this returns true while position 9 is not
                        // visible, or when it is visible but the last child's right edge is
                        // greater than the list's right value.
                        return lastPosition < totalItemCount - 1
                                || lv.getChildAt(lv.getChildCount() - 1).getRight() > lv.getRight();
                    }
                } else if (targetView instanceof RecyclerView) {
                    final RecyclerView.LayoutManager lm = ((RecyclerView) targetView).getLayoutManager();
                    // For a RecyclerView the test compares two values read from its layout
                    // manager; the cast requires a LinearLayoutManager.
                    int childCount = lm.O();
                    if (childCount > 0) {
                        int lastPosition = ((LinearLayoutManager) lm).w1();
                        return lastPosition < childCount - 1;
                    }
                } else {
                    return true;
                }
                // Empty lists reach this point and allow the pull.
                return false;
        }
        return true;
    }

    /**
     * Caches the first child that is not the refresh view, and does nothing once targetView is
     * set.
     */
    public final void ensureTargetView() {
        if (targetView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!child.equals(refreshView)) {
                    targetView = child;
                    break;
                }
            }
        }
    }

    /**
     * When the tracked finger lifts, tracking moves to the other of the first two pointers (index
     * 0 lifting selects index 1, any other selects index 0). The velocity history is cleared
     * because it belonged to the old finger.
     */
    public final void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex = ev.getActionIndex();
        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            activePointerId = ev.getPointerId(newPointerIndex);
            if (velocityTracker != null) {
                velocityTracker.clear();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ensureTargetView();

        if (!isEnabled() || (canChildScrollUp() && !refreshing)
                || nestedScrollInProgress) {
            // Fail fast if we're not in a state where a swipe is possible
            // 不在能滑动状态
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            return false;
        }

        final int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!refreshing) { // 非刷新状态
                    // A fresh gesture while idle starts at phase 0 and moves the target back to
                    // offset 0, removing any leftover shift.
                    currentPhase = 0;

                    switch (refreshDirection) {
                        case 0:
                            offsetTarget(-targetView.getTop(), 0);
                            break;
                        case 1:
                            offsetTarget(-targetView.getLeft(), 0);
                            break;
                    }
                }

                activePointerId = ev.getPointerId(0);
                // Abort any active settling/animation
                scroller.forceFinished(true);
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }

                velocityTracker.addMovement(ev);

                // getPointerCoord returns -1 when the pointer is missing from the event, which
                // ends interception here.
                final float down = getPointerCoord(ev, activePointerId, false);
                if (down == -1) { // down 事件无效
                    return false;
                }

                lastTouchPos = down;
                // Remembers where the target sat, so a refreshing drag is applied relative to that
                // position.
                downOffset = targetOffset;
                childTouchDown = false;
                isBeingDragged = false;
                dragPercent = 0;
                totalDragOffset = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                if (activePointerId == INVALID_POINTER) {
                    MDLog.e(TAG, "Got ACTION_MOVE event but don't have an active pointer id.");
                    return false;
                }
                // 手指移动位置
                final float pos = getPointerCoord(ev, activePointerId, false);
                if (pos == -1) { // move 事件无效
                    return false;
                }
                // Accumulating per-event differences keeps the total continuous when the tracked
                // pointer changes.
                final float diff = pos - lastTouchPos;
                totalDragOffset += diff;
                lastTouchPos = pos;

                switch (refreshDirection) {
                    case 0:
                        if (refreshing) {
                            // 与其它状态（非复位），目标view需要偏移量触发动画
                            isBeingDragged = Math.abs(totalDragOffset) > touchSlop
                                    && (diff >= 0 || targetOffset > 0);
                        } else if (totalDragOffset > touchSlop && !isBeingDragged) {
                            // 初始化复位状态触发
                            isBeingDragged = true;
                        }
                        break;

                    case 1:
                        if (refreshing) {
                            // Horizontal mirror: while refreshing, a rightward move counts only
                            // when the target is shifted left (targetOffset < 0); while idle, only
                            // a leftward pull beyond touchSlop starts a drag.
                            isBeingDragged = Math.abs(totalDragOffset) > touchSlop
                                    && (diff <= 0 || targetOffset < 0);
                        } else if (-totalDragOffset > touchSlop && !isBeingDragged) {
                            isBeingDragged = true;
                        }
                        break;
                }

                if (isBeingDragged) {
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain();
                    }
                    velocityTracker.addMovement(ev);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up or cancel ends tracking, so the next down starts clean.
                isBeingDragged = false;
                activePointerId = INVALID_POINTER;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
        }

        // Returning true makes the framework cancel the target's touch and route the rest of the
        // gesture to onTouchEvent.
        return isBeingDragged;
    }

    /**
     * Returns the pointer's coordinate on the active axis (y for direction 0, x for direction 1),
     * or -1 when the pointer is not in the event or the direction is unknown; the flag only
     * controls the logging.
     */
    public final float getPointerCoord(MotionEvent ev, int activePointerId, boolean onPointerUp) {
        final int pointerIndex = ev.findPointerIndex(activePointerId);
        if (pointerIndex < 0) {
            if (onPointerUp) {
                MDLog.e(TAG, "Got ACTION_MOVE event but have an invalid active pointer id.");
            }
            return -1;
        }

        switch (refreshDirection) {
            case 0:
                return ev.getY(pointerIndex);
            case 1:
                return ev.getX(pointerIndex);
            default:
                return -1;
        }
    }

    public void setRefreshDirection(int refreshDirection) {
        // Only stores the value; any shift already applied on the other axis is left in place.
        this.refreshDirection = refreshDirection;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        final int action = ev.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                isBeingDragged = false;
                break;

            case MotionEvent.ACTION_MOVE: {
                if (!isBeingDragged) {
                    // Without an intercepted drag, moves go to the default View handling.
                    return super.onTouchEvent(ev);
                }

                // 手指移动坐标, 计算距离
                float pos = getPointerCoord(ev, activePointerId, true);
                final float diff = pos - lastTouchPos;
                totalDragOffset += diff;
                lastTouchPos = pos;

                if (refreshing) {
                    // Under refreshing, the offset is half the finger travel added to where the
                    // target sat at down. Example: downOffset 120 and totalDragOffset -100 give
                    // 70.
                    int offset = (int) (totalDragOffset * 0.5f + downOffset);

                    // 可以向上滑动
                    if (canChildScrollUp()) {
                        downOffset = 0;
                        totalDragOffset = 0;
                        if (childTouchDown) {
                            targetView.dispatchTouchEvent(ev);
                        } else {
                            MotionEvent e = MotionEvent.obtain(ev);
                            e.setAction(MotionEvent.ACTION_DOWN);
                            childTouchDown = true;
                            targetView.dispatchTouchEvent(e);
                        }
                        offset = 0;
                    } else {
                        switch (refreshDirection) {
                            case 0:
                                if (offset >= 0) {
                                    // Pulling past the spinner offset clamps there; for example,
                                    // with a spinner offset of 150 an offset of 200 becomes 150.
                                    // Inside the range, a target that was being fed events gets a
                                    // cancel, so the layout owns the move again.
                                    if (offset > getSpinnerFinalOffset()) {
                                        offset = (int) getSpinnerFinalOffset();
                                    } else if (childTouchDown) {
                                        MotionEvent e = MotionEvent.obtain(ev);
                                        e.setAction(MotionEvent.ACTION_CANCEL);
                                        childTouchDown = false;
                                        targetView.dispatchTouchEvent(e);
                                    }
                                } else {
                                    // A negative offset means the finger went above the parked
                                    // position: the target is held at 0 and receives the events,
                                    // so its own content scrolls.
                                    if (childTouchDown) {
                                        targetView.dispatchTouchEvent(ev);
                                    } else {
                                        MotionEvent e = MotionEvent.obtain(ev);
                                        e.setAction(MotionEvent.ACTION_DOWN);
                                        childTouchDown = true;
                                        targetView.dispatchTouchEvent(e);
                                    }
                                    offset = 0;
                                }
                                break;
                            case 1:
                                // Same rules with the signs flipped, clamping at minus the spinner
                                // offset.
                                if (offset <= 0) {
                                    if (-offset > getSpinnerFinalOffset()) {
                                        offset = (-(int) getSpinnerFinalOffset());
                                    } else if (childTouchDown) {
                                        MotionEvent e = MotionEvent.obtain(ev);
                                        e.setAction(MotionEvent.ACTION_CANCEL);
                                        childTouchDown = false;
                                        targetView.dispatchTouchEvent(e);
                                    }
                                } else {
                                    if (childTouchDown) {
                                        targetView.dispatchTouchEvent(ev);
                                    } else {
                                        MotionEvent e = MotionEvent.obtain(ev);
                                        e.setAction(MotionEvent.ACTION_DOWN);
                                        childTouchDown = true;
                                        targetView.dispatchTouchEvent(e);
                                    }
                                    offset = 0;
                                }
                                break;
                        }
                    }
                    // Blocks moveSpinner for the rest of this gesture; the flag is cleared on up
                    // or cancel.
                    if (!isDragSettling) {
                        isDragSettling = true;
                    }
                    // offsetTarget takes a delta, so subtracting the current targetOffset lands
                    // the target exactly on offset.
                    offsetTarget(offset - targetOffset, 0);
                } else {
                    moveSpinner();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (isDragSettling) {
                    isDragSettling = false;
                }
                // A release with no tracked pointer is ignored; only an up, not a cancel, is
                // logged.
                if (activePointerId == INVALID_POINTER) {
                    if (action == MotionEvent.ACTION_UP) {
                        MDLog.e(TAG, "Got ACTION_UP event but don't have an active pointer id.");
                    }
                    return false;
                }

                // 刷新状态，手指按下、手指松开 2个阶段
                // 手指滑动过程中，目标view是触发而不是手指的滑动
                if (refreshing) {
                    // A forwarded gesture ends by giving the target the same up event.
                    if (childTouchDown) {
                        targetView.dispatchTouchEvent(ev);
                        childTouchDown = false;
                    } else { // 按下，快速滑动，松开分支
                        final VelocityTracker vt = velocityTracker;
                        // Velocity is in pixels per second, capped at maxFlingVelocity. Above
                        // minFlingVelocity, the scroller carries the target between 0 and the
                        // spinner offset (or between minus that offset and 0 horizontally), and
                        // computeScroll applies the motion.
                        vt.computeCurrentVelocity(1000, maxFlingVelocity);
                        int v = (int) (refreshDirection == 0 ? vt.getYVelocity(activePointerId) : vt.getXVelocity(activePointerId));
                        if (Math.abs(v) > minFlingVelocity) {
                            int start = refreshDirection == 0 ? targetView.getTop() : targetView.getLeft();
                            int range = (int) getSpinnerFinalOffset();
                            scroller.forceFinished(true);
                            scroller.fling(0, start, 0, v, 0, 0, refreshDirection == 0 ? 0 : -range, refreshDirection == 0 ? range : 0);
                            // Seeds the last position, so the first computeScroll step moves the
                            // target only by the scroller's change.
                            scrollerLastY = start;
                            invalidate();
                        }
                    }
                    // While refreshing, a release does not go through onReleaseDrag, so the target
                    // stays where the drag or fling leaves it.
                    return false;
                }

                // 复位状态，向下拖动
                final float pos = getPointerCoord(ev, activePointerId, false);
                totalDragOffset += pos - lastTouchPos;
                lastTouchPos = pos;
                onReleaseDrag();
                return false;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = ev.getActionIndex();
                // A new finger becomes the tracked pointer and its coordinate becomes the new
                // base, so the drag continues without a jump.
                activePointerId = ev.getPointerId(index);
                // 过滤坐标无效的
                final float x = getPointerCoord(ev, activePointerId, false);
                if (x != -1) {
                    lastTouchPos = x;
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                // After tracking switches fingers, the base is reset to the remaining finger's
                // coordinate to avoid a jump.
                final float y = getPointerCoord(ev, activePointerId, false);
                if (y != -1) {
                    lastTouchPos = y;
                }
                break;
        }

        // Every handled event feeds the velocity tracker that the refreshing fling reads.
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }
        return true;
    }

    /**
     * 手指松开后的触发的逻辑
     * **/
    public void onReleaseDrag() {
        // Finger travel is halved, matching moveSpinner's damping. With dragDistances {100, 200}
        // and currentPhase 1: a damped 250 exceeds 200 and refreshes at phase 1; 150 is not over
        // 200 but is over dragDistances[0] = 100, so the phase drops to 0 and refreshing starts
        // there; 50 returns to start.
        final float overScrollTop = totalDragOffset * 0.5f;
        isBeingDragged = false;
        if (overScrollTop > getTotalDragDistance()) {
            // 转入刷新状态
            setRefreshingState(true, true);
        } else {
            int previousPhase = currentPhase - 1;
            if (currentPhase > 0 && overScrollTop > (previousPhase < dragDistances.length ? dragDistances[previousPhase] : 0)) {
                currentPhase -= 1;
                setRefreshingState(true, true);
            } else {
                // 回到初始状态
                refreshing = false;
                animateBackToStart();
            }
        }

        // Ends pointer tracking; releases from nested scrolling also come through here.
        activePointerId = INVALID_POINTER;
    }

    /**
     * Turns the accumulated drag into a target offset with rubber-band resistance, and updates the
     * refresh view's progress and the current phase.
     */
    public final void moveSpinner() {
        if (isDragSettling) {
            return;
        }

        // Example with a maximum distance of 200: a damped pull of 100 gives dragPercent 0.5 and
        // targetY 100. A damped pull of 300 gives extraOS 100, tension 0.5, tensionPercent (0.125
        // - 0.015625) * 2 = 0.21875 and extraMove 87.5, so targetY is 287. Extra travel levels off
        // at one full distance, so targetY stays at most 400.
        float overScrollTop = totalDragOffset * 0.5f;
        float originalDragPercent = overScrollTop / getMaxTotalDragDistance();

        int targetY = 0;
        // A negative pull leaves targetY at 0, so the target is pushed back to its rest position.
        if (originalDragPercent >= 0) {
            dragPercent = Math.min(1f, Math.abs(originalDragPercent));

            float extraOS = Math.abs(overScrollTop) - getMaxTotalDragDistance();
            float slingshotDist = getMaxTotalDragDistance();
            float tensionSlingshotPercent = Math.max(0, Math.min(extraOS, slingshotDist * 2) / slingshotDist);
            float tensionPercent = (float)((tensionSlingshotPercent / 4) - Math.pow((tensionSlingshotPercent / 4), 2)) * 2f;
            float extraMove = slingshotDist * tensionPercent * 2;

            targetY = (int) (slingshotDist * dragPercent + extraMove);

            if (refreshView.getVisibility() != View.VISIBLE) {
                refreshView.setVisibility(View.VISIBLE);
            }

            // Picks the first phase whose threshold, its distance plus half the next phase's
            // distance, covers the pull. With distances {100, 200, 300} the thresholds are 200,
            // 350 and 300, so a damped pull of 220 selects phase 1; if no threshold is met, the
            // phase stays as it was.
            for (int i = 0; i < phaseCount && i < dragDistances.length; i++) {
                // 计算阶段值
                if (overScrollTop <= (dragDistances[i] +
                        ((i + 1 < phaseCount) ? dragDistances[i + 1] : 0) / 2)) {
                    currentPhase = i;
                    break;
                }
            }

            // At or beyond the maximum, progress is pinned to 1 and the last phase in use is
            // selected.
            if (overScrollTop < getMaxTotalDragDistance()) {
                refreshView.onPullProgress(dragPercent, false);
            } else {
                refreshView.onPullProgress(1, false);
                currentPhase = phaseCount - 1;
            }
        }

        // Applied as a delta from the current position; type 1 is passed through to the refresh
        // view only in vertical mode.
        offsetTarget(targetY - targetOffset, 1);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offsetTarget(scroller.getCurrY() - scrollerLastY, 0);
            invalidate();
            scrollerLastY = scroller.getCurrY();
        }
    }

    /**
     * Shifts the target by a relative amount, re-reads its absolute top or left into targetOffset,
     * and forwards the delta to the refresh view. The type value reaches the refresh view only in
     * vertical mode; an unknown direction moves nothing.
     */
    public final void offsetTarget(int offset, int type) {
        switch (refreshDirection) {
            case 0:
                targetView.offsetTopAndBottom(offset);
                targetOffset = targetView.getTop();
                refreshView.onPullOffset(offset, type);
                break;
            case 1:
                targetView.offsetLeftAndRight(offset);
                targetOffset = targetView.getLeft();
                refreshView.onPullOffsetHorizontal(offset);
                break;
        }
    }

    /**
     * Returns the current phase's spinner offset; the animation objects read it through this
     * helper.
     */
    public static float spinnerOffsetOf(MomoPullRefreshLayout momoPullRefreshLayout) {
        return momoPullRefreshLayout.getSpinnerFinalOffset();
    }

    private float getSpinnerFinalOffset() {
        // Stays 0 when currentPhase is outside the array, for example -1.
        float mSpinnerFinalOffset = 0;
        if (currentPhase >= 0 && currentPhase < spinnerOffsets.length) {
            mSpinnerFinalOffset = spinnerOffsets[currentPhase];
        }
        if (currentPhase > 0) {
            mSpinnerFinalOffset += 0;
        }

        return mSpinnerFinalOffset;
    }

    public float getTotalDragDistance() {
        // Release threshold for the current phase, 0 when the phase index is out of range.
        float mTotalDragDistance = 0;
        if (currentPhase >= 0 && currentPhase < dragDistances.length) {
            mTotalDragDistance = dragDistances[currentPhase];
        }
        return mTotalDragDistance;
    }

    public float getMaxTotalDragDistance() {
        // Distance of the highest phase in use; 0 when phaseCount is below 1 or above the array
        // length.
        float maxTotalDragDistance = 0;
        if (phaseCount >= 1 && phaseCount <= dragDistances.length) {
            maxTotalDragDistance = dragDistances[phaseCount - 1];
        }
        return maxTotalDragDistance;
    }

    /**
     * 设置每个阶段刷新View的最终偏移量
     * */
    private void setSpinnerFinalOffset(float... offsets) {
        currentPhase = 0;
        phaseCount = offsets.length; // 每个阶段的刷新模块，向目标view显示偏移量
        // The values are copied and sorted ascending, so phase i gets the i-th smallest offset
        // whatever the argument order.
        spinnerOffsets = new float[offsets.length];
        System.arraycopy(offsets, 0, spinnerOffsets, 0, offsets.length);
        Arrays.sort(spinnerOffsets);
    }

    /**
     * 刷新模块，每一个阶段的长度
     * */
    private void setTotalDragDistance(float... dragDistances) {
        currentPhase = 0;
        phaseCount = dragDistances.length;
        this.dragDistances = new float[dragDistances.length];
        System.arraycopy(dragDistances, 0, this.dragDistances, 0, dragDistances.length);
        // Sorting makes the entry at phaseCount - 1 the largest, which getMaxTotalDragDistance
        // relies on.
        Arrays.sort(this.dragDistances);
    }

    public void setMaxSpinnerPhase(int phase) {
        // Limits the phases used to 0..phase, and an out-of-range value restores all phases.
        // Example: with 3 offsets, phase 1 gives phaseCount 2 and phase 5 gives 3.
        phaseCount = (phase >= 0 && phase < spinnerOffsets.length) ? (phase + 1) : spinnerOffsets.length;
    }

    public int getCurrentSpinnerPhase() {
        return currentPhase;
    }

    public int getMaxSpinnerPhase() {
        return phaseCount - 1;
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        // These nested-scrolling child methods forward to nestedScrollingChildHelper, so this
        // layout can pass scrolls on to its own parent.
        return nestedScrollingChildHelper.a(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollingChildHelper.b(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedScrollingChildHelper.c(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedScrollingChildHelper.e(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public int getNestedScrollAxes() {
        return nestedScrollingParentHelper.a();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedScrollingChildHelper.h();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollingChildHelper.d;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Offers the fling to this layout's own parent; the layout does not handle it itself.
        return dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        if (dispatchNestedPreFling(velocityX, velocityY)) {
            return true;
        }

        // 已下拉时消耗向上的fling
        return velocityY > 0 && totalDragOffset > 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Before the child scrolls up, uses the scroll to shrink an existing pull. Example:
        // totalDragOffset 30 and dy 50 consume 30 and reset the pull to 0; dy 10 consumes 10 and
        // leaves 20.
        if (dy > 0 && totalDragOffset > 0) { // 向上滑动
            if (dy > totalDragOffset) { // 滑动距离比偏移量还大
                consumed[1] = (int) totalDragOffset;
                totalDragOffset = 0;
            } else {
                totalDragOffset -= dy; // 还原偏移位置
                consumed[1] = dy;
            }

            moveSpinner();
        }

        // 继续分发
        if (dispatchNestedPreScroll(dx - consumed[0], dy - consumed[1], preScrollConsumed, null)) {
            consumed[0] += preScrollConsumed[0];
            consumed[1] += preScrollConsumed[1];
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Gives this layout's parent the first chance, then turns the remaining downward
        // overscroll into pull while the target is at its top. Example: dy -40 adds 40 to
        // totalDragOffset before moveSpinner runs.
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, scrollConsumed);

        // 计算需要消耗的距离
        int dy = dyUnconsumed + scrollConsumed[1];
        if (dy < 0 && !targetView.canScrollVertically(-1)) {
            totalDragOffset -= dy;
            moveSpinner();
        }
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        // Records the axes in the parent helper, starts a vertical nested scroll upward, stops any
        // fling and restarts the pull count; nestedScrollInProgress then keeps
        // onInterceptTouchEvent out.
        nestedScrollingParentHelper.a = axes;
        // Dispatch up to the nested parent
        startNestedScroll(axes & View.SCROLL_AXIS_VERTICAL);
        // 终止滚动动作
        scroller.forceFinished(true);
        totalDragOffset = 0;
        nestedScrollInProgress = true;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts only vertical nested scrolls, and only while enabled and not refreshing.
        return isEnabled() && !refreshing
                && (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onStopNestedScroll(View target) {
        nestedScrollingParentHelper.b(0);
        nestedScrollInProgress = false;
        // A positive leftover pull is released like a finger lift, then reset to zero.
        if (totalDragOffset > 0) { // 手指离开屏幕的处理
            onReleaseDrag();
            totalDragOffset = 0;
        }
        stopNestedScroll();
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean b) {
        // 目标view不支持嵌套滚动时忽略请求
        if (this.targetView != null && !this.targetView.isNestedScrollingEnabled()) {
            return;
        }
        super.requestDisallowInterceptTouchEvent(b);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        if (nestedScrollingChildHelper.d) {
            nestedScrollingChildHelper.c.stopNestedScroll();
        }
        nestedScrollingChildHelper.d = enabled;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestedScrollingChildHelper.j(axes, 0);
    }

    @Override
    public void stopNestedScroll() {
        nestedScrollingChildHelper.k(0);
    }

    /**
     * Does nothing if the state is unchanged. Entering refreshing animates the target from its
     * current position to the current phase's spinner offset; leaving runs the reset animation.
     */
    public final void setRefreshingState(boolean refreshing, boolean notifyOnFinish) {
        if (this.refreshing != refreshing) {
            this.notifyOnFinish = notifyOnFinish;
            ensureTargetView();

            this.refreshing = refreshing;
            if (this.refreshing) {
                refreshView.onPullProgress(1, false);
                // startOffset must be captured before starting, because toRefreshAnim interpolates
                // from it.
                startOffset = refreshDirection == 0 ? targetView.getTop() : targetView.getLeft();
                toRefreshAnim.reset();
                toRefreshAnim.setDuration(animDuration);
                toRefreshAnim.setInterpolator(decelerateInterpolator);
                if (refreshingListener != null) {
                    toRefreshAnim.setAnimationListener(refreshingListener);
                }
                // The animation is attached to the refresh view only to get per-frame callbacks;
                // its applyTransformation moves the target.
                refreshView.clearAnimation();
                refreshView.startAnimation(toRefreshAnim);
            } else {
                animateBackToStart();
            }
        }
    }

    /**
     * Moves the target from startOffset toward the spinner offset (negated horizontally). It
     * recomputes the absolute position each frame and applies the difference from the current
     * position. Example: startOffset 300, spinner offset 150 and halfway time give 225.
     */
    public final Animation toRefreshAnim = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            float spinnerOffset = 0;
            switch (refreshDirection) {
                case 0:
                    spinnerOffset = spinnerOffsetOf(MomoPullRefreshLayout.this);
                    int top = startOffset + (int) ((spinnerOffset - startOffset) * interpolatedTime) - targetView.getTop();
                    offsetTarget(top, 0);
                    break;
                case 1:
                    spinnerOffset = -spinnerOffsetOf(MomoPullRefreshLayout.this);
                    int left = startOffset + (int) ((spinnerOffset - startOffset) * interpolatedTime) - targetView.getLeft();
                    offsetTarget(left, 0);
                    break;
            }
        }
    };

    /**
     * Moves the target from startOffset back to 0 and fades pull progress from dragPercent to 0;
     * type 2 replaces 0 when settleAtRefresh is set.
     */
    public final Animation toStartAnim = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            switch (refreshDirection) {
                case 0:
                    int top = startOffset + (int) (-startOffset * interpolatedTime) - targetView.getTop();
                    offsetTarget(top, settleAtRefresh ? 2 : 0);
                    refreshView.onPullProgress(dragPercent * (1 - interpolatedTime), true);
                    break;
                case 1:
                    int left = startOffset + (int) (-startOffset * interpolatedTime) - targetView.getLeft();
                    offsetTarget(left, settleAtRefresh ? 2 : 0);
                    refreshView.onPullProgress(dragPercent * (1 - interpolatedTime), true);
                    break;
            }
        }
    };

    /**
     * Vertical-only variant that forces phase 2 before reading the spinner offset, then moves the
     * target toward it; the lookup yields 0 if there are fewer than three offsets.
     */
    private final Animation toRefreshingAnim = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            float spinnerOffset = 0;
            switch (refreshDirection) {
                case 0:
                    currentPhase = 2;
                    spinnerOffset = spinnerOffsetOf(MomoPullRefreshLayout.this);
                    int top = (int) ((int) (spinnerOffset - startOffset) * interpolatedTime + startOffset) - targetView.getTop();
                    offsetTarget(top, 0);
                    break;
            }
        }
    };

    /**
     * Vertical-only variant that forces phase 0 and moves the target toward that phase's spinner
     * offset.
     */
    private final Animation toInitAnim = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            switch (refreshDirection) {
                case 0:
                    currentPhase = 0;
                    float spinnerOffset = spinnerOffsetOf(MomoPullRefreshLayout.this);
                    int top = (int) ((int) (spinnerOffset - startOffset) * interpolatedTime + startOffset) - targetView.getTop();
                    offsetTarget(top, 0);
                    break;
            }
        }
    };

    /**
     * Listener for toRefreshAnim. At the start it shows and resets the refresh view. At the end it
     * re-enables the layout, then either starts the refresh view and reports phase 0 when
     * notifyOnFinish is set, or hides it and resets if refreshing was turned off meanwhile.
     */
    public Animation.AnimationListener refreshingListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            refreshView.setVisibility(View.VISIBLE);
            refreshView.reset();
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            setEnabled(true);
            if (!refreshing) {
                refreshView.stop();
                refreshView.setVisibility(View.GONE);
                animateBackToStart();
            } else {
                refreshView.start();
                if (notifyOnFinish && refreshListener != null && currentPhase == 0) {
                    refreshListener.onPhaseReached(currentPhase);
                }
            }
            // Resyncs targetOffset with where the animation left the target, since the next drag
            // is measured from it.
            recordTargetOffset(MomoPullRefreshLayout.this);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * Starts toStartAnim from the target's current position.
     */
    public final void animateBackToStart() {

        // Compares the target's top with half the screen height in both directions. For example,
        // on a 2000-pixel screen a top of 1200 settles: the return takes 1000 ms and resetListener
        // disables the layout for its duration.
        settleAtRefresh = targetView.getTop() > ScreenUtil.getScreenHeight() / 2; // 划到超过屏幕一半
        startOffset = refreshDirection == 0 ? targetView.getTop() : targetView.getLeft();

        toStartAnim.reset();
        if (settleAtRefresh) {
            toStartAnim.setDuration(1000);
        } else {
            toStartAnim.setDuration(animDuration);
        }
        toStartAnim.setInterpolator(decelerateInterpolator);
        if (resetListener != null) {
            toStartAnim.setAnimationListener(resetListener);
        }
        refreshView.clearAnimation();
        refreshView.startAnimation(toStartAnim);
    }

    /**
     * Same sync as offsetTarget performs, usable after animations that end without a final offset
     * call.
     */
    public static void recordTargetOffset(MomoPullRefreshLayout mRefreshLayout) {
        switch (mRefreshLayout.refreshDirection) {
            case 0:
                mRefreshLayout.targetOffset = mRefreshLayout.targetView.getTop();
                break;
            case 1:
                mRefreshLayout.targetOffset = mRefreshLayout.targetView.getLeft();
                break;
        }
    }

    /**
     * Listener for toStartAnim. At the start it stops the refresh view. At the end it re-enables
     * input, hides the refresh view, resyncs targetOffset and reports statusPending.
     */
    public Animation.AnimationListener resetListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            if (settleAtRefresh) {
                setEnabled(false);
            }

            refreshView.stop();
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            setEnabled(true);
            refreshView.setVisibility(View.GONE);
            recordTargetOffset(MomoPullRefreshLayout.this);

            if (statusListener != null) {
                statusListener.onRefreshStatusChanged(statusPending);
                if (statusPending) {
                    statusPending = false;
                }
            }
            // The phase is reset last, so the next pull starts from the first threshold.
            currentPhase = 0;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    //////////////////////////////////////////////////////////////////////////////////////////

    public void setOnStatusListener(OnStatusListener l) {
        this.statusListener = l;
    }

    public void setOnRefreshListener(OnRefreshListener l) {
        this.refreshListener = l;
    }

    public void setOnCanScrollListener(OnCanScrollListener l) {
        this.canScrollListener = l;
    }

    public void setRefreshing(boolean refreshing) {
        // A programmatic refresh uses the last phase in use and passes notifyOnFinish false, so
        // refreshListener is not called.
        this.currentPhase = phaseCount - 1;
        setRefreshingState(refreshing, false);
    }

    public void setRefreshView(AbstractRefreshView view) {
        // Cancels refreshing, then inserts the new view at the old index; the old spinnerOffsets
        // and dragDistances stay in use, because the new view's values are not read here.
        setRefreshing(false);

        int pos = indexOfChild(refreshView);
        removeView(refreshView);
        currentPhase = 0;

        refreshView = view;
        addView(refreshView, pos);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (canScrollListener == null) {
            return super.canScrollVertically(direction);
        }

        int state = canScrollListener.checkVerticalScroll(direction);
        // A non-zero listener answer wins, positive meaning scrollable and negative not; 0 falls
        // back to the default check.
        return state == 0 ? super.canScrollVertically(direction) : state > 0;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {

        if (canScrollListener == null) {
            return super.canScrollHorizontally(direction);
        }

        int state = canScrollListener.checkHorizontalScroll(direction);
        // Same rule as the vertical check, applied to horizontal scrolling.
        return state == 0 ? super.canScrollHorizontally(direction) : state > 0;
    }

    public RefreshStyle getRefreshStyle() {
        return refreshStyle;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (targetView == null) {
            ensureTargetView();
        }
        if (targetView == null) {
            return;
        }

        int width;
        int height;
        int measureState;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // With exact sizes, both children get the parent's specs; otherwise the target is measured
        // first and the refresh view is given the target's size exactly.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            width = MeasureSpec.getSize(widthMeasureSpec);
            height = MeasureSpec.getSize(heightMeasureSpec);

            targetView.measure(widthMeasureSpec, heightMeasureSpec);
            measureState = ViewGroup.combineMeasuredStates(0, targetView.getMeasuredState());
            refreshView.measure(widthMeasureSpec, heightMeasureSpec);
            measureState = ViewGroup.combineMeasuredStates(measureState, refreshView.getMeasuredState());
        } else {
            measureChild(targetView, widthMeasureSpec, heightMeasureSpec);
            width = targetView.getMeasuredWidth();
            height = targetView.getMeasuredHeight();
            measureState = ViewGroup.combineMeasuredStates(0, targetView.getMeasuredState());
            measureChild(refreshView, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            measureState = ViewGroup.combineMeasuredStates(measureState, refreshView.getMeasuredState());
        }

        // The refresh view's index is found again on every measure, so getChildDrawingOrder keeps
        // drawing it last after children change.
        refreshViewIndex = -1;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) == refreshView) {
                refreshViewIndex = i;
                break;
            }
        }

        setMeasuredDimension(View.resolveSizeAndState(width, widthMeasureSpec, measureState),
                View.resolveSizeAndState(height, heightMeasureSpec, measureState));
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Lays the target out at its current top (or left) rather than 0, so a pull or refresh
        // offset survives relayout; the refresh view fills the layout.
        if (getChildCount() == 0) {
            return;
        }
        if (targetView == null) {
            ensureTargetView();
        }
        if (targetView == null) {
            return;
        }

        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        switch (refreshDirection) {
            case 0:
                targetView.layout(0, targetView.getTop(),
                        width, targetView.getTop() + height);
                break;
            case 1:
                targetView.layout(targetView.getLeft(), 0,
                        targetView.getLeft() + width, height);
                break;
        }
        refreshView.layout(0, 0, width, height);
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // 内部接口
    //////////////////////////////////////////////////////////////////////////////////////////

    public static interface OnCanScrollListener {
        /**
         * Return a positive value to allow scrolling, a negative value to block it, or 0 to defer
         * to the default check for the given direction.
         */
        int checkVerticalScroll(int direction);

        int checkHorizontalScroll(int direction);
    }

    public static interface OnStatusListener {
        /**
         * Receives statusPending when the reset animation finishes.
         */
        void onRefreshStatusChanged(boolean Refreshing);
    }

    public static interface OnRefreshListener {
        /**
         * Called after the enter-refresh animation only when notifyOnFinish was set and the
         * current phase is 0.
         */
        void onPhaseReached(int phase);
    }

    public static enum RefreshStyle {
        /**
         * Only COMMON is assigned in this class, and getRefreshStyle exposes it.
         */
        COMMON, HOME_PAGE, HOME_PAGE_PRIVACY, LUA
    }
}
