/*
 * Draws an animated circular spinner: a colored arc with an optional arrowhead, whose trims,
 * rotation and color live in the inner Ring. SpinnerAnimation rewrites the Ring each frame, and
 * SpinnerAnimationListener advances the color and snapshots the Ring at every repeat. start and
 * stop reset or seed that shared state before the view runs the animation. draw only reads the
 * Ring and the drawable's rotation, so the picture moves only when the animation writes new values
 * and calls invalidateSelf.
 */
package spinner;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

public final class CircularProgressDrawable extends Drawable implements Animatable {
    /**
     * Single-entry palette: with the defaults, interpolateColor blends the color into itself, so
     * the spinner keeps one color.
     */
    public static final int[] defaultColors = {-16777216};
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public static final androidx.interpolator.view.animation.FastOutSlowInInterpolator materialInterpolator = new androidx.interpolator.view.animation.FastOutSlowInInterpolator();
    public SpinnerAnimation animator;
    /**
     * Holds the single animation added by the constructor; isRunning scans it.
     */
    public final ArrayList animations = new ArrayList();
    /**
     * Cycle counter that the listener keeps between 0 and 4; SpinnerAnimation scales it into each
     * cycle's starting canvas rotation.
     */
    public float groupRotation;
    public float height;
    /**
     * Degrees by which draw turns the whole canvas about the center of the bounds.
     */
    public float rotation;
    public final Ring ring;
    /**
     * Set by start when an arc is already showing, so the next pass shrinks that arc first; the
     * listener clears it at the first repeat.
     */
    public boolean transitioningToEnd;
    public final View view;
    public float width;

    /**
     * Trims and rotation are fractions of a full turn, so 0.25 means 90 degrees; each Prev field
     * holds its value from the start of the current cycle, and SpinnerAnimation interpolates from
     * there.
     */
    public final class Ring {
        public final RectF arcBounds = new RectF();
        public Path arrowPath;
        public final Paint arrowPaint = new Paint();
        public float arrowScale;
        public int[] colors;
        public int colorIndex;
        public int currentColor;
        public float endTrim = 0.0f;
        public float endTrimPrev;
        public float rotation = 0.0f;
        public float rotationPrev;
        public boolean showArrow;
        public double ringRadius;
        public int arrowWidth;
        public int arrowHeight;
        public final Paint strokePaint = new Paint();
        public float startTrimPrev;
        public float strokeInset = 2.5f;
        public float strokeWidth = 5.0f;
        public float startTrim = 0.0f;

        public Ring() {
            this.strokePaint.setStrokeCap(Paint.Cap.SQUARE);
            this.strokePaint.setAntiAlias(true);
            this.strokePaint.setStyle(Paint.Style.STROKE);
            this.arrowPaint.setStyle(Paint.Style.FILL);
            this.arrowPaint.setAntiAlias(true);
        }
    }

    public CircularProgressDrawable(View view2) {
        this.view = view2;
        this.ring = new Ring();
        this.ring.colors = defaultColors;
        this.ring.colorIndex = 0;
        this.ring.currentColor = this.ring.colors[0];
        // Sizes are density-scaled: at density 2 the box is 80 by 80 pixels, the stroke 5, the
        // radius 17.5 and the arrow 20 by 10.
        float density = Resources.getSystem().getDisplayMetrics().density;
        this.width = 40 * density;
        this.height = 40 * density;
        this.ring.colorIndex = 0;
        this.ring.currentColor = this.ring.colors[this.ring.colorIndex];
        this.ring.strokePaint.setStrokeWidth(2.5f * density);
        this.ring.strokeWidth = 2.5f * density;
        this.ring.ringRadius = 8.75f * density;
        this.ring.arrowWidth = (int) (10.0f * density);
        this.ring.arrowHeight = (int) (density * 5.0f);
        int min = Math.min((int) this.width, (int) this.height);
        // The inset places the arc at the wanted radius inside the box: at density 2 it is 80 / 2
        // - 17.5 = 22.5. Half the stroke, rounded up, is used only for a non-positive radius or a
        // negative size.
        if (this.ring.ringRadius <= 0.0d || min < 0) {
            this.ring.strokeInset = (float) Math.ceil((double) (this.ring.strokeWidth / 2.0f));
        } else {
            this.ring.strokeInset = (float) ((((float) min) / 2.0f) - this.ring.ringRadius);
        }
        invalidateSelf();
        SpinnerAnimation spinnerAnimation = new SpinnerAnimation(this, this.ring);
        // A repeat count of -1 repeats without end, and each repeat calls the listener, which
        // carries the Ring into the next cycle.
        spinnerAnimation.setRepeatCount(-1);
        spinnerAnimation.setRepeatMode(1);
        spinnerAnimation.setInterpolator(linearInterpolator);
        spinnerAnimation.setAnimationListener(new SpinnerAnimationListener(this, this.ring));
        this.animator = spinnerAnimation;
        this.animations.add(spinnerAnimation);
    }

    // In the last quarter of a cycle, blends the current color channel by channel towards the next one
    public static void interpolateColor(float f, Ring ring2) {
        // Below 0.75 the color is left unchanged. Example: f = 0.875 gives a fraction of 0.5, so a
        // channel going from 0 to 255 lands on 127 after truncation. After the last color, the
        // next color wraps to index 0.
        if (f > 0.75f) {
            float fraction = (f - 0.75f) / 0.25f;
            int[] colors = ring2.colors;
            int colorIndex = ring2.colorIndex;
            int startColor = colors[colorIndex];
            int endColor = colors[(colorIndex + 1) % colors.length];
            int startA = startColor >> 24 & 0xff;
            int startR = startColor >> 16 & 0xff;
            int startG = startColor >> 8 & 0xff;
            int startB = startColor & 0xff;
            // Addition binds tighter than the shift, so each channel's sum is shifted whole into
            // its byte before the ORs join them.
            ring2.currentColor = startA + (int) (((endColor >> 24 & 0xff) - startA) * fraction) << 24
                    | startR + (int) (((endColor >> 16 & 0xff) - startR) * fraction) << 16
                    | startG + (int) (((endColor >> 8 & 0xff) - startG) * fraction) << 8
                    | startB + (int) (fraction * ((endColor & 0xff) - startB));
        }
    }

    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int save = canvas.save();
        // restoreToCount at the end undoes this rotation together with the arrow's extra turn.
        canvas.rotate(this.rotation, bounds.exactCenterX(), bounds.exactCenterY());
        RectF arcBounds = this.ring.arcBounds;
        arcBounds.set(bounds);
        arcBounds.inset(this.ring.strokeInset, this.ring.strokeInset);
        // Example: startTrim 0.1, endTrim 0.5 and rotation 0.25 give a start of 126 degrees and a
        // sweep of 144; equal trims give a zero sweep, and no arc is drawn.
        float startAngle = 360.0f * (this.ring.startTrim + this.ring.rotation);
        float sweepAngle = 360.0f * (this.ring.endTrim + this.ring.rotation) - startAngle;
        if (sweepAngle != 0.0f) {
            this.ring.strokePaint.setColor(this.ring.currentColor);
            canvas.drawArc(arcBounds, startAngle, sweepAngle, false, this.ring.strokePaint);
        }
        if (this.ring.showArrow) {
            if (this.ring.arrowPath == null) {
                this.ring.arrowPath = new Path();
                this.ring.arrowPath.setFillType(Path.FillType.EVEN_ODD);
            } else {
                this.ring.arrowPath.reset();
            }
            // Integer division: a strokeInset of 22.5 becomes 22 and then 11 before the arrow
            // scale is applied.
            float inset = ((int) this.ring.strokeInset) / 2 * this.ring.arrowScale;
            // At angle 0 the triangle sits ringRadius to the right of the center; the canvas
            // rotation below carries it to the arc's end, 5 degrees short of it.
            float exactCenterX = (float) ((Math.cos(0.0d) * this.ring.ringRadius) + ((double) bounds.exactCenterX()));
            float exactCenterY = (float) ((Math.sin(0.0d) * this.ring.ringRadius) + ((double) bounds.exactCenterY()));
            this.ring.arrowPath.moveTo(0.0f, 0.0f);
            this.ring.arrowPath.lineTo(((float) this.ring.arrowWidth) * this.ring.arrowScale, 0.0f);
            this.ring.arrowPath.lineTo((((float) this.ring.arrowWidth) * this.ring.arrowScale) / 2.0f, ((float) this.ring.arrowHeight) * this.ring.arrowScale);
            this.ring.arrowPath.offset(exactCenterX - inset, exactCenterY);
            this.ring.arrowPath.close();
            this.ring.arrowPaint.setColor(this.ring.currentColor);
            canvas.rotate((startAngle + sweepAngle) - 5.0f, bounds.exactCenterX(), bounds.exactCenterY());
            canvas.drawPath(this.ring.arrowPath, this.ring.arrowPaint);
        }
        canvas.restoreToCount(save);
    }

    public final int getIntrinsicHeight() {
        return (int) this.height;
    }

    public final int getIntrinsicWidth() {
        return (int) this.width;
    }

    public final int getOpacity() {
        return -3;
    }

    public final boolean isRunning() {
        ArrayList arrayList = this.animations;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            Animation animation = (Animation) arrayList.get(i);
            if (animation.hasStarted() && !animation.hasEnded()) {
                return true;
            }
        }
        return false;
    }

    public final void setAlpha(int i) {
    }

    public final void setColorFilter(ColorFilter colorFilter) {
        // Only the arc paint takes the filter; the arrow paint keeps its own.
        this.ring.strokePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    public final void start() {
        // Snapshots the Prev fields so the first frame starts from the Ring's current values.
        this.animator.reset();
        this.ring.startTrimPrev = this.ring.startTrim;
        this.ring.endTrimPrev = this.ring.endTrim;
        this.ring.rotationPrev = this.ring.rotation;
        // A visible arc gets a 666 ms finishing pass first, and the listener restores the 1332 ms
        // cycle at that pass's first repeat.
        if (this.ring.endTrim != this.ring.startTrim) {
            this.transitioningToEnd = true;
            this.animator.setDuration(666);
            this.view.startAnimation(this.animator);
            return;
        }
        this.ring.colorIndex = 0;
        this.ring.currentColor = this.ring.colors[this.ring.colorIndex];
        this.ring.startTrimPrev = 0.0f;
        this.ring.endTrimPrev = 0.0f;
        this.ring.rotationPrev = 0.0f;
        this.ring.startTrim = 0.0f;
        this.ring.endTrim = 0.0f;
        this.ring.rotation = 0.0f;
        this.animator.setDuration(1332);
        this.view.startAnimation(this.animator);
    }

    public final void stop() {
        // Clears the view's animation before zeroing the Ring so no frame writes over the reset;
        // groupRotation is left for onAnimationStart to zero.
        this.view.clearAnimation();
        this.ring.colorIndex = 0;
        this.ring.currentColor = this.ring.colors[this.ring.colorIndex];
        this.ring.startTrimPrev = 0.0f;
        this.ring.endTrimPrev = 0.0f;
        this.ring.rotationPrev = 0.0f;
        this.ring.startTrim = 0.0f;
        this.ring.endTrim = 0.0f;
        this.ring.rotation = 0.0f;
        if (this.ring.showArrow) {
            this.ring.showArrow = false;
            invalidateSelf();
        }
        this.rotation = 0.0f;
        invalidateSelf();
    }
}
