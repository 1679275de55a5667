/*
 * A CardView whose size follows an aspect ratio when one is set, with the height optionally
 * clamped between two dimensions. init reads the ratio and bounds from XML attributes and builds a
 * ViewAspectRatioMeasurer only for a positive ratio. onMeasure asks the measurer for a size,
 * clamps the height and passes exact specs to CardView, or measures normally when there is no
 * measurer. setAspectRatio can install or replace the measurer later.
 */
package com.galravan.photonim.imbase.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import com.galravan.photonim.imbase.R;

public class FixAspectRatioRoundFrameLayout extends CardView {
    private double aspectRatio = 0.75;
    private ViewAspectRatioMeasurer aspectRatioMeasurer;
    private int minCalHeight, maxCalHeight;

    /**
     * Skips init, so no measurer exists and the view measures normally until setAspectRatio is
     * called; the 0.75 default is still accepted there because the measurer is null.
     */
    public FixAspectRatioRoundFrameLayout(Context context) {
        super(context);
    }

    private void init(Context context, AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.FixAspectRatioLayout);
        // A missing ratio attribute yields 0, leaving the measurer unset; missing bounds read as
        // -1 and count as disabled below.
        aspectRatio = a.getFloat(R.styleable.FixAspectRatioLayout_aspectRatio,
                0f);
        minCalHeight = a.getDimensionPixelSize(R.styleable.FixAspectRatioLayout_minCalHeight, -1);
        maxCalHeight = a.getDimensionPixelSize(R.styleable.FixAspectRatioLayout_maxCalHeight, -1);
        a.recycle();
        if(maxCalHeight > 0 && minCalHeight > maxCalHeight){
            throw new IllegalArgumentException("minCalHeight cannot be larger than maxCalHeight");
        }

        if(aspectRatio > 0) {
            aspectRatioMeasurer = new ViewAspectRatioMeasurer(aspectRatio);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec,
                          int heightMeasureSpec) {

        if(aspectRatioMeasurer != null){
            aspectRatioMeasurer.measure(widthMeasureSpec,
                    heightMeasureSpec);
            int width = aspectRatioMeasurer.getMeasuredWidth();
            int height = aspectRatioMeasurer.getMeasuredHeight();
            // Only the height is clamped while the width is kept, so a measured height of 300 with
            // minCalHeight 400 becomes 400 at the same width.
            if(minCalHeight > 0 && height < minCalHeight){
                height = minCalHeight;
            }
            if(maxCalHeight > 0 && height > maxCalHeight){
                height = maxCalHeight;
            }
            // getMode(EXACTLY) returns EXACTLY, so CardView is measured to exactly these
            // dimensions.
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(MeasureSpec.EXACTLY)),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(MeasureSpec.EXACTLY)));
        } else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }


    }

    /**
     * Ignores infinite, NaN, non-positive ratios, and unchanged ones once a measurer exists; a new
     * ratio replaces the measurer and requests layout.
     */
    public void setAspectRatio(double aspectRatio) {
        if(!Double.isInfinite(aspectRatio) &&
                !Double.isNaN(aspectRatio) &&
                (this.aspectRatio != aspectRatio || aspectRatioMeasurer == null) &&
                aspectRatio > 0) {
            this.aspectRatio = aspectRatio;
            aspectRatioMeasurer = new ViewAspectRatioMeasurer(aspectRatio);
            requestLayout();
        }
    }

    public FixAspectRatioRoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FixAspectRatioRoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
}
