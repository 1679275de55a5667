/*
 * Draws a touch ripple, a full-area background tint plus a circle, and animates it from the
 * MotionEvents passed to handleTouch. ACTION_DOWN cancels running animations, places the centre
 * through adjustPosition, grows the radius with expandAnimator and fades the tint in with
 * hintAlphaAnimator. ACTION_UP, ACTION_CANCEL, or a drag more than 30 px outside the bounds while
 * cancelOnExit is set, calls startExitAnimation, which grows, fades and then hides everything. The
 * animator listeners write radius, circleAlpha and backgroundAlpha and invalidate so draw
 * repaints.
 */
package widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

public final class TouchRippleDrawable extends Drawable {

    public final boolean enabled = true;

    public final Paint circlePaint;
    public final Paint bgPaint;

    public boolean touchActive = true;           // 是否正在处理 touch
    public float centerX, centerY;
    public float radius;

    public  float startRadius = 10;
    public int speed = 5;
    public boolean cancelOnExit = true;
    public ValueAnimator expandAnimator;
    public float spreadRatio = 0.7f;

    /**
     * These listeners are shared: radiusListener drives both expandAnimator and radiusAnimator,
     * and bgAlphaListener drives both hintAlphaAnimator and bgAlphaAnimator, so each start path
     * cancels the other's animators first.
     */
    public final ValueAnimator.AnimatorUpdateListener radiusListener;
    public final ValueAnimator.AnimatorUpdateListener alphaListener;
    public final ValueAnimator.AnimatorUpdateListener bgAlphaListener;
    public int circleAlpha = 255;
    public boolean showCircle = true;
    public int maxRadius = (int) 20.0F;            //圆形波纹的最大覆盖半径
    public int rippleColor = Color.GRAY;           //圆形波纹的颜色，包含透明度
    public int backgroundColor = Color.LTGRAY;     //点击后整体背景的颜色，包含透明度
    public int backgroundAlpha;
    public boolean showBackground = false;
    /**
     * Bounds passed to adjustPosition as maxRange; nothing in this class assigns them, so the
     * owner must set them.
     */
    public int width;
    public int height;
    public Path clipPath;
    public ValueAnimator radiusAnimator;
    public ValueAnimator fadeAnimator;
    public ValueAnimator bgAlphaAnimator;
    public ValueAnimator hintAlphaAnimator;
    public AnimatorSet exitAnimator;

    public TouchRippleDrawable() {
        radiusListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                setRadius(value);
            }
        };
        alphaListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int alpha = (int) valueAnimator.getAnimatedValue();
                setCircleAlpha(alpha);
            }
        };

        bgAlphaListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                backgroundAlpha = (int) valueAnimator.getAnimatedValue();
                bgPaint.setAlpha(backgroundAlpha);
            }
        };
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
    }

    /**
     * Returns the coordinate for one axis. A target more than 30 px outside 0..maxRange starts the
     * exit and clears touchActive, but a position is still returned. Otherwise the value is held
     * to a middle band: with maxRange 100 and spreadRatio 0.7, mid is 50 (integer division), the
     * band is 15..85, and a target of 5 becomes 15 if oldVal is 0 or below, or oldVal - 2 (18 from
     * 20) otherwise, so each event past the band moves 2 px further out.
     */
    public final float adjustPosition(float oldVal, float target, int maxRange) {
        if (cancelOnExit && (target < -30 || target > maxRange + 30)) {
            startExitAnimation();
            touchActive = false;
        }
        // A ratio of exactly 1 skips the band and returns the raw position.
        if (spreadRatio == 1) {
            return target;
        }
        float mid = maxRange / 2;
        float range = spreadRatio * mid;
        float min = mid - range;
        float max = mid + range;
        if (target < min) {
            target = oldVal <= 0 ? min : (oldVal - 2);
        } else if (target > max) {
            target = oldVal <= 0 ? max : (oldVal + 2);
        }
        return target;
    }

    /**
     * Only rippleColor's alpha changes and its RGB is kept; getAlpha reads the alpha back from the
     * same color.
     */
    @Override
    public void setAlpha(int alpha) {
        rippleColor = Color.argb(alpha,
                Color.red(rippleColor),
                Color.green(rippleColor),
                Color.blue(rippleColor));
        circlePaint.setColor(rippleColor);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // 不处理 colorFilter
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public void invalidateSelf() {
        super.invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return Color.alpha(rippleColor);
    }

    public final void handleTouch(MotionEvent event) {
        int action = event.getActionMasked();

        // Once an off-bounds drag has cleared touchActive, every event but ACTION_DOWN is dropped,
        // so a later UP does not start a second exit; DOWN re-enables tracking.
        if (action != MotionEvent.ACTION_DOWN && !touchActive) {
            return;
        }

        touchActive = true;
        float x = event.getX();
        float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (expandAnimator != null) {
                    expandAnimator.cancel();
                }

                if (exitAnimator != null) {
                    exitAnimator.cancel();
                }

                if (hintAlphaAnimator != null) {
                    hintAlphaAnimator.cancel();
                }

                showCircle = true;
                showBackground = true;
                centerX = adjustPosition(centerX, x, width);
                centerY = adjustPosition(centerY, y, height);
                // setColor runs after setAlpha and replaces the paint's alpha with rippleColor's
                // own, so the circle starts at rippleColor's alpha.
                circlePaint.setAlpha(circleAlpha);
                circlePaint.setColor(rippleColor);
                if (expandAnimator == null) {
                    expandAnimator = new ValueAnimator();
                    expandAnimator.setInterpolator(new LinearInterpolator());
                    expandAnimator.addUpdateListener(radiusListener);
                }
                expandAnimator.setFloatValues(startRadius, maxRadius);
                // With the defaults (maxRadius 20, startRadius 10, speed 5) this is (20 - 10) / 5
                // * 10 = 20 ms; a larger speed shortens the growth.
                expandAnimator.setDuration((long) ((maxRadius - startRadius) / speed * 10f));
                expandAnimator.start();

                if (hintAlphaAnimator != null) {
                    hintAlphaAnimator.cancel();
                }
                if (hintAlphaAnimator == null) {
                    // The end value is read from backgroundColor only when the animator is first
                    // built, so later changes to backgroundColor's alpha do not alter this
                    // fade-in.
                    hintAlphaAnimator = ValueAnimator.ofInt(0, Color.alpha(backgroundColor));
                    hintAlphaAnimator.setInterpolator(new AccelerateInterpolator());
                    hintAlphaAnimator.setDuration(500);
                    hintAlphaAnimator.addUpdateListener(bgAlphaListener);
                    // Cancelling this fade, as the next DOWN or the exit does, zeroes
                    // backgroundAlpha through CancelResetListener.
                    hintAlphaAnimator.addListener(new CancelResetListener(this));
                }
                hintAlphaAnimator.start();
                break;

            case MotionEvent.ACTION_MOVE:
                centerX = adjustPosition(centerX, x, width);
                centerY = adjustPosition(centerY, y, height);
                // Moves only relocate the centre; the radius keeps following whichever animator is
                // running.
                invalidateSelf();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startExitAnimation();
                break;
        }
    }

    public final void setRadius(float radius) {
        // Negative radii are clamped to 0 before the redraw.
        this.radius = radius < 0 ? 0 : radius;
        invalidateSelf();
    }

    public final void setCircleAlpha(int alpha) {
        this.circleAlpha = alpha;
        circlePaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!enabled) {
            return;
        }

        canvas.save();

        if (clipPath != null && !clipPath.isEmpty()) {
        }

        if (showBackground) {
            // setColor also resets the paint's alpha from backgroundColor, so backgroundAlpha must
            // be applied after it to take effect.
            bgPaint.setColor(backgroundColor);
            bgPaint.setAlpha(backgroundAlpha);
            // drawPaint fills the canvas's whole clip region, not just a width by height area.
            canvas.drawPaint(bgPaint);
        }

        // Drawn after the background so the circle sits on top.
        if (showCircle) {
            canvas.drawCircle(centerX, centerY, radius, circlePaint);
        }

        canvas.restore();
    }

    /**
     * Plays radius growth by 700 px, circle alpha 255 to 0 and background alpha from its current
     * value to 0 together over 300 ms.
     */
    public final void startExitAnimation() {
        if (expandAnimator != null) {
            expandAnimator.cancel();
        }

        if (exitAnimator != null) {
            exitAnimator.cancel();
        }

        // If a hint fade is running, cancelling it zeroes backgroundAlpha through
        // CancelResetListener, so the value is kept and restored for the exit fade to read.
        int fromAlpha = backgroundAlpha;
        if (hintAlphaAnimator != null) {
            hintAlphaAnimator.cancel();
        }
        backgroundAlpha = fromAlpha;

        showCircle = true;
        showBackground = true;
        if (radiusAnimator == null) {
            radiusAnimator = new ValueAnimator();
            radiusAnimator.addUpdateListener(radiusListener);
        }
        // Start values are refreshed on every call so growth begins at the current radius, while
        // fadeAnimator always restarts at 255 whatever circleAlpha is.
        radiusAnimator.setFloatValues(radius, radius + 700);

        if (fadeAnimator == null) {
            fadeAnimator = ValueAnimator.ofInt(255, 0);
            fadeAnimator.addUpdateListener(alphaListener);
        }
        if (bgAlphaAnimator == null) {
            bgAlphaAnimator = new ValueAnimator();
            bgAlphaAnimator.addUpdateListener(bgAlphaListener);
        }

        bgAlphaAnimator.setIntValues(backgroundAlpha, 0);
        if (exitAnimator == null) {
            exitAnimator = new AnimatorSet();
            exitAnimator.setInterpolator(new LinearInterpolator());
            // Duration and interpolator set on the AnimatorSet override those of the three
            // children.
            exitAnimator.setDuration(300);
            exitAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Android's cancel also ends the set, so a new ACTION_DOWN during the fade
                    // runs this reset first; handleTouch then turns the shapes back on and passes
                    // a centre of 0 as oldVal to adjustPosition.
                    showCircle = false;
                    showBackground = false;
                    radius = 0;
                    circleAlpha = 255;

                    centerX = 0;
                    centerY = 0;
                }
            });
            // Children are added only when the set is first built; later calls reuse the same
            // instances after updating their values.
            exitAnimator.playTogether(radiusAnimator, fadeAnimator, bgAlphaAnimator);
        }
        exitAnimator.start();
    }
}
