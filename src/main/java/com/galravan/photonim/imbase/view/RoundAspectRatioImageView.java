/*
 * An ImageView whose measure pass can swap the parent's specs for exact sizes from a
 * ViewAspectRatioMeasurer, with the height clamped to optional bounds read from the
 * FixAspectRatioLayout attributes. Drawing sits between RoundViewDelegate's canvasSetLayer and a
 * canvas restore, and each layout passes the new size to the delegate. The measurer exists only
 * while a positive ratio is set; without one the view measures like a plain AppCompatImageView.
 */
package com.galravan.photonim.imbase.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.galravan.photonim.imbase.R;


/**
 * Describe:带圆角的 按比例高度的ImageView
 */
public class RoundAspectRatioImageView extends AppCompatImageView {
    private RoundViewDelegate mRoundViewDelegate;
    private ViewAspectRatioMeasurer aspectRatioMeasurer;
    /**
     * Ratio from XML or setAspectRatio; 0 means none, and aspectRatioMeasurer then stays null.
     */
    private double aspectRatio;
    /**
     * Height bounds in pixels; -1 when the attribute is absent, and any value not above 0 turns
     * that bound off in onMeasure.
     */
    private int minCalHeight;
    private int maxCalHeight;

    /**
     * This constructor runs init without attributes, so defaults are used for the aspect ratio,
     * the height bounds and the round delegate.
     */
    public RoundAspectRatioImageView(Context context) {
        super(context);
        init(context, null);
    }

    public RoundAspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundAspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixAspectRatioLayout);
        aspectRatio = a.getFloat(R.styleable.FixAspectRatioLayout_aspectRatio, 0);
        minCalHeight = a.getDimensionPixelSize(R.styleable.FixAspectRatioLayout_minCalHeight, -1);
        maxCalHeight = a.getDimensionPixelSize(R.styleable.FixAspectRatioLayout_maxCalHeight, -1);
        a.recycle();

        // Both bounds are -1 when absent; only when both are set must min not exceed max.
        if (minCalHeight > 0 && maxCalHeight > 0 && minCalHeight > maxCalHeight)
            throw new IllegalArgumentException("minCalHeight cannot be larger than maxCalHeight");

        // The default ratio of 0 skips this, so onMeasure takes the plain superclass path.
        if (aspectRatio > 0.0)
            aspectRatioMeasurer = new ViewAspectRatioMeasurer(aspectRatio);

        mRoundViewDelegate = new RoundViewDelegate(this, getContext(), attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        // canvasSetLayer runs before super.draw and restore after it, so everything the superclass
        // draws falls between the two.
        mRoundViewDelegate.canvasSetLayer(canvas);
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = getWidth();
        int h = getHeight();
        // Runs after every layout, so the delegate always gets the current width and height,
        // including after a resize.
        mRoundViewDelegate.roundRectSet(w, h);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatioMeasurer != null) {
            aspectRatioMeasurer.measure(widthMeasureSpec, heightMeasureSpec);

            final int layoutWidth = aspectRatioMeasurer.getMeasuredWidth();
            int layoutHeight = aspectRatioMeasurer.getMeasuredHeight();

            // With min 200 and max 400, a measured height of 600 becomes 400 and 150 becomes 200;
            // the width is left alone, so a clamped height no longer keeps the ratio.
            if (minCalHeight > 0 && layoutHeight < minCalHeight)
                layoutHeight = minCalHeight;
            if (maxCalHeight > 0 && layoutHeight > maxCalHeight)
                layoutHeight = maxCalHeight;

            // Both specs end up EXACTLY, so the superclass takes these sizes as given instead of
            // the parent's constraints.
            int cvtWidth = View.MeasureSpec.makeMeasureSpec(layoutWidth, View.MeasureSpec.getMode(View.MeasureSpec.EXACTLY));
            int cvtHeight = View.MeasureSpec.makeMeasureSpec(layoutHeight, View.MeasureSpec.getMode(View.MeasureSpec.EXACTLY));

            super.onMeasure(cvtWidth, cvtHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    /* -- accessors -- */
    public void setCorners(int corners) {
        mRoundViewDelegate.setCorners(corners);
    }

    public void setAspectRatio(double aspectRatio) {
        // NaN, infinite, zero, negative and unchanged values are ignored, so a ratio once set
        // can't be cleared here; a real change rebuilds the measurer and requests a new layout.
        if ((!Double.isInfinite(aspectRatio)) && (!Double.isNaN(aspectRatio)) && (this.aspectRatio != aspectRatio)
                && aspectRatio > 0.0) {
            this.aspectRatio = aspectRatio;
            aspectRatioMeasurer = new ViewAspectRatioMeasurer(aspectRatio);
            requestLayout();
        }
    }
}
