/*
 * FrameLayout that routes its drawing, children included, through a clip helper holding a
 * rounded-rectangle path with a separate radius per corner, plus an optional border stroked over
 * the children. The constructor reads the radii and border from attributes. updateClipHelper then
 * decides whether clipping is set up at all, and initBorderPaint builds the border paint.
 * onSizeChanged and the setters rebuild the clip and border paths. draw hands drawCallback to
 * clipHelper, while dispatchDraw strokes the border after the children.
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
import android.widget.FrameLayout;

import com.mm.recorduisdk.R;

import app.anim.ViewClipHelper;

/**
 * 自定义可圆角裁剪的FrameLayout
 */
public class RoundCornerFrameLayout extends FrameLayout {

    public int topLeftRadius = 0;
    public int topRightRadius = 0;
    public int bottomLeftRadius = 0;
    public int bottomRightRadius = 0;
    public int borderWidth = 0;
    public int borderColor = Color.BLACK;
    public Shader borderShader;
    public Paint borderPaint;

    public final Path clipPath = new Path();
    public ViewClipHelper clipHelper;
    public final Path borderPath = new Path();
    public final PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public ViewClipHelper.ContentDrawer drawCallback;

    public RoundCornerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerLayout);
        int radius = ta.getDimensionPixelOffset(R.styleable.RoundCornerLayout_radius, 0);
        // Each corner attribute falls back to the shared radius attribute. For example, radius 8
        // with topLeftRadius 20 gives 20 at the top-left and 8 at the other corners.
        topLeftRadius = ta.getDimensionPixelOffset(R.styleable.RoundCornerLayout_topLeftRadius, radius);
        topRightRadius = ta.getDimensionPixelOffset(R.styleable.RoundCornerLayout_topRightRadius, radius);
        bottomLeftRadius = ta.getDimensionPixelOffset(R.styleable.RoundCornerLayout_bottomLeftRadius, radius);
        bottomRightRadius = ta.getDimensionPixelOffset(R.styleable.RoundCornerLayout_bottomRightRadius, radius);
        borderWidth = ta.getDimensionPixelOffset(R.styleable.RoundCornerLayout_borderWidth, 0);
        // Without the attribute, the default stays black.
        borderColor = ta.getColor(R.styleable.RoundCornerLayout_borderColor, borderColor);
        ta.recycle();
        updateClipHelper();
        initBorderPaint();
    }

    /**
     * Runs the default view drawing; used by the clip callback.
     */
    public static void callSuperDraw(RoundCornerFrameLayout layout, Canvas canvas) {
        layout.superDraw(canvas);
    }

    public final boolean updateClipHelper() {
        // A border alone also turns clipping on, even when every radius is 0.
        boolean needClip = topLeftRadius != 0 || topRightRadius != 0 || bottomLeftRadius != 0 || bottomRightRadius != 0 || borderWidth > 0;
        if (needClip){
            // A FrameLayout skips draw by default. Clearing the will-not-draw flag makes the draw
            // override, and with it the clip helper, run.
            setWillNotDraw(false);
            // An existing helper and callback are kept across calls, so repeated setter calls
            // reuse them.
            if (clipHelper == null) {
                clipHelper = new ViewClipHelper();
            }
            if (drawCallback == null) {
                drawCallback = new ViewClipHelper.ContentDrawer() {
                    @Override
                    public final void draw(Canvas canvas) {
                        RoundCornerFrameLayout.callSuperDraw(RoundCornerFrameLayout.this, canvas);
                    }
                };
            }
            return true;
        }else {
            // With both null, draw falls back to plain super.draw, and updatePaths skips handing
            // over the clip path.
            clipHelper = null;
            drawCallback = null;
            return false;
        }
    }

    /**
     * Rebuilds borderPaint and reports whether a border will be drawn. A shader takes precedence
     * over borderColor, and a width of 0 or less leaves the paint null.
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

    public final void updatePaths(int w, int h) {
        // Rounded corners get a clip radius grown by half the border width, rounded up, while zero
        // corners stay square. For example, borderWidth 5 gives ceil(2.5) = 3, so topLeftRadius 10
        // clips at 13 while the border path keeps 10.
        int borderRadius = (int) Math.ceil(borderWidth * 1.0f / 2);
        float newTopLeftRadius = 0;
        float newTopRightRadius = 0;
        float newBottomLeftRadius = 0;
        float newBottomRightRadius = 0;
        if (topLeftRadius > 0){
            newTopLeftRadius = topLeftRadius + borderRadius;
        }
        if (topRightRadius > 0){
            newTopRightRadius = topRightRadius + borderRadius;
        }
        if (bottomLeftRadius > 0){
            newBottomLeftRadius = bottomLeftRadius + borderRadius;
        }
        if (bottomRightRadius > 0){
            newBottomRightRadius = bottomRightRadius + borderRadius;
        }

        clipPath.reset();
        // Radius pairs run top-left, top-right, bottom-right, bottom-left, matching
        // Path.addRoundRect.
        clipPath.addRoundRect(new RectF(0, 0, w, h), new float[]{newTopLeftRadius, newTopLeftRadius, newTopRightRadius, newTopRightRadius, newBottomRightRadius, newBottomRightRadius,  newBottomLeftRadius, newBottomLeftRadius}, Path.Direction.CW);
        if (clipHelper != null){
            clipHelper.setClipPath(clipPath);
        }

        // The border rectangle is inset by half the stroke so the centered stroke stays inside the
        // view. Width 5 insets every side by 2.5.
        float size = borderWidth * 1.0f / 2;

        borderPath.reset();
        borderPath.addRoundRect(new RectF(size, size, w - size, h - size), new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius}, Path.Direction.CW);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Stroked after the children so the border lies on top of them. Nothing is drawn until the
        // border paint and path exist.
        if (borderPaint != null && !borderPath.isEmpty()){
            canvas.setDrawFilter(drawFilter);
            canvas.drawPath(borderPath, borderPaint);
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        if (clipHelper != null){
            // The last argument tells the helper whether this layout's tree holds a SurfaceView,
            // as reported by ViewClipHelper.containsSurfaceView.
            clipHelper.drawWithClip(canvas, drawCallback, ViewClipHelper.containsSurfaceView(this, true));
        }else{
            super.draw(canvas);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePaths(w, h);
    }

    public void setRadius(int radius){
        this.topLeftRadius = radius;
        this.topRightRadius = radius;
        this.bottomLeftRadius = radius;
        this.bottomRightRadius = radius;
        // When every radius and the border width are 0, the helper is dropped and draw falls back
        // to super.draw. Measured sizes are 0 before layout, and onSizeChanged rebuilds the paths
        // later.
        if (updateClipHelper()){
            updatePaths(getMeasuredWidth(), getMeasuredHeight());
        }
        invalidate();
    }

    public void setBorderWidth(int width){
        this.borderWidth = width;
        // Paths are only rebuilt while clipping is active.
        initBorderPaint();
        if (updateClipHelper()){
            updatePaths(getMeasuredWidth(), getMeasuredHeight());
        }
        invalidate();
    }
    public void setBorderColor(int color) {
        this.borderColor = color;
        this.borderShader = null;
        // Any earlier shader is discarded so the new color takes effect; setBorderShader does the
        // reverse, since the shader wins in initBorderPaint.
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
