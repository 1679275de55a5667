package com.yo.wrapper_imagebrowser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for the image browser module's slide-to-close layout (the module is not in the
 * project): a downward drag moves the content with the finger and reports the progress
 * (drag distance / height); released past a quarter of the height it reports onSlideOut,
 * otherwise the content springs back.
 */
public class SlideImageLayout extends FrameLayout {

    public interface OnSlideListener {
        /** Asked when a downward drag starts; false keeps the layout still. */
        boolean onSlideStart();

        void onSlide(float progress);

        void onSlideOut();
    }

    private static final float SLIDE_OUT_PROGRESS = 0.25f;

    private OnSlideListener listener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean sliding;

    public SlideImageLayout(Context context) {
        this(context, null);
    }

    public SlideImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCallback(OnSlideListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                sliding = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                if (!sliding && dy > touchSlop && dy > Math.abs(dx)) {
                    sliding = listener != null && listener.onSlideStart();
                }
                return sliding;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!sliding) {
            return super.onTouchEvent(ev);
        }
        float dy = Math.max(0f, ev.getRawY() - downY);
        float progress = getHeight() > 0 ? dy / getHeight() : 0f;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setTranslationY(dy);
                listener.onSlide(progress);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                sliding = false;
                if (progress >= SLIDE_OUT_PROGRESS) {
                    listener.onSlideOut();
                } else {
                    animate().translationY(0f).setDuration(200).start();
                    listener.onSlide(0f);
                }
                return true;
            default:
                return true;
        }
    }
}
