/*
 * Paints a translucent white pie over the view that shrinks as progress rises, leaving the
 * finished share uncovered. setCurrentProgress clamps the value, accepts only forward moves and
 * invalidates, so draw recomputes the sweep from currentProgress and maxProgress; the paint and
 * rectangle are created once and reused.
 */
package com.galravan.photonim.imbase.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.galravan.photonim.imbase.utils.LogUtils;

public class DownLoadProgress extends View {
    private int maxProgress = 100;
    private int currentProgress = 0;

    public DownLoadProgress(Context context) {
        super(context);
    }

    private Paint paint;

    private Paint getPaint(){
        if (paint == null){
            paint = new Paint();
            paint.setColor(0x77ffffff);
        }
        return paint;
    }

    private RectF rect;

    private RectF getRect(){
        if (rect == null){
            rect = new RectF();
        }
        rect.set(0,0,getWidth(),getHeight());
        return rect;
    }

    /**
     * Returns the unfinished share in degrees: 25 of 100 gives 0.25, so 360 - 90 = 270; 0 gives a
     * full circle and maxProgress gives 0, so nothing is drawn.
     */
    private float getSweepAngle(){
        float markPercent = 1.0f * currentProgress / maxProgress;
        return 360 - markPercent * 360;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        float sweepAngle = getSweepAngle();
        // Starting at 270 minus the sweep makes the wedge always end at 12 o'clock, so the
        // uncovered part grows clockwise from the top.
        canvas.drawArc(getRect(),270 - sweepAngle,sweepAngle,true,getPaint());
    }

    public void setCurrentProgress(int current) {
        if (current > maxProgress){
            current = maxProgress;
        }
        // Equal or lower values return without redrawing, so progress never moves backwards.
        if (currentProgress >= current){
            return;
        }

        LogUtils.log("ssssssssssss " + current);
        currentProgress = current;
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        // Zero is rejected because getSweepAngle divides by it.
        if (this.maxProgress == 0){
            throw new IllegalArgumentException("maxProgress can't be 0");
        }
    }

    public DownLoadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownLoadProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
