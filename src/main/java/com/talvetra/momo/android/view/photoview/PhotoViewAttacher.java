package com.talvetra.momo.android.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.OverScroller;

/**
 * Zoom, drag and fling for a PhotoView. The image is placed by three matrices: baseMatrix fits
 * the drawable into the view for the scale type, suppMatrix holds the user's zoom and pan, and
 * drawMatrix (base then supp) is what the view draws with. The gesture detectors of
 * GestureDetectorBase change suppMatrix and call checkAndDisplayMatrix.
 */
public class PhotoViewAttacher implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener,
        GestureDetectorBase.GestureListener {

    public static final float DEFAULT_MAX_SCALE = 3.0f;
    public static final float DEFAULT_MID_SCALE = 1.75f;
    public static final float DEFAULT_MIN_SCALE = 1.0f;

    /** scrollEdge values: the image touches no edge, the left, the right, or both edges. */
    public static final int EDGE_NONE = -1;
    public static final int EDGE_LEFT = 0;
    public static final int EDGE_RIGHT = 1;
    public static final int EDGE_BOTH = 2;

    private static final int ZOOM_DURATION = 200;

    /** Called with the displayed rectangle each time the matrix changes. */
    public interface OnMatrixChangeListener {
        void onMatrixChanged(RectF rect);
    }

    /** Called with the tap position as fractions (0 to 1) of the displayed image. */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    /** Called for a single tap anywhere on the view. */
    public interface OnViewTapListener {
        void onViewTap();
    }

    /** A view tap listener that other listener classes implement among their roles. */
    public interface OnViewEventListener extends OnViewTapListener {
    }

    public float minScale = DEFAULT_MIN_SCALE;
    public float midScale = DEFAULT_MID_SCALE;
    public float maxScale = DEFAULT_MAX_SCALE;

    /** Whether a drag that reaches an edge hands the touch back to the parent (a pager, say). */
    public boolean allowParentInterceptOnEdge = true;

    public ImageView imageView;
    public ViewTreeObserver viewTreeObserver;

    public final GestureDetector gestureDetector;
    public final GestureDetectorBase.ScaleGestureHandler scaleDragDetector;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    public final Matrix suppMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];

    public OnMatrixChangeListener matrixChangeListener;
    public OnPhotoTapListener photoTapListener;
    public OnViewTapListener onViewTapListener;
    public View.OnLongClickListener onLongClickListener;

    private int ivTop;
    private int ivRight;
    private int ivBottom;
    private int ivLeft;

    public FlingRunnable currentFlingRunnable;
    public int scrollEdge = EDGE_BOTH;

    public boolean zoomable = true;
    public ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        viewTreeObserver = imageView.getViewTreeObserver();
        if (viewTreeObserver != null) {
            viewTreeObserver.addOnGlobalLayoutListener(this);
        }
        imageView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                ViewTreeObserver observer = v.getViewTreeObserver();
                observer.removeOnGlobalLayoutListener(PhotoViewAttacher.this);
                observer.addOnGlobalLayoutListener(PhotoViewAttacher.this);
                viewTreeObserver = observer;
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                ViewTreeObserver observer = v.getViewTreeObserver();
                if (observer.isAlive()) {
                    observer.removeOnGlobalLayoutListener(PhotoViewAttacher.this);
                }
            }
        });
        setImageViewScaleTypeMatrix(imageView);

        Context context = imageView.getContext();
        scaleDragDetector = new GestureDetectorBase.ScaleGestureHandler(context);
        scaleDragDetector.listener = this;

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (onLongClickListener != null && PhotoViewAttacher.this.imageView != null) {
                    onLongClickListener.onLongClick(PhotoViewAttacher.this.imageView);
                }
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                ImageView view = PhotoViewAttacher.this.imageView;
                if (view == null) {
                    return false;
                }
                if (photoTapListener != null) {
                    RectF rect = getDisplayRect(getDrawMatrix());
                    if (rect != null && rect.contains(e.getX(), e.getY())) {
                        float x = (e.getX() - rect.left) / rect.width();
                        float y = (e.getY() - rect.top) / rect.height();
                        photoTapListener.onPhotoTap(view, x, y);
                        return true;
                    }
                }
                if (onViewTapListener != null) {
                    onViewTapListener.onViewTap();
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Steps min -> mid -> max -> min, zooming around the tapped point.
                float scale = getScale();
                float x = e.getX();
                float y = e.getY();
                if (scale < midScale) {
                    setScale(midScale, x, y);
                } else if (scale < maxScale) {
                    setScale(maxScale, x, y);
                } else {
                    setScale(minScale, x, y);
                }
                return true;
            }
        });
    }

    /** Throws when the three zoom levels are not strictly increasing. */
    public static void checkZoomLevels(float minZoom, float midZoom, float maxZoom) {
        if (minZoom >= midZoom) {
            throw new IllegalArgumentException("MinZoom should be less than midZoom");
        } else if (midZoom >= maxZoom) {
            throw new IllegalArgumentException("MidZoom should be less than maxZoom");
        }
    }

    private static void setImageViewScaleTypeMatrix(ImageView imageView) {
        if (imageView != null && !(imageView instanceof PhotoView)
                && imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
        }
    }

    public ImageView getImageView() {
        return imageView;
    }

    /** baseMatrix followed by suppMatrix: the matrix the image is drawn with. */
    public Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    /** The user's zoom: the x scale of suppMatrix. */
    public float getScale() {
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /** Where the drawable lands under the given matrix, or null without a drawable. */
    public RectF getDisplayRect(Matrix matrix) {
        ImageView view = imageView;
        if (view == null) {
            return null;
        }
        Drawable d = view.getDrawable();
        if (d == null) {
            return null;
        }
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(displayRect);
        return displayRect;
    }

    /** Zooms to scale around the focal point, animated. */
    public void setScale(float scale, float focalX, float focalY) {
        ImageView view = imageView;
        if (view != null && scale >= minScale && scale <= maxScale) {
            view.post(new AnimatedZoomRunnable(getScale(), scale, focalX, focalY));
        }
    }

    /** Displays the current matrices, after pulling the image back inside the view. */
    public void checkAndDisplayMatrix() {
        if (checkMatrixBounds()) {
            setImageViewMatrix(getDrawMatrix());
        }
    }

    /**
     * Translates suppMatrix so that the image fills the view where it is large enough and is placed
     * by the scale type where it is smaller; records which horizontal edges the image touches.
     * Returns false when there is no image to place.
     */
    public boolean checkMatrixBounds() {
        ImageView view = imageView;
        if (view == null) {
            return false;
        }
        RectF rect = getDisplayRect(getDrawMatrix());
        if (rect == null) {
            return false;
        }
        float height = rect.height();
        float width = rect.width();
        float deltaX = 0;
        float deltaY = 0;

        int viewHeight = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        if (height <= viewHeight) {
            if (scaleType == ImageView.ScaleType.FIT_START) {
                deltaY = -rect.top;
            } else if (scaleType == ImageView.ScaleType.FIT_END) {
                deltaY = viewHeight - height - rect.top;
            } else {
                deltaY = (viewHeight - height) / 2 - rect.top;
            }
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }

        int viewWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        if (width <= viewWidth) {
            if (scaleType == ImageView.ScaleType.FIT_START) {
                deltaX = -rect.left;
            } else if (scaleType == ImageView.ScaleType.FIT_END) {
                deltaX = viewWidth - width - rect.left;
            } else {
                deltaX = (viewWidth - width) / 2 - rect.left;
            }
            scrollEdge = EDGE_BOTH;
        } else if (rect.left > 0) {
            scrollEdge = EDGE_LEFT;
            deltaX = -rect.left;
        } else if (rect.right < viewWidth) {
            deltaX = viewWidth - rect.right;
            scrollEdge = EDGE_RIGHT;
        } else {
            scrollEdge = EDGE_NONE;
        }

        suppMatrix.postTranslate(deltaX, deltaY);
        return true;
    }

    private void setImageViewMatrix(Matrix matrix) {
        ImageView view = imageView;
        if (view == null) {
            return;
        }
        setImageViewScaleTypeMatrix(view);
        view.setImageMatrix(matrix);
        if (matrixChangeListener != null) {
            RectF rect = getDisplayRect(matrix);
            if (rect != null) {
                matrixChangeListener.onMatrixChanged(rect);
            }
        }
    }

    /** Recomputes the base matrix for a new drawable, size or scale type; with zoom off, fits the image. */
    public void update() {
        ImageView view = imageView;
        if (view == null) {
            return;
        }
        if (zoomable) {
            setImageViewScaleTypeMatrix(view);
            updateBaseMatrix(view.getDrawable());
        } else {
            resetMatrix();
        }
    }

    private void resetMatrix() {
        suppMatrix.reset();
        setImageViewMatrix(getDrawMatrix());
        checkMatrixBounds();
    }

    /** Fits the drawable into the view as the scale type says, and clears the user's zoom. */
    private void updateBaseMatrix(Drawable d) {
        ImageView view = imageView;
        if (view == null || d == null) {
            return;
        }
        float viewWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        float viewHeight = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        int drawableWidth = d.getIntrinsicWidth();
        int drawableHeight = d.getIntrinsicHeight();

        baseMatrix.reset();
        float widthScale = viewWidth / drawableWidth;
        float heightScale = viewHeight / drawableHeight;

        if (scaleType == ImageView.ScaleType.CENTER) {
            baseMatrix.postTranslate((viewWidth - drawableWidth) / 2F, (viewHeight - drawableHeight) / 2F);
        } else if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            float scale = Math.max(widthScale, heightScale);
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2F, (viewHeight - drawableHeight * scale) / 2F);
        } else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
            float scale = Math.min(1.0f, Math.min(widthScale, heightScale));
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2F, (viewHeight - drawableHeight * scale) / 2F);
        } else {
            RectF src = new RectF(0, 0, drawableWidth, drawableHeight);
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            Matrix.ScaleToFit fit;
            if (scaleType == ImageView.ScaleType.FIT_START) {
                fit = Matrix.ScaleToFit.START;
            } else if (scaleType == ImageView.ScaleType.FIT_END) {
                fit = Matrix.ScaleToFit.END;
            } else if (scaleType == ImageView.ScaleType.FIT_XY) {
                fit = Matrix.ScaleToFit.FILL;
            } else {
                fit = Matrix.ScaleToFit.CENTER;
            }
            baseMatrix.setRectToRect(src, dst, fit);
        }
        resetMatrix();
    }

    /** A new layout size refits the image, keeping nothing of the old zoom. */
    @Override
    public void onGlobalLayout() {
        ImageView view = imageView;
        if (view == null || !zoomable) {
            return;
        }
        int top = view.getTop();
        int right = view.getRight();
        int bottom = view.getBottom();
        int left = view.getLeft();
        if (top != ivTop || bottom != ivBottom || left != ivLeft || right != ivRight) {
            updateBaseMatrix(view.getDrawable());
            ivTop = top;
            ivRight = right;
            ivBottom = bottom;
            ivLeft = left;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        boolean handled = false;
        if (zoomable && ((ImageView) v).getDrawable() != null) {
            ViewParent parent = v.getParent();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The parent may not take the touch while this view zooms or drags.
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    cancelFling();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Pinched below the minimum: spring back to it around the image's centre.
                    if (getScale() < minScale) {
                        RectF rect = getDisplayRect(getDrawMatrix());
                        if (rect != null) {
                            v.post(new AnimatedZoomRunnable(getScale(), minScale, rect.centerX(), rect.centerY()));
                            handled = true;
                        }
                    }
                    break;
                default:
                    break;
            }
            if (gestureDetector.onTouchEvent(ev)) {
                handled = true;
            }
            scaleDragDetector.handleTouchEvent(ev);
            handled = true;
        }
        return handled;
    }

    private void cancelFling() {
        if (currentFlingRunnable != null) {
            currentFlingRunnable.scrollerProxy.scroller.forceFinished(true);
            currentFlingRunnable = null;
        }
    }

    /** Holds the scroller that a fling runs on. */
    public static final class ScrollerProxy {
        public final OverScroller scroller;

        public ScrollerProxy(Context context) {
            scroller = new OverScroller(context);
        }
    }

    /** Moves suppMatrix along a fling, one frame at a time, until the scroller stops. */
    public class FlingRunnable implements Runnable {
        public final ScrollerProxy scrollerProxy;
        public int currentX;
        public int currentY;

        public FlingRunnable(Context context) {
            scrollerProxy = new ScrollerProxy(context);
        }

        @Override
        public void run() {
            OverScroller scroller = scrollerProxy.scroller;
            ImageView view = imageView;
            if (view == null || currentFlingRunnable != this) {
                return;
            }
            if (scroller.computeScrollOffset()) {
                int newX = scroller.getCurrX();
                int newY = scroller.getCurrY();
                suppMatrix.postTranslate(currentX - newX, currentY - newY);
                setImageViewMatrix(getDrawMatrix());
                currentX = newX;
                currentY = newY;
                view.postOnAnimation(this);
            }
        }
    }

    /** Zooms from one scale to another around a focal point over ZOOM_DURATION ms. */
    private class AnimatedZoomRunnable implements Runnable {
        private final float focalX;
        private final float focalY;
        private final long startTime;
        private final float zoomStart;
        private final float zoomEnd;
        private final Interpolator interpolator = new AccelerateDecelerateInterpolator();

        AnimatedZoomRunnable(float currentZoom, float targetZoom, float focalX, float focalY) {
            this.focalX = focalX;
            this.focalY = focalY;
            this.startTime = System.currentTimeMillis();
            this.zoomStart = currentZoom;
            this.zoomEnd = targetZoom;
        }

        @Override
        public void run() {
            ImageView view = imageView;
            if (view == null) {
                return;
            }
            float t = Math.min(1f, (System.currentTimeMillis() - startTime) / (float) ZOOM_DURATION);
            t = interpolator.getInterpolation(t);
            float scale = zoomStart + t * (zoomEnd - zoomStart);
            float deltaScale = scale / getScale();
            suppMatrix.postScale(deltaScale, deltaScale, focalX, focalY);
            checkAndDisplayMatrix();
            if (t < 1f) {
                view.postOnAnimation(this);
            }
        }
    }
}
