/*
 * ImageView that routes all its drawing through a clip helper holding a rounded-rectangle path.
 * The path uses either one radius for every corner or four per-corner radii, read from the
 * RoundCornerLayout attributes. onSizeChanged and setCornerRadius rebuild the path and hand it to
 * clipHelper, and draw passes cornerHelper as the drawing callback.
 */
package com.mm.recorduisdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.mm.recorduisdk.R;

import app.anim.ViewClipHelper;

import app.album.RoundCornerCanvasCallback;

/**
 * 自定义可圆角裁剪的ImageView
 */
public class RoundCornerImageView extends AppCompatImageView {

    /**
     * When above 0, this overrides the four per-corner radii.
     */
    public float radius = 0f;
    public float topLeftRadius = 0f;
    public float topRightRadius = 0f;
    public float bottomLeftRadius = 0f;
    public float bottomRightRadius = 0f;

    public final Path clipPath = new Path();
    public final ViewClipHelper clipHelper = new ViewClipHelper();

    public RoundCornerCanvasCallback cornerHelper;

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null){
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.RoundCornerLayout);
            radius = ta.getDimensionPixelOffset(R.styleable.RoundCornerLayout_radius, 0);
            // Corner attributes here default to 0, not to the radius attribute.
            topLeftRadius = ta.getDimensionPixelOffset(R.styleable.RoundCornerLayout_topLeftRadius, 0);
            topRightRadius = ta.getDimensionPixelOffset(R.styleable.RoundCornerLayout_topRightRadius, 0);
            bottomLeftRadius = ta.getDimensionPixelOffset(R.styleable.RoundCornerLayout_bottomLeftRadius, 0);
            bottomRightRadius = ta.getDimensionPixelOffset(R.styleable.RoundCornerLayout_bottomRightRadius, 0);
            ta.recycle();
        }
        cornerHelper = new RoundCornerCanvasCallback(this);
    }

    /**
     * Runs the default view drawing; used by the clip callback.
     */
    public static void callSuperDraw(RoundCornerImageView view, Canvas canvas) {
        view.superDraw(canvas);
    }

    public final void updatePath( int w, int h){
        clipPath.reset();
        float [] radius = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        // The uniform radius wins: radius 8 with topLeftRadius 20 gives 8 on all four corners.
        // With radius 0, the per-corner array is used in top-left, top-right, bottom-right,
        // bottom-left order.
        if (this.radius > 0){
            clipPath.addRoundRect(new RectF(0, 0, w, h) , this.radius, this.radius, Path.Direction.CW);
        }else {
            clipPath.addRoundRect(new RectF(0, 0, w, h) , radius, Path.Direction.CW);
        }

        clipHelper.setClipPath(clipPath);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public final void draw(Canvas canvas) {
        // super.draw is not called directly here. The default drawing is left to cornerHelper,
        // passed to the helper as the drawer.
        clipHelper.drawWithClip(canvas, cornerHelper, false);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePath(w, h);
    }

    public void setCornerRadius(int pixelRadius) {
        this.radius = pixelRadius;
        // Before layout the measured size is 0. onSizeChanged later rebuilds the path with the
        // real size.
        updatePath(getMeasuredWidth(), getMeasuredHeight());
        invalidate();
    }

    private void superDraw(Canvas canvas) {
        super.draw(canvas);
    }
}
