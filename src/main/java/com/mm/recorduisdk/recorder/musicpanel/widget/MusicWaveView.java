/*
 * Draws a row of rounded vertical bars, one per entry of volumes, each scaled from barMaxHeight
 * and centred vertically. The row starts after a left padding that centres a viewWidth-wide area
 * on the screen. getMusicLayoutWidth removes that padding from both sides of the content width,
 * and the scroll view divides by it to turn a scroll offset into a time. Nothing is drawn until
 * volumes is set and the view has a height.
 */
package com.mm.recorduisdk.recorder.musicpanel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.media.b;

import com.mm.recorduisdk.R;

public class MusicWaveView extends View {

    public final Paint paint = new Paint();
    public final RectF barRect = new RectF();

    public int displayTime;

    public int barMaxHeight = b.N(55);
    public int contentWidth;
    public int contentHeight;

    public int totalTime;
    public float[] volumes;
    public int screenWidth;

    public int viewWidth;

    public int leftPadding;

    public MusicWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);

        screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        // The padding is half of the screen width left over beside viewWidth, so a window of that
        // width sits centred.
        leftPadding = (screenWidth - (viewWidth = b.N(200))) /2;

        setWillNotDraw(false);
        paint.setAntiAlias(true);

        //波形颜色
        paint.setColor(b.H(R.color.music_panle_music_range_blue));
    }

    public void setTotalTime(int totalTime){
        this.totalTime = totalTime;
    }

    public void setDisplayTime(int displayTime){
        this.displayTime = displayTime;
    }

    public int getMusicLayoutWidth(){
        // Padding on both sides is taken off, so the result counts only the span scrolled across
        // the music. While contentWidth is still 0, the result is negative.
        return contentWidth-leftPadding*2;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getHeight() == 0 || volumes == null) {
            return;
        }

        int barWidth = 12;
        int spacing = 20;

        // Each bar advances 32 pixels, 12 wide plus a 20 gap. Bar 3 starts at leftPadding+96, and
        // a volume of 0.5 gives half of barMaxHeight.
        for (int i = 0; i < volumes.length; i++) {
            int barHeight = (int) (barMaxHeight * volumes[i]);
            int left = leftPadding + i * (barWidth + spacing);

            int top = (getHeight() - barHeight) / 2;
            barRect.set(left, top, left + barWidth, top + barHeight);
            // A corner radius equal to the bar width fully rounds each bar's ends.
            canvas.drawRoundRect(barRect, (float) barWidth, (float) barWidth, paint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = 0;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            widthSize = MeasureSpec.getSize(widthMeasureSpec);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            widthSize = MeasureSpec.getSize(widthMeasureSpec);
        } else if (widthMode == MeasureSpec.UNSPECIFIED) {
            // With no limit from the parent the view asks for contentWidth, so it can be wider
            // than the screen inside a scroll view. EXACTLY and AT_MOST both simply take the spec
            // size.
            widthSize = contentWidth;
        }

        int heightSize = 0;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            heightSize = MeasureSpec.getSize(heightMeasureSpec);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            heightSize = MeasureSpec.getSize(heightMeasureSpec);
        } else if (heightMode == MeasureSpec.UNSPECIFIED) {
            heightSize = contentHeight;
        }
        setMeasuredDimension(widthSize, heightSize);
    }
}
