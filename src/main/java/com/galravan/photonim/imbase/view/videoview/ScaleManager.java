/*
 * getScaleMatrix maps each ScalableType to one of three size rules and a pivot. getOriginalScale
 * keeps the video's pixel size, getFitScale scales it to fit wholly inside the view, and
 * getCropScale scales it to cover the view. Each rule yields x and y factors relative to the
 * already-stretched video. getMatrix turns the pivot constant into view coordinates and builds a
 * Matrix that scales about that point. Both sizes are fixed at construction, so a changed view or
 * video size needs a new ScaleManager.
 */
package com.galravan.photonim.imbase.view.videoview;

import android.graphics.Matrix;

/**
 * Works out the TextureView transform that shows a video of one size in a view of another as the
 * ScalableType asks. The TextureView first stretches the video to the view; the matrix undoes or
 * adjusts that stretch around a pivot (PivotPoint).
 */
public class ScaleManager {

    /**
     * Sizes are in pixels; every width and height must be nonzero, since each rule divides by them
     * and float division by zero gives infinite or NaN factors.
     */
    private final Size mViewSize;
    private final Size mVideoSize;

    public ScaleManager(Size viewSize, Size videoSize) {
        mViewSize = viewSize;
        mVideoSize = videoSize;
    }

    /** The transform for scalableType (a ScalableType value); null for a type it has no rule for. */
    public Matrix getScaleMatrix(int scalableType) {
        // NONE and LEFT_TOP produce the same matrix.
        switch (scalableType) {
            case ScalableType.NONE:
                return getOriginalScale(PivotPoint.LEFT_TOP);
            case ScalableType.FIT_XY:
                return getMatrix(1, 1, PivotPoint.LEFT_TOP);
            case ScalableType.FIT_START:
                return getFitScale(PivotPoint.LEFT_TOP);
            case ScalableType.FIT_CENTER:
                return getFitScale(PivotPoint.CENTER);
            case ScalableType.FIT_END:
                return getFitScale(PivotPoint.RIGHT_BOTTOM);
            case ScalableType.LEFT_TOP:
                return getOriginalScale(PivotPoint.LEFT_TOP);
            case ScalableType.LEFT_CENTER:
                return getOriginalScale(PivotPoint.LEFT_CENTER);
            case ScalableType.LEFT_BOTTOM:
                return getOriginalScale(PivotPoint.LEFT_BOTTOM);
            case ScalableType.CENTER_TOP:
                return getOriginalScale(PivotPoint.CENTER_TOP);
            case ScalableType.CENTER:
                return getOriginalScale(PivotPoint.CENTER);
            case ScalableType.CENTER_BOTTOM:
                return getOriginalScale(PivotPoint.CENTER_BOTTOM);
            case ScalableType.RIGHT_TOP:
                return getOriginalScale(PivotPoint.RIGHT_TOP);
            case ScalableType.RIGHT_CENTER:
                return getOriginalScale(PivotPoint.RIGHT_CENTER);
            case ScalableType.RIGHT_BOTTOM:
                return getOriginalScale(PivotPoint.RIGHT_BOTTOM);
            case ScalableType.LEFT_TOP_CROP:
                return getCropScale(PivotPoint.LEFT_TOP);
            case ScalableType.LEFT_CENTER_CROP:
                return getCropScale(PivotPoint.LEFT_CENTER);
            case ScalableType.LEFT_BOTTOM_CROP:
                return getCropScale(PivotPoint.LEFT_BOTTOM);
            case ScalableType.CENTER_TOP_CROP:
                return getCropScale(PivotPoint.CENTER_TOP);
            case ScalableType.CENTER_CROP:
                return getCropScale(PivotPoint.CENTER);
            case ScalableType.CENTER_BOTTOM_CROP:
                return getCropScale(PivotPoint.CENTER_BOTTOM);
            case ScalableType.RIGHT_TOP_CROP:
                return getCropScale(PivotPoint.RIGHT_TOP);
            case ScalableType.RIGHT_CENTER_CROP:
                return getCropScale(PivotPoint.RIGHT_CENTER);
            case ScalableType.RIGHT_BOTTOM_CROP:
                return getCropScale(PivotPoint.RIGHT_BOTTOM);
            case ScalableType.START_INSIDE:
                // Inside types keep the original size when the video fits in both dimensions and
                // otherwise shrink it with the fit rule, so they never enlarge a video.
                return fitsInView() ? getOriginalScale(PivotPoint.LEFT_TOP) : getFitScale(PivotPoint.LEFT_TOP);
            case ScalableType.CENTER_INSIDE:
                return fitsInView() ? getOriginalScale(PivotPoint.CENTER) : getFitScale(PivotPoint.CENTER);
            case ScalableType.END_INSIDE:
                return fitsInView() ? getOriginalScale(PivotPoint.RIGHT_BOTTOM) : getFitScale(PivotPoint.RIGHT_BOTTOM);
            default:
                return null;
        }
    }

    /**
     * Both dimensions must fit; equal sizes count as fitting.
     */
    private boolean fitsInView() {
        return mVideoSize.getWidth() <= mViewSize.getWidth() && mVideoSize.getHeight() <= mViewSize.getHeight();
    }

    /** The video at its own pixel size. */
    private Matrix getOriginalScale(int pivotPoint) {
        // The factors undo the stretch. With a 1080x1920 view and a 1920x1080 video, sx = 1920 /
        // 1080 ≈ 1.778 and sy = 1080 / 1920 = 0.5625, so the video is drawn at 1920x1080 again and
        // spills past the view's width.
        float sx = mVideoSize.getWidth() / (float) mViewSize.getWidth();
        float sy = mVideoSize.getHeight() / (float) mViewSize.getHeight();
        return getMatrix(sx, sy, pivotPoint);
    }

    /** The whole video inside the view, aspect kept. */
    private Matrix getFitScale(int pivotPoint) {
        // sx and sy are the uniform scales that would make the video's width or its height match
        // the view.
        float sx = (float) mViewSize.getWidth() / mVideoSize.getWidth();
        float sy = (float) mViewSize.getHeight() / mVideoSize.getHeight();
        float minScale = Math.min(sx, sy);
        // Dividing by sx and sy turns the uniform scale into factors on the stretched image. With
        // a 1080x1920 view and a 1920x1080 video, sx = 0.5625, sy ≈ 1.778 and the minimum is
        // 0.5625. That gives factors 1 and ≈0.316, so the video shows 1080 wide and about 608
        // tall.
        return getMatrix(minScale / sx, minScale / sy, pivotPoint);
    }

    /** The view filled, aspect kept, the overflow cut. */
    private Matrix getCropScale(int pivotPoint) {
        float sx = (float) mViewSize.getWidth() / mVideoSize.getWidth();
        float sy = (float) mViewSize.getHeight() / mVideoSize.getHeight();
        float maxScale = Math.max(sx, sy);
        // Works like the fit rule but with the larger scale. For the same 1080x1920 view and
        // 1920x1080 video, max ≈ 1.778 gives factors ≈3.16 and 1: the video is about 3413 wide and
        // 1920 tall, and the view cuts its sides.
        return getMatrix(maxScale / sx, maxScale / sy, pivotPoint);
    }

    /**
     * Turns a pivot constant into its point in view coordinates. That point stays fixed while the
     * video scales around it, which decides which edge or centre stays aligned.
     */
    private Matrix getMatrix(float sx, float sy, int pivotPoint) {
        float w = mViewSize.getWidth();
        float h = mViewSize.getHeight();
        switch (pivotPoint) {
            case PivotPoint.LEFT_CENTER:
                return getMatrix(sx, sy, 0, h / 2f);
            case PivotPoint.LEFT_BOTTOM:
                return getMatrix(sx, sy, 0, h);
            case PivotPoint.CENTER_TOP:
                return getMatrix(sx, sy, w / 2f, 0);
            case PivotPoint.CENTER:
                return getMatrix(sx, sy, w / 2f, h / 2f);
            case PivotPoint.CENTER_BOTTOM:
                return getMatrix(sx, sy, w / 2f, h);
            case PivotPoint.RIGHT_TOP:
                return getMatrix(sx, sy, w, 0);
            case PivotPoint.RIGHT_CENTER:
                return getMatrix(sx, sy, w, h / 2f);
            case PivotPoint.RIGHT_BOTTOM:
                return getMatrix(sx, sy, w, h);
            // LEFT_TOP and any unknown pivot scale about the origin.
            default:
                return getMatrix(sx, sy, 0, 0);
        }
    }

    private Matrix getMatrix(float sx, float sy, float px, float py) {
        Matrix matrix = new Matrix();
        // setScale replaces any earlier transform with a pure scale about (px, py): a point x maps
        // to px + sx·(x − px).
        matrix.setScale(sx, sy, px, py);
        return matrix;
    }
}
