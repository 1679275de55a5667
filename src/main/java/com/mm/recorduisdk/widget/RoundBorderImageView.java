/*
 * Image view that routes its drawing through a clip helper holding a rounded-rectangle path with
 * one radius for all corners, and can stroke a border along that shape. The radius and border
 * width and color come from the shared RoundCornerLayout attributes. onSizeChanged and the setters
 * rebuild two paths: the clip path handed to clipHelper, and the border path inset by half the
 * stroke. draw passes cornerHelper to clipHelper as the drawing callback, and dispatchDraw strokes
 * the border after the content.
 */
package com.mm.recorduisdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.mm.recorduisdk.R;

import app.anim.ViewClipHelper;

import app.album.RoundBorderCanvasCallback;

public class RoundBorderImageView extends AppCompatImageView {

    public float radius = 0f;
    public int borderWidth = 0;
    public int borderColor = Color.BLACK;
    /**
     * When set, the border paint uses this shader instead of borderColor.
     */
    public Shader borderShader;
    /**
     * Null whenever borderWidth is 0 or less, so dispatchDraw skips the border.
     */
    public Paint borderPaint;

    public final Path clipPath = new Path();
    public final ViewClipHelper clipHelper = new ViewClipHelper();
    public final Path borderPath = new Path();
    /**
     * Adds anti-aliasing and bitmap filtering to every paint drawn on the canvas, smoothing the
     * rounded edges.
     */
    public final PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public RoundBorderCanvasCallback cornerHelper;

    public RoundBorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.RoundCornerLayout);
            radius = ta.getDimensionPixelOffset(R.styleable.RoundCornerLayout_radius, 0);
            borderWidth = ta.getDimensionPixelOffset(R.styleable.RoundCornerLayout_borderWidth, 0);
            borderColor = ta.getColor(R.styleable.RoundCornerLayout_borderColor, 0);
            ta.recycle();
        }

        // The will-not-draw flag is cleared only when a radius or a border is set, so that the
        // draw override runs.
        if (radius != 0 || borderWidth > 0) {
            setWillNotDraw(false);
        }

        initBorderPaint();
        cornerHelper = new RoundBorderCanvasCallback(this);
    }

    /**
     * Runs the default view drawing; used by the clip callback.
     */
    public static void callSuperDraw(RoundBorderImageView view, Canvas canvas) {
        view.superDraw(canvas);
    }

    /**
     * Rebuilds borderPaint from the current width, shader and color, and reports whether a border
     * will be drawn. A shader takes precedence over the color.
     */
    public final boolean initBorderPaint() {
        if (borderWidth > 0){
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeJoin(Paint.Join.ROUND);
            borderPaint.setStrokeCap(Paint.Cap.ROUND);
            borderPaint.setAntiAlias(true);
            if (borderShader != null){
                borderPaint.setShader(borderShader);
            }else {
                borderPaint.setColor(borderColor);
            }
            return true;
        }else {
            borderPaint = null;
            return false;
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The border is stroked after the content, so it lies over the image edge. Nothing is
        // drawn until a border paint exists and the border path has been built.
        if (borderPaint != null && !borderPath.isEmpty()){
            canvas.setDrawFilter(drawFilter);
            canvas.drawPath(borderPath, borderPaint);
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        if (clipHelper != null){
            clipHelper.drawWithClip(canvas, cornerHelper, false);
        }else{
            super.draw(canvas);
        }
    }

    /**
     * Both paths are rebuilt from scratch. The border rectangle is inset by half the stroke so the
     * centered stroke stays inside the view: borderWidth 4 on a 100x50 view gives RectF(2, 2, 98,
     * 48).
     */
    public final void updatePaths(int w, int h){
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, w, h) , new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, Path.Direction.CW);
        clipHelper.setClipPath(clipPath);

        float size = borderWidth * 1.0f / 2;

        borderPath.reset();
        borderPath.addRoundRect(new RectF(size, size, w - size, h - size) , new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, Path.Direction.CW);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePaths(w, h);
    }

    public void setCornerRadius(int pixelRadius) {
        this.radius = pixelRadius;
        // Before layout the measured size is 0, so this path is provisional; onSizeChanged
        // rebuilds it with the real size.
        updatePaths(getMeasuredWidth(), getMeasuredHeight());
        invalidate();
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
        this.borderShader = null;
        // Paths are rebuilt only when a border exists. With width 0 the paint is cleared and no
        // border is drawn.
        if (initBorderPaint()){
            updatePaths(getMeasuredWidth(), getMeasuredHeight());
        }
        invalidate();
    }

    public void setBorderShader(Shader shader) {
        this.borderShader = shader;
        if (initBorderPaint()){
            updatePaths(getMeasuredWidth(), getMeasuredHeight());
        }
        invalidate();
    }

    private void superDraw(Canvas canvas) {
        super.draw(canvas);
    }
}
