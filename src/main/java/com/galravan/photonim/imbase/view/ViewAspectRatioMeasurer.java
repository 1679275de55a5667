package com.galravan.photonim.imbase.view;

import android.view.View;

/**
 * Helper class to measure a View with fixed aspect ratio
 */
public class ViewAspectRatioMeasurer {

    /**
     * Width divided by height: measured width is height times this ratio.
     */
    private double aspectRatio;
    /**
     * Null until measure() runs, which the getters use to detect an unmeasured state.
     */
    private Integer measuredWidth = null;
    private Integer measuredHeight = null;

    /**
     * Constructs an instance of ViewAspectRatioMeasurer
     *
     * @param aspectRatio Aspect ratio by which you want to measure your view
     */
    public ViewAspectRatioMeasurer(double aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    /**
     * Get the measured height that was computed in {@link #measure(int, int)}.
     * Note: This must be called after {@link #measure(int, int)} is called
     *
     * @return measured height
     */
    public int getMeasuredHeight() {
        if (measuredHeight == null) {
            throw new IllegalStateException("You need to run measure() before trying to get measured dimensions");
        }
        return measuredHeight;
    }

    /**
     * Get the measured width that was computed in {@link #measure(int, int)}.
     * Note: This must be called after {@link #measure(int, int)} is called
     *
     * @return measured width
     */
    public int getMeasuredWidth() {
        if (measuredWidth == null) {
            throw new IllegalStateException("You need to run measure() before trying to get measured dimensions");
        }
        return measuredWidth;
    }

    /**
     * Measures view using object aspect ratio
     */
    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec, aspectRatio);
    }

    /**
     * Measures view using special aspect ratio
     */
    public void measure(int widthMeasureSpec, int heightMeasureSpec, double aspectRatio) {
        // An UNSPECIFIED dimension is treated as unbounded (Integer.MAX_VALUE).
        int maxHeight = Integer.MAX_VALUE;
        int maxWidth = Integer.MAX_VALUE;
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode != View.MeasureSpec.UNSPECIFIED) {
            maxWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        }
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != View.MeasureSpec.UNSPECIFIED) {
            maxHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        }
        // When both dimensions are EXACTLY, the sizes are taken as given and the ratio is ignored.
        if (heightMode == View.MeasureSpec.EXACTLY && widthMode == View.MeasureSpec.EXACTLY) {
            measuredWidth = maxWidth;
            measuredHeight = maxHeight;
        } else if (heightMode == View.MeasureSpec.EXACTLY) { // Pin to max height
            // The width is clamped to its limit, so the ratio can break. With ratio 16/9, exact
            // height 900 and width at most 1000, the result is 1000x900.
            measuredWidth = (int) Math.min(maxWidth, maxHeight * aspectRatio);
            measuredHeight = maxHeight;
        } else if (widthMode == View.MeasureSpec.EXACTLY) { // Pin to max width
            // With ratio 16/9, exact width 1600 and height at most 720, the height is min(720,
            // 900) = 720.
            measuredHeight = (int) Math.min(maxHeight, maxWidth / aspectRatio);
            measuredWidth = maxWidth;
        } else {
            // We have no fixed size --> Try to maximize while keeping the aspect ratio
            if (maxWidth > maxHeight * aspectRatio) { // There is some space left on the right --> Pin to max height
                measuredHeight = maxHeight;
                measuredWidth = (int) (measuredHeight * aspectRatio);
            } else { // There is some space left on the bottom --> Pin to max width
                measuredWidth = maxWidth;
                measuredHeight = (int) (measuredWidth / aspectRatio);
            }
        }
    }
}
