/*
 * A LinearLayout that rounds each of its four corners separately and can stroke a border along
 * them, with values read from XML attributes or set at runtime. Setters store values, then
 * updateClipState and updateBorderPaint create or drop the RoundCornerClipHelper and the border
 * Paint, and updatePaths rebuilds the outer and border paths from the view size, as onSizeChanged
 * also does. draw() paints the helper's shape path, renders the view into a saved layer and draws
 * the helper's mask path over it; dispatchDraw strokes the border after the children. When
 * updateClipState finds no radius and no border, it drops the helper and draw() falls back to
 * plain LinearLayout drawing.
 */
package com.ralrarix.mln.kit.wrapper_fundamental.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ralrarix.mln.kit.wrapper_fundamental.R;

import lib.core.base.ui.clip.helper.RoundCornerClipHelper;

public class RoundCornerLinearLayout extends LinearLayout {

    /**
     * Corner radii in pixels; writing them directly does not rebuild the paths, setRadii does.
     */
    public int topLeftRadius = 0;
    public int topRightRadius = 0;
    public int bottomLeftRadius = 0;
    public int bottomRightRadius = 0;

    public int borderWidth = 0;
    public int borderColor = Color.BLACK;
    /**
     * When non-null, updateBorderPaint uses this shader instead of borderColor.
     */
    public Shader borderShader;

    public RoundCornerClipHelper clipHelper;
    public Paint borderPaint;

    /**
     * Rounded rectangle over the full view bounds, copied into the helper's mask and shape paths.
     */
    public final Path outerPath = new Path();
    /**
     * Inset by half the border width so the stroke, centered on the path, stays inside the view.
     */
    public final Path borderPath = new Path();
    /**
     * Only whether it is null matters: draw() runs the plain view drawing only when it is set.
     */
    public RoundCornerClipHelper.DrawCallback clipHelperCallback;

    public RoundCornerLinearLayout(Context context) {
        this(context, null);
    }

    public RoundCornerLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The general radius is the fallback for each corner, so radius=8dp with only
        // topLeftRadius=4dp gives 4, 8, 8, 8.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerLayout, defStyleAttr, 0);
        int radius = array.getDimensionPixelOffset(R.styleable.RoundCornerLayout_radius, 0);
        topLeftRadius = array.getDimensionPixelOffset(R.styleable.RoundCornerLayout_topLeftRadius, radius);
        topRightRadius = array.getDimensionPixelOffset(R.styleable.RoundCornerLayout_topRightRadius, radius);
        bottomLeftRadius = array.getDimensionPixelOffset(R.styleable.RoundCornerLayout_bottomLeftRadius, radius);
        bottomRightRadius = array.getDimensionPixelOffset(R.styleable.RoundCornerLayout_bottomRightRadius, radius);
        borderWidth = array.getDimensionPixelOffset(R.styleable.RoundCornerLayout_borderWidth, 0);
        borderColor = array.getColor(R.styleable.RoundCornerLayout_borderColor, borderColor);
        array.recycle();

        // Paths are not built here because the size is unknown; onSizeChanged builds them once the
        // view is laid out.
        updateClipState();
        updateBorderPaint();
    }

    // Runs the plain View drawing of the given layout, bypassing the clipping in draw().
    public static void callSuperDraw(RoundCornerLinearLayout layout, Canvas canvas) {
        layout.superDraw(canvas);
    }

    /**
     * Returns true when any corner is rounded or a border is set, keeping the helper and callback;
     * otherwise clears both so draw() takes the plain path.
     */
    public final boolean updateClipState() {
        if (topLeftRadius != 0 || topRightRadius != 0 || bottomLeftRadius != 0 || bottomRightRadius != 0 || borderWidth > 0) {
            setWillNotDraw(false); // View默认不draw自身内容.
            if (clipHelper == null) {
                clipHelper = new RoundCornerClipHelper();
            }
            if (clipHelperCallback == null) {
                clipHelperCallback = new RoundCornerClipHelper.DrawCallback() {};
            }
            return true;

        } else {
            clipHelper = null;
            clipHelperCallback = null;
            return false;
        }

    }

    /**
     * Builds a fresh stroke paint on each call, or clears it and returns false when the width is
     * zero or negative.
     */
    public final boolean updateBorderPaint() {
        if (borderWidth > 0) {
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeJoin(Paint.Join.ROUND);
            borderPaint.setStrokeCap(Paint.Cap.ROUND);
            if (borderShader != null) {
                borderPaint.setShader(borderShader);
            } else {
                borderPaint.setColor(borderColor);
            }
            return true;

        } else {
            borderPaint = null;
            return false;
        }

    }

    public void setRadius(int radius) {
        setRadii(radius, radius, radius, radius);
    }

    public void setRadii(int topLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius) {
        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
        this.bottomRightRadius = bottomRightRadius;

        if (updateClipState()) {
            // Measured size may still be zero before layout; onSizeChanged rebuilds the paths with
            // the real size later.
            updatePaths(getMeasuredWidth(), getMeasuredHeight());
        }
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // Drawn after the children so the border sits on top of them; the empty check skips it
        // before paths exist.
        if (borderPaint != null && !borderPath.isEmpty()) {
            canvas.drawPath(borderPath, borderPaint);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        RoundCornerClipHelper helper = clipHelper;
        if (helper != null) {
            final RoundCornerClipHelper.DrawCallback callback = clipHelperCallback;
            // The shape is drawn straight onto the canvas, before the layer is saved, so the mask
            // below does not touch it.
            final boolean drawShape = RoundCornerClipHelper.shouldDrawShape(this, true);
            if (drawShape) {
                canvas.drawPath(helper.shapePath, helper.shapePaint);
            }
            // The layer isolates the view's own drawing so the mask path drawn next combines only
            // with it before restoreToCount merges the layer back.
            final int saveCount = canvas.saveLayer(
                    0f, 0f, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
            if (callback != null) {
                callSuperDraw(this, canvas);
            }
            canvas.drawPath(helper.maskPath, helper.maskPaint);
            canvas.restoreToCount(saveCount);
        } else {
            super.draw(canvas);
        }
    }

    public final void updatePaths(int w, int h) {
        // The outer radii grow by half the border width, rounded up: borderWidth 5 gives ceil(2.5)
        // = 3, so a corner radius of 10 becomes 13, while a zero radius stays square.
        int _wRadius = (int) Math.ceil(1f * borderWidth / 2f);
        float _topLeftRadius = topLeftRadius > 0 ? topLeftRadius + _wRadius : 0f;
        float _topRightRadius = topRightRadius > 0 ? topRightRadius + _wRadius : 0f;
        float _bottomLeftRadius = bottomLeftRadius > 0 ? bottomLeftRadius + _wRadius : 0f;
        float _bottomRightRadius = bottomRightRadius > 0 ? bottomRightRadius + _wRadius : 0f;

        outerPath.reset();
        outerPath.addRoundRect(new RectF(0, 0, w, h), new float[]{
                _topLeftRadius, _topLeftRadius,
                _topRightRadius, _topRightRadius,
                _bottomRightRadius, _bottomRightRadius,
                _bottomLeftRadius, _bottomLeftRadius,
        }, Path.Direction.CW);

        if (clipHelper != null) {
            clipHelper.maskPath.set(outerPath);
            // The inverse fill type is set only from API 28; below that the copied path keeps its
            // default fill type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                clipHelper.maskPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
            }

            clipHelper.shapePath.set(outerPath);
        }

        // With borderWidth 5 the border rectangle runs from 2.5 to w - 2.5 and keeps the
        // unenlarged corner radii.
        float border = 1f * borderWidth / 2;
        borderPath.reset();
        borderPath.addRoundRect(new RectF(border, border, w - border, h - border), new float[]{
                topLeftRadius, topLeftRadius,
                topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius,
        }, Path.Direction.CW);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePaths(w, h);
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        // Cleared because updateBorderPaint prefers a shader over the color.
        borderShader = null;
        if (updateBorderPaint()) {
            updatePaths(getMeasuredWidth(), getMeasuredHeight());
        }
        invalidate();
    }

    public void setBorderShader(Shader borderShader) {
        this.borderShader = borderShader;
        if (updateBorderPaint()) {
            updatePaths(getMeasuredWidth(), getMeasuredHeight());
        }
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        // The width also enlarges the outer radii, so paths are rebuilt while a clip helper exists
        // even when the border is removed.
        if (updateBorderPaint() || clipHelper != null) {
            updatePaths(getMeasuredWidth(), getMeasuredHeight());
        }
        invalidate();
    }

    /**
     * Lets callSuperDraw reach LinearLayout's draw without re-entering the overridden draw() and
     * its clipping.
     */
    private void superDraw(Canvas canvas) {
        super.draw(canvas);
    }
}
