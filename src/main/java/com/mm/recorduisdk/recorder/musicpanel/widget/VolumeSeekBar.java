/*
 * A horizontal volume slider: a gradient band with round caps whose two ends change height as the
 * thumb moves, plus a drawable thumb dragged along it. thumbX is the shared state. Dragging,
 * setCurrentProgress and drawing all set or clamp it, and getCurrentPercent turns it into a
 * fraction that reaches 1 only when the thumb touches the right end. A progress set before the
 * view has a width is kept and applied again in onSizeChanged. The listener is told after each
 * drag move and each setCurrentProgress call.
 */
package com.mm.recorduisdk.recorder.musicpanel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.mm.recorduisdk.R;

public class VolumeSeekBar extends View {

    /**
     * 滑竿开始颜色
     */
    public int startColor = 0xFF00FFCF;
    /**
     * 滑竿结束颜色
     */
    public int endColor = 0xFF0099FF;
    /**
     * 滑竿块
     */
    public Drawable thumbDrawable;
    /**
     * 最小高度
     */
    public int minHeight = 15;
    /**
     * 最大高度
     */
    public int maxHeight = 60;
    /**
     * 滑竿最右边为100%，最左边为0%，当前X进度
     */
    public float thumbX = 0f;
    public int progress = 0;
    public Paint paint;
    public Path path;
    public VolumeSeekListener seekListener;

    public VolumeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The defaults are replaced only when XML attributes are present. The fallback sizes there
        // are 20 and 40, so the field values 15 and 60 apply only to a view built without
        // attributes.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VolumeSeekBar);
            startColor = typedArray.getColor(R.styleable.VolumeSeekBar_vsb_startColor, startColor);
            endColor = typedArray.getColor(R.styleable.VolumeSeekBar_vsb_endColor, endColor);
            thumbDrawable = typedArray.getDrawable(R.styleable.VolumeSeekBar_vsb_thumbDrawable);
            minHeight = typedArray.getDimensionPixelSize(R.styleable.VolumeSeekBar_vsb_bgMinHeight, 20);
            maxHeight = typedArray.getDimensionPixelSize(R.styleable.VolumeSeekBar_vsb_bgMaxHeight, 40);

            typedArray.recycle();
        }
    }

    /**
     * 获取当前滑竿最右边为100%，最左边为0%，当前X轴位置的百分比
     */
    private float getCurrentPercent() {
        // Without a thumb there is no position to measure, and the percent is 0.
        if (thumbDrawable == null) {
            return 0;
        }
        // thumbX is clamped to width minus thumb width, so the plain ratio never reaches 1, and
        // touching the right end counts as full. For example, with width 300 and thumb 30, thumbX
        // 135 gives 0.45 and thumbX 270 gives 1.
        if (thumbX + thumbDrawable.getBounds().width() >= getWidth()) {
            return 1f;
        }
        return thumbX / getWidth();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        ViewParent parent = getParent();
        if (parent == null) {
            return super.dispatchTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                parent.requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_DOWN:
                // Asking the parent not to intercept from DOWN onward keeps a scrolling parent
                // from taking a horizontal drag. UP or CANCEL hands interception back.
                parent.requestDisallowInterceptTouchEvent(true);
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 获取当前进度[0,100]
     */
    public int getCurrentProgress() {
        return (int) (getCurrentPercent() * 100);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The gradient is built once from the size at the first draw and is kept for every
            // later draw.
            paint.setShader(new LinearGradient(0, 0, getWidth(), getHeight(), startColor, endColor, Shader.TileMode.CLAMP));
        }

        float percent = 1 - getCurrentPercent();
        // The two ends trade heights as the thumb moves. With min 20, max 40 and a current percent
        // of 0.25, the left end is 35 and the right end 25. At the right end the left is 20 and
        // the right 40, and halfway both are 30.
        float newMinHeight = minHeight + (maxHeight - minHeight) * percent;
        float newMaxHeight = maxHeight - (maxHeight - minHeight) * percent;
        int minHeight = (int) newMinHeight;
        int maxHeight = (int) newMaxHeight;
        int min_r = minHeight / 2;
        int max_r = maxHeight / 2;
        if (path == null) {
            path = new Path();
        }
        path.reset();
        // The four path points outline a band between the two end heights, each centred
        // vertically. The circles, with half of each height as radius, add the rounded ends.
        path.moveTo(min_r, getHeight() - minHeight - (getHeight() - minHeight) / 2);
        path.lineTo(getWidth() - max_r, (getHeight() - maxHeight) / 2);
        path.lineTo(getWidth() - max_r, getHeight() - (getHeight() - maxHeight) / 2);
        path.lineTo(min_r, getHeight() - (getHeight() - minHeight) / 2);
        path.addCircle(min_r, getHeight() - (getHeight() - minHeight) / 2 - min_r, min_r, Path.Direction.CW);
        path.addCircle(getWidth() - max_r, getHeight() - (getHeight() - maxHeight) / 2 - max_r, max_r, Path.Direction.CW);

        canvas.drawPath(path, paint);

        if (thumbDrawable != null) {
            Rect bounds = thumbDrawable.getBounds();
            // The thumb is pulled back inside the view before drawing, then centred vertically by
            // the translate.
            if (thumbX >= getWidth() - bounds.width()) {
                thumbX = getWidth() - bounds.width();
            }
            canvas.translate(thumbX, (getHeight() - bounds.height()) / 2);
            thumbDrawable.draw(canvas);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // setCurrentProgress uses getWidth(), which is 0 before layout, so a progress set early is
        // applied again here once the width is known and then cleared. The listener is told once
        // more.
        if (progress > 0) {
            setCurrentProgress(progress);
            progress = 0;
        }

        if (thumbDrawable != null) {
            Rect bounds = thumbDrawable.getBounds();
            if (bounds.width() <= 0 || bounds.height() <= 0) {
                // A thumb drawable without bounds gets a height of maxHeight plus 20 and a width
                // of three quarters of that; maxHeight 40 gives 45 by 60. A negative maxHeight
                // falls back to the view height. This runs after the progress step above, so that
                // step still saw the old bounds.
                int maxHeight = this.maxHeight < 0 ? getHeight() : this.maxHeight + 20;
                bounds = new Rect(0, 0, (int) (maxHeight * 0.75), maxHeight);
                thumbDrawable.setBounds(bounds);
            }
        }

        invalidate();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (event != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (thumbDrawable != null) {
                        Rect bounds = thumbDrawable.getBounds();
                        int width = bounds.width();
                        // Only MOVE shifts the thumb, so a tap without dragging leaves it in
                        // place. The thumb's left edge follows the finger and stays within 0 to
                        // width minus thumb width.
                        thumbX = event.getX();
                        if (thumbX < 0) {
                            thumbX = 0;
                        }
                        if (thumbX > (getWidth() - width)) {
                            thumbX = getWidth() - width;
                        }
                        invalidate();
                        // Here the listener gets a float in [0, 100], not the int progress.
                        if (seekListener != null) {
                            seekListener.onVolumeChanged(getCurrentPercent() * 100);
                        }
                    }
                    break;
            }
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * 设置当前进度[0,100]
     */
    public void setCurrentProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 100) {
            progress = 100;
        }
        this.progress = progress;
        // For example, progress 50 on a 300-pixel view puts thumbX at 150.
        thumbX = (progress / 100f) * getWidth();
        if (thumbDrawable != null) {
            Rect bounds = this.thumbDrawable.getBounds();
            int width = bounds.width();
            if (thumbX - width >= getWidth()) {
                thumbX = getWidth() - width;
            }
        }
        invalidate();
        if (seekListener != null) {
            // The listener receives the clamped integer as passed in, not a percent recomputed
            // from thumbX.
            seekListener.onVolumeChanged(progress);
        }
    }

    public void setOnVolumeSeekListener(VolumeSeekListener seekListener) {
        this.seekListener = seekListener;
    }

    public interface VolumeSeekListener {
        /** The volume the thumb now stands at, in [0, 100]. */
        void onVolumeChanged(float progress);
    }
}
