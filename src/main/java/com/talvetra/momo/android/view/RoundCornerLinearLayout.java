/*
 * A LinearLayout that clips its drawing to a rectangle with per-corner radii and can stroke a
 * border over its children. Attributes read in the constructor feed the two setup methods, which
 * create the helper, the callback and the paint or set them back to null. updateClipPaths rebuilds
 * the clip and border paths on every size change and on setter calls that leave a feature active.
 * draw uses the helper when it exists, and dispatchDraw strokes the border last.
 */
package com.talvetra.momo.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import roundcorner.ApiService;

import com.talvetra.momo.android.R;

public class RoundCornerLinearLayout extends LinearLayout {

    /**
     * Null when every radius is zero and the border width is not positive, which sends draw to
     * super.draw.
     */
    public ApiService roundHelper;

    public ApiService.DrawCallback drawCallback;

    public Paint borderPaint;
    public Shader borderShader;

    public RoundCornerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerLayout);
        // A corner attribute overrides the shared radius: radius 6 with bottomRightRadius 0
        // squares only the bottom-right corner.
        int radius = ta.getDimensionPixelOffset(R.styleable.RoundCornerLayout_radius, 0);
        topLeftRadius = ta.getDimensionPixelOffset(R.styleable.RoundCornerLayout_topLeftRadius, radius);
        topRightRadius = ta.getDimensionPixelOffset(R.styleable.RoundCornerLayout_topRightRadius, radius);
        bottomLeftRadius = ta.getDimensionPixelOffset(R.styleable.RoundCornerLayout_bottomLeftRadius, radius);
        bottomRightRadius = ta.getDimensionPixelOffset(R.styleable.RoundCornerLayout_bottomRightRadius, radius);

        borderWidth = ta.getDimensionPixelOffset(R.styleable.RoundCornerLayout_borderWidth, 0);
        // The Color.BLACK initializer has already run here and serves as the default.
        borderColor = ta.getColor(R.styleable.RoundCornerLayout_borderColor, borderColor);
        ta.recycle();

        setupRoundHelper();
        setupBorderPaint();
    }

    public int topLeftRadius = 0;
    public int topRightRadius = 0;
    public int bottomLeftRadius = 0;
    public int bottomRightRadius = 0;

    public int borderWidth = 0;
    public int borderColor = Color.BLACK;

    public final Path clipPath = new Path();
    public final Path borderPath = new Path();

    /**
     * Returns true for any nonzero radius or a positive border width; break leaves the
     * do-while(false) block early.
     */
    public final boolean setupRoundHelper() {
        boolean ret = false;
        do {
            if (topLeftRadius != 0
                    || topRightRadius != 0
                    || bottomLeftRadius != 0
                    || bottomRightRadius != 0
                    || borderWidth > 0) {
                ret = true;
            } else {
                break;
            }

            // Layouts start with willNotDraw set, which would keep the overridden draw from
            // running.
            setWillNotDraw(false);

            if (roundHelper == null) {
                roundHelper = new ApiService();
            }

            if (drawCallback == null) {
                drawCallback = new ApiService.DrawCallback() {

                    @Override
                    public void onDraw(Canvas canvas) {
                        RoundCornerLinearLayout.super.draw(canvas);
                    }
                };
            }
        } while (false);

        if (!ret) {
            roundHelper = null;
            drawCallback = null;
        }

        return ret;
    }

    /**
     * Creates a new stroke paint each call; a width of zero or less nulls borderPaint, which turns
     * the border off in dispatchDraw.
     */
    public final boolean setupBorderPaint() {
        boolean ret = false;

        do {
            if (borderWidth > 0) {
                ret = true;
            } else {
                break;
            }

            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeJoin(Paint.Join.ROUND);
            borderPaint.setStrokeCap(Paint.Cap.ROUND);
            // A set shader is used instead of the color.
            if (borderShader != null) {
                borderPaint.setShader(borderShader);
            } else {
                borderPaint.setColor(borderColor);
            }
        } while (false);

        if (!ret) {
            borderPaint = null;
        }

        return ret;
    }

    public final void updateClipPaths(int width, int height) {

        // The clip path's corners are widened by half the border so the stroke stays inside it.
        final int adjust = (int) Math.ceil((borderWidth * 1.f) / 2);

        // With borderWidth 5, adjust is ceil(2.5) = 3, so a 6 px corner clips at 9 px; a corner of
        // 0 stays square.
        float topLeft = topLeftRadius > 0 ? topLeftRadius + adjust : 0;
        float topRight = topRightRadius > 0 ? topRightRadius + adjust : 0;
        float bottomLeft = bottomLeftRadius > 0 ? bottomLeftRadius + adjust : 0;
        float bottomRight = bottomRightRadius > 0 ? bottomRightRadius + adjust : 0;

        final Path clipPath = this.clipPath;

        clipPath.reset();
        // Path radii are x and y pairs in the order top-left, top-right, bottom-right,
        // bottom-left.
        clipPath.addRoundRect(new RectF(0, 0, width, height),
                new float[]{topLeft, topLeft, topRight, topRight,
                        bottomRight, bottomRight, bottomLeft, bottomLeft},
                Path.Direction.CW);

        if (roundHelper != null) {
            roundHelper.setClipPath(clipPath);
        }

        // The stroke straddles its path, so a half-width inset keeps it in bounds: a 2 px border's
        // path sits at 1 px and the stroke covers 0 to 2 px.
        final float halfBorderWidth = (borderWidth * 1.f) / 2;

        final RectF rect = new RectF(halfBorderWidth, halfBorderWidth, width - halfBorderWidth, height - halfBorderWidth);

        final Path borderPath = this.borderPath;

        borderPath.reset();
        borderPath.addRoundRect(rect,
                new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                        bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius},
                Path.Direction.CW);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Children are drawn before the border so it stays on top.
        super.dispatchDraw(canvas);

        final Paint borderPaint = this.borderPaint;
        if (borderPaint != null) {
            final Path borderPath = this.borderPath;
            // borderPath is empty before the first size change.
            if (!borderPath.isEmpty()) {
                canvas.drawPath(borderPath, borderPaint);
            }
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        // When rounding is active, the helper clips the default drawing to the rounded path.
        final ApiService helper = roundHelper;
        if (helper != null) {
            helper.drawClipped(canvas, drawCallback, ApiService.canClip(this, true));
        } else {
            super.draw(canvas);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateClipPaths(w, h);
    }

    public void setRadius(int radius) {
        topLeftRadius = topRightRadius = bottomLeftRadius = bottomRightRadius = radius;
        if (setupRoundHelper()) {
            // Measured size is 0 before layout, and onSizeChanged then rebuilds the paths at the
            // real size.
            updateClipPaths(getMeasuredWidth(), getMeasuredHeight());
        }
        invalidate();
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
        // Clearing the shader lets the new color be used.
        borderShader = null;
        if (setupBorderPaint()) {
            updateClipPaths(getMeasuredWidth(), getMeasuredHeight());
        }
        invalidate();
    }

    public void setBorderShader(Shader shader) {

        borderShader = shader;
        if (setupBorderPaint()) {
            updateClipPaths(getMeasuredWidth(), getMeasuredHeight());
        }
        invalidate();
    }

    public void setBorderWidth(int width) {
        this.borderWidth = width;
        // Width changes both the clip adjustment and the border inset, so the paths are rebuilt
        // when either feature is active.
        if (setupBorderPaint() || roundHelper != null) {
            updateClipPaths(getMeasuredWidth(), getMeasuredHeight());
        }
        invalidate();
    }
}
