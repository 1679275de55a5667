/*
 * A FrameLayout that slides its content between snap offsets: OPEN at 0, an optional MIDDLE at
 * middleHeight, and CLOSE at containerHeight minus bottomHeight and topHeight. The offset is
 * applied either as contentView's translationY or as this view's top padding.
 * onInterceptTouchEvent decides on DOWN whether a drag may start and takes over once the finger
 * moves more than 5 px. onTouchEvent then follows the finger within range and, on release, picks a
 * target from a tap, a fling or the nearest snap point; animateToStatus animates there. Every
 * frame refreshes the background tint and reports progress to the listener, and the end of an
 * animation reports the new status. The view stays invisible until restoreLayout runs with a
 * measured height.
 */
package com.ralrarix.mln.kit.wrapper_fundamental.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

import dimen.DensityUtils;
import android.animation.AnimatorListenerAdapter;

import java.util.Set;

public class BaseScrollSwitchView extends FrameLayout {

    public static final int NO_FLAG = 0;
    private ScrollListener listener;

    public interface ScrollListener {
        void onProgress(float progress);

        void onStatusChanged(SwitchSource switchSource, SlideStatus status);
    }

    //要添加滑动监听的业务view
    private View scrollView;

    /**
     * 已经处理滑动的view
     */
    private Set<View> noInterceptViews;
    /**
     * When true, a DOWN on the area below the panel edge in CLOSE or MIDDLE starts a drag even if
     * it lands on the scroll view.
     */
    private boolean interceptMiddleScroll;
    /**
     * Disables both touch handlers and makes getNextStatus and getPreStatus return NONE.
     */
    protected boolean externalControl;

    /**
     * Set to the target status as soon as an animation starts, not when it ends.
     */
    public SlideStatus currentStatus = SlideStatus.OPEN;

    /**
     * Makes restoreLayout play an entry animation from below instead of snapping into place; it is
     * cleared after any cancelled animation.
     */
    public boolean needsInit = false;
    private int bottomHeight = 0;
    private int topHeight = 0;
    private int middleHeight = 0;
    private float middlePercent = 0;

    /**
     * Raw screen Y at touch-down and the content offset at that moment; a MOVE sets the offset to
     * startTranslation plus the finger's travel.
     */
    private float touchDownY;
    private float startTranslation;
    private boolean userPaddingScroll;
    /**
     * Maintained by SwitchAnimatorListener; while true, touches are ignored and animateToStatus
     * does nothing.
     */
    private boolean animating;

    private ObjectAnimator translateAnimator;
    private ValueAnimator paddingAnimator;
    private long touchDownTime;
    /**
     * When true, a quick tap above the panel in OPEN or MIDDLE closes it; when false, touches
     * there are not treated as drags.
     */
    private boolean openClickable = true;

    protected int containerHeight = 0;

    /**
     * NONE disables the background tint entirely; the other values choose how the tint fades with
     * the offset.
     */
    private SlideStatus maskInitStatus = SlideStatus.NONE;
    private SwitchSource switchSource = SwitchSource.NONE;

    private TimeInterpolator inInterpolator = new PathInterpolator(0.3f, 0.6f, 0f, 1f);
    private TimeInterpolator outInterpolator = new PathInterpolator(0.42f, 0f, 1f, 1f);
    private int animDuration = 600;
    private int shortAnimDuration = 200;

    /**
     * -1 means unset; the tint uses these only when all four channels were set by setARGB.
     */
    private int alpha = -1;
    private int red = -1;
    private int green = -1;
    private int blue = -1;

    private boolean dragging = false;
    /**
     * Remembers for the current gesture that it began on the scroll view while that view was
     * already scrolled to its top.
     */
    private boolean atTopOfScrollView = false;

    /**
     * Returns the offset from whichever mechanism userPaddingScroll selects, or 0 when there is no
     * content view to translate.
     */
    private float getCurrentY() {
        if (userPaddingScroll) {
            return getPaddingTop();
        } else if (contentView != null) {
            return contentView.getTranslationY();
        } else {
            return 0;
        }
    }

    /**
     * For CLOSE, the tint fades with offset over the slide range; for example, range 1000 and
     * offset 250 give a divider of 0.25, so alpha = 0.4 × 0.75 = 0.3, which is 76 out of 255. For
     * MIDDLE it fades over 0 to middleHeight, and beyond that the divider is 1, making it fully
     * transparent. For OPEN it stays at the full 0.4.
     */
    private void updateMask() {
        if (maskInitStatus != SlideStatus.NONE) {
            float offsetDivider = 0;
            if (maskInitStatus == SlideStatus.CLOSE) {
                offsetDivider = getCurrentY() / getSlideRange();
            } else if (maskInitStatus == SlideStatus.MIDDLE && middleHeight > 0 && (getCurrentY() < middleHeight)) {
                offsetDivider = getCurrentY() / middleHeight;
            } else if (maskInitStatus == SlideStatus.OPEN) {
                offsetDivider = 0;
            } else {
                offsetDivider = 1;
            }
            float alpha = 0.4f * (1 - offsetDivider);
            // A custom colour replaces the computed alpha, so the tint no longer changes with the
            // offset.
            if (this.alpha != -1 && red != -1 && green != -1 && blue != -1) {
                setBackgroundColor(DensityUtils.argb(this.alpha * 255, red, green, blue));
            } else {
                setBackgroundColor(DensityUtils.argb((int) (alpha * 255), 0, 0, 0));
            }
        }

        if (listener != null) {
            // Progress is the offset over the slide range: 0 at OPEN and 1 at CLOSE.
            listener.onProgress(getCurrentY() / getSlideRange());
        }
    }

    /**
     * Returns the next snap position with a larger offset; NONE means the panel cannot go further
     * down.
     */
    private SlideStatus getNextStatus() {
        if (externalControl) {
            return SlideStatus.NONE;
        }
        switch (currentStatus) {
            case OPEN:
                return middleHeight > 0 ? SlideStatus.MIDDLE : SlideStatus.CLOSE;
            case MIDDLE:
                return SlideStatus.CLOSE;
            case CLOSE:
            case NONE:
            default:
                return SlideStatus.NONE;
        }
    }

    /**
     * Mirror of getNextStatus toward smaller offsets; NONE means the panel is already fully open.
     */
    private SlideStatus getPreStatus() {
        if (externalControl) {
            return SlideStatus.NONE;
        }
        switch (currentStatus) {
            case OPEN:
            case NONE:
                return SlideStatus.NONE;
            case CLOSE:
                return middleHeight > 0 ? SlideStatus.MIDDLE : SlideStatus.OPEN;
            case MIDDLE:
                return SlideStatus.OPEN;
            default:
                return SlideStatus.NONE;
        }
    }

    /**
     * 可滑动范围，containerHeight未赋值时为-1
     */
    private int getSlideRange() {
        // For example, containerHeight 1200 with bottomHeight 150 and topHeight 50 gives a range
        // of 1000.
        return containerHeight > 0 ? containerHeight - bottomHeight - topHeight : -1;
    }

    private void recordTouchDown(MotionEvent event) {
        touchDownY = event.getRawY();
        startTranslation = getCurrentY();
        if (openClickable) {
            // The time is only needed for tap detection, so it is recorded only when taps are
            // allowed.
            touchDownTime = System.currentTimeMillis();
        }
    }

    /**
     * Falls back to the current offset when the view is unmeasured or the status is NONE, so an
     * animation to it does not move the content.
     */
    private float getTranslationOf(SlideStatus status) {
        if (containerHeight <= 0) {
            return getCurrentY();
        }
        if (status == SlideStatus.OPEN) {
            return 0f;
        } else if (status == SlideStatus.MIDDLE) {
            return middleHeight;
        } else if (status == SlideStatus.CLOSE) {
            return containerHeight - bottomHeight - topHeight;
        } else {
            return getCurrentY();
        }
    }

    /**
     * Uses view-local Y. In CLOSE, anything above the panel's top edge (containerHeight -
     * bottomHeight) is rejected; in MIDDLE and OPEN, the area above the panel is rejected only
     * when taps are disabled.
     */
    private boolean isInSlideZone(MotionEvent event) {
        //开启不允许点击
        if (!openClickable && currentStatus == SlideStatus.MIDDLE && event.getY() < middleHeight + topHeight) {
            return false;
        }
        if (currentStatus == SlideStatus.CLOSE && event.getY() < containerHeight - bottomHeight) {
            return false;
        }
        if (!openClickable && currentStatus == SlideStatus.OPEN && event.getY() < topHeight) {
            return false;
        }
        return true;
    }

    //判断是否点击到view上
    private boolean isTouchOnView(View view, MotionEvent e) {
        if (view != null && view.getVisibility() != GONE) {
            float rawY = e.getRawY();
            int[] lt = new int[2];
            view.getLocationOnScreen(lt);
            float top = lt[1];
            float bottom = top + view.getHeight();
            return rawY >= top && rawY <= bottom;
        }
        return false;
    }

    /**
     * Still null when the constructor builds translateAnimator, so animateToStatus sets the target
     * again before every run.
     */
    protected View contentView;

    /**
     * The ObjectAnimator writes translationY itself, so this listener only refreshes the tint and
     * progress.
     */
    private ValueAnimator.AnimatorUpdateListener translateUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            updateMask();
        }
    };

    //padding动画需要手动应用到padding上
    private ValueAnimator.AnimatorUpdateListener paddingUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            setCurrentY((Integer) animation.getAnimatedValue());
            updateMask();
        }
    };

    /**
     * The fling threshold is 2.5 times the platform's minimum fling velocity in pixels per second.
     * The posted task positions and reveals the view only if a height has been measured by the
     * time it runs.
     */
    public BaseScrollSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //布局完成前隐藏
        setVisibility(INVISIBLE);
        VdsAgent.onSetViewVisibility(this, INVISIBLE);

        flingThreshold = (int) (ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity() * 2.5);
        velocityTracker = VelocityTracker.obtain();

        translateAnimator = ObjectAnimator.ofFloat(contentView, "translationY", 0);
        paddingAnimator = ValueAnimator.ofInt(0);
        translateAnimator.addListener(new SwitchAnimatorListener());
        translateAnimator.addUpdateListener(translateUpdateListener);
        paddingAnimator.addUpdateListener(paddingUpdateListener);
        paddingAnimator.addListener(new SwitchAnimatorListener());

        post(new Runnable() {
            @Override
            public void run() {
                if (containerHeight > 0) {
                    restoreLayout(BaseScrollSwitchView.this);
                }
            }
        });

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recorded on every measure, so every offset calculation follows the latest height.
        containerHeight = getMeasuredHeight();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching recycles the tracker, so a reattached view needs a fresh one.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        if (translateAnimator != null) {
            translateAnimator.cancel();
        }
        if (paddingAnimator != null) {
            paddingAnimator.cancel();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //外部控制时不拦截
        if (externalControl) {
            return super.onInterceptTouchEvent(ev);
        }

        int action = ev.getAction();
        switch (action) {
            // A touch that starts on the scroll view may only drag the panel when it is OPEN and
            // the scroll view cannot scroll further up. Otherwise a drag starts in the pull zone,
            // or off the scroll view and excluded views inside the slide zone. The DOWN is
            // recorded here because onTouchEvent never sees it once MOVE events are intercepted.
            case MotionEvent.ACTION_DOWN:
                boolean onScrollTouch = isTouchOnView(scrollView, ev);
                //当前在可拖动状态，并且业务view检测到顶部
                //注：业务逻辑能消费拖动事件，但是此时可以进行滑动
                atTopOfScrollView = currentStatus == SlideStatus.OPEN && scrollView != null && !scrollView.canScrollVertically(-1) && onScrollTouch;
                if (atTopOfScrollView) {
                    recordTouchDown(ev);
                    dragging = true;
                } else {
                    //如果是中间形态，有些页面拖动事件可能会消费，在形态范围外部可以拖动
                    boolean pullZone = interceptMiddleScroll && ((currentStatus == SlideStatus.CLOSE && ev.getY() > containerHeight - bottomHeight) || (currentStatus == SlideStatus.MIDDLE
                            && ev.getY() > middleHeight + topHeight));
                    boolean pullTop = pullZone
                            || (!onScrollTouch
                            && !pullExcludeView(ev)
                            && isInSlideZone(ev));
                    if (pullTop) {
                        recordTouchDown(ev);
                        dragging = true;
                    } else {
                        dragging = false;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    if (atTopOfScrollView) {
                        // Only a downward move of more than 5 px is taken, so upward swipes still
                        // scroll the content.
                        if (ev.getRawY() - touchDownY > 5) {
                            return true;
                        }
                    } else if (Math.abs(ev.getRawY() - touchDownY) > 5) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 排除不拦截的view
     */
    private boolean pullExcludeView(MotionEvent ev) {
        if (noInterceptViews != null) {
            for (View view : noInterceptViews) {
                if (isTouchOnView(view, ev)) {
                    return true;
                }
            }
        }
        return false;
    }

    private VelocityTracker velocityTracker;
    private int flingThreshold;

    /**
     * A close uses the short duration and out curve; any other move, including staying in CLOSE,
     * uses the long one. The padding path animates explicitly from the current offset, while the
     * translation path gives only the end value, so ObjectAnimator starts from the current
     * translationY.
     */
    private void animateToStatus(SwitchSource source, SlideStatus status) {
        if (animating) {
            return;
        }
        boolean currentClose = false;
        if (currentStatus != status && status == SlideStatus.CLOSE) {
            currentClose = true;
        }

        switchSource = source;
        float translationOfY = getTranslationOf(status);
        currentStatus = status;
        if (userPaddingScroll) {
            paddingAnimator.setIntValues((int) getCurrentY(), (int) translationOfY);
            configureAnimator(paddingAnimator, currentClose);
            paddingAnimator.start();
        } else {
            translateAnimator.setTarget(contentView);
            translateAnimator.setFloatValues(translationOfY);
            configureAnimator(translateAnimator, currentClose);
            translateAnimator.start();
        }
    }

    /**
     * Touches are ignored while animating or before a positive slide range exists. Returning true
     * on a DOWN inside the slide zone keeps the rest of the gesture coming here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (externalControl) {
            return false;
        }
        if (!animating && velocityTracker != null && getSlideRange() > 0) {
            velocityTracker.addMovement(event);
            switch (event.getAction()) {
                //DOWN设置刻度
                case MotionEvent.ACTION_DOWN:
                    if (isInSlideZone(event)) {
                        recordTouchDown(event);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveOffset = event.getRawY() - touchDownY;
                    // The new offset must stay within the range reachable from the current status.
                    // For example, with middleHeight 400 and range 1000, a drag from MIDDLE
                    // accepts moveOffset between -400 and 600 (1200 - 400 - 150 - 50), giving
                    // offsets from 0 to 1000.
                    boolean scrolling = ((currentStatus == SlideStatus.OPEN && moveOffset > 0 && moveOffset <= getSlideRange())
                            || (currentStatus == SlideStatus.MIDDLE && ((moveOffset > 0 && moveOffset < containerHeight - middleHeight - bottomHeight - topHeight)
                            || (moveOffset < 0 && moveOffset > -middleHeight))) || (currentStatus == SlideStatus.CLOSE && moveOffset < 0
                            && Math.abs(moveOffset) <= getSlideRange()));

                    // Moves outside the range are skipped rather than clamped, so the offset stays
                    // at the last accepted position.
                    if (scrolling) {
                        setCurrentY(startTranslation + moveOffset);
                        updateMask();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    //单点且微微滑动
                    if (openClickable && (currentStatus == SlideStatus.MIDDLE && event.getY() < middleHeight + topHeight || currentStatus == SlideStatus.OPEN && event.getY()
                            < topHeight) && System.currentTimeMillis() - touchDownTime < 200 && Math.abs(event.getRawY() - touchDownY) <= 5) {
                        if (currentStatus != SlideStatus.CLOSE) {
                            SlideStatus destSlideStatus;
                            destSlideStatus = SlideStatus.CLOSE;
                            animateToStatus(SwitchSource.GESTURE, destSlideStatus);
                        }
                    } else {
                        // Velocity is measured in pixels per second, matching flingThreshold.
                        velocityTracker.computeCurrentVelocity(1000);

                        // The speed check uses only the magnitude, so the direction comes from the
                        // total travel: a finger that ended lower than it started targets the next
                        // status, and one that ended higher targets the previous one.
                        boolean flingUp = getNextStatus() != SlideStatus.NONE && event.getRawY() > touchDownY;
                        boolean flingDown = getPreStatus() != SlideStatus.NONE && event.getRawY() < touchDownY;

                        //如果大于一定速度
                        if (Math.abs(velocityTracker.getYVelocity()) > flingThreshold && (flingUp || flingDown)) {
                            if (flingUp) {
                                animateToStatus(SwitchSource.GESTURE, getNextStatus());
                            } else if (flingDown) {
                                animateToStatus(SwitchSource.GESTURE, getPreStatus());
                            }
                        } else {
                            SlideStatus destSlideStatus;

                            if (containerHeight <= 0) {
                                destSlideStatus = currentStatus;
                            } else if (middleHeight > 0) {
                                // With middleHeight 400 and range 1000: an offset under 200 snaps
                                // to OPEN, one over 400 + 600/2 = 700 snaps to CLOSE, and anything
                                // else snaps to MIDDLE.
                                destSlideStatus = Math.abs(getCurrentY()) < middleHeight / 2f ? SlideStatus.OPEN :
                                        (Math.abs(getCurrentY()) > middleHeight + (containerHeight - topHeight - bottomHeight - middleHeight) / 2f ? SlideStatus.CLOSE :
                                                SlideStatus.MIDDLE);
                            } else {
                                //只考虑展开和关闭
                                destSlideStatus = Math.abs(getCurrentY()) < getSlideRange() / 2f ? SlideStatus.OPEN : SlideStatus.CLOSE;
                            }

                            animateToStatus(SwitchSource.GESTURE, destSlideStatus);
                        }
                    }

                    // Clearing the tracker and the tap time stops this gesture's data from
                    // affecting the next one.
                    if (velocityTracker != null) {
                        velocityTracker.clear();
                    }
                    touchDownTime = 0;
                    break;
                default:
                    break;
            }
            return super.onTouchEvent(event);
        }
        return false;
    }

    /**
     * setAnimatorDuration can make both durations equal, which removes the speed difference.
     */
    protected void configureAnimator(ValueAnimator valueAnimator, boolean currentClose) {
        //关闭动效很快
        if (currentClose) {
            valueAnimator.setDuration(shortAnimDuration);
            valueAnimator.setInterpolator(outInterpolator);
        } else {
            valueAnimator.setDuration(animDuration);
            valueAnimator.setInterpolator(inInterpolator);
        }
    }

    /**
     * With needsInit, the content is placed at containerHeight - topHeight, which is bottomHeight
     * past the CLOSE offset, and animates to the saved status with source INIT. currentStatus is
     * set to NONE first so animateToStatus sees a change of status. Without needsInit, the content
     * snaps to the current status's offset.
     */
    private static void restoreLayout(BaseScrollSwitchView openVew) {
        if (openVew.containerHeight > 0) {
            if (openVew.needsInit) {
                SlideStatus saveStatus = openVew.currentStatus;
                //重置动画对象，以便状态正常流转
                openVew.currentStatus = SlideStatus.NONE;
                //直接设置到低形态
                openVew.setCurrentY(openVew.containerHeight - openVew.topHeight);
                openVew.animateToStatus(SwitchSource.INIT, saveStatus);
            } else {
                //处理布局变化，按当前状态重新定位，并更新遮罩透明度
                openVew.setCurrentY(openVew.getTranslationOf(openVew.currentStatus));
                openVew.updateMask();
            }
            // This is the only place that makes the view visible.
            openVew.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(openVew, VISIBLE);
        }
    }

    /**
     * In padding mode the offset is truncated to whole pixels.
     */
    private void setCurrentY(float y) {
        if (userPaddingScroll) {
            setPadding(getPaddingLeft(), (int) (y), getPaddingRight(), getPaddingBottom());
        } else if (contentView != null) {
            contentView.setTranslationY(y);
        }
    }

    private class SwitchAnimatorListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationStart(Animator animation) {
            animating = true;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // The source is reset to NONE only when a listener is set.
            animating = false;
            updateMask();
            if (listener != null) {
                listener.onStatusChanged(switchSource, currentStatus);
                switchSource = SwitchSource.NONE;
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            animating = false;
            needsInit = false;
            restoreLayout(BaseScrollSwitchView.this);
        }
    }

    /**
     * Sets the open and close durations to the same value.
     */
    public void setAnimatorDuration(int duration) {
        animDuration = duration;
        shortAnimDuration = duration;
    }

    public void setMiddlePercent(float middlePercent) {
        this.middlePercent = middlePercent;
    }

    public void setTopHeight(int topHeight) {
        this.topHeight = topHeight;
    }

    public void setBottomHeight(int bottomHeight) {
        this.bottomHeight = bottomHeight;
    }

    /**
     * 设置中间档位的高度
     */
    public void setMiddleHeight(int middleHeight) {
        this.middleHeight = middleHeight;
    }

    public int getTopHeight() {
        return topHeight;
    }

    public int getBottomHeight() {
        return bottomHeight;
    }

    public int getMiddleHeight() {
        return middleHeight;
    }

    public void setNoInterceptViews(Set<View> noInterceptViews) {
        this.noInterceptViews = noInterceptViews;
    }

    public void setInterceptMiddleScroll(boolean interceptMiddleScroll) {
        this.interceptMiddleScroll = interceptMiddleScroll;
    }

    public void setOpenStatusAllowClick(boolean openClickable) {
        this.openClickable = openClickable;
    }

    /**
     * 外部控制状态，此时不处理拖动
     */
    public void setExternalControl(boolean externalControl) {
        this.externalControl = externalControl;
    }

    /**
     * 计算遮罩透明度时参照的状态
     */
    public void setMaskInitStatus(SlideStatus maskInitStatus) {
        this.maskInitStatus = maskInitStatus;
    }

    public void setOnViewListener(ScrollListener scrollListener) {
        this.listener = scrollListener;
    }

    public TimeInterpolator getInIntercept() {
        return inInterpolator;
    }

    public TimeInterpolator getOutIntercept() {
        return outInterpolator;
    }

    public SlideStatus getCurrentStatus() {
        return currentStatus;
    }

    /**
     * Expects four comma-separated integers (alpha, red, green, blue); any other count is ignored.
     * The fields are assigned in order, so a parse failure after the first value leaves the
     * earlier fields already changed.
     */
    public void setARGB(String argb) {
        try {
            if (!TextUtils.isEmpty(argb)) {
                String[] ss = argb.split(",");
                if (ss.length == 4) {
                    this.alpha = Integer.parseInt(ss[0]);
                    this.red = Integer.parseInt(ss[1]);
                    this.green = Integer.parseInt(ss[2]);
                    this.blue = Integer.parseInt(ss[3]);
                    if (this.alpha != -1 && this.red != -1 && this.green != -1 && this.blue != -1) {
                        setBackgroundColor(DensityUtils.argb(this.alpha * 255, this.red, this.green, this.blue));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passed with each status change: INIT comes from restoreLayout and GESTURE from touch
     * handling.
     */
    public enum SwitchSource {
        INIT, GESTURE, MANUAL, NONE
    }

    public void setScrollView(View scrollView) {
        this.scrollView = scrollView;
    }

    /**
     * 使用padding代替translationY进行滚动
     */
    public void setUserPaddingScroll(boolean userPaddingScroll) {
        this.userPaddingScroll = userPaddingScroll;
    }

    /**
     * NONE marks no target for the navigation helpers, and no tint when used as the mask
     * reference.
     */
    public enum SlideStatus {
        OPEN(3), MIDDLE(2), CLOSE(1), NONE(0);

        SlideStatus(int priority) {
        }
    }
}
