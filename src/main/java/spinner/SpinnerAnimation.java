/*
 * Computes each spinner frame by writing new trims and rotations into the shared Ring and
 * drawable, then calling invalidateSelf so draw repaints. Every value builds on the Prev snapshots
 * taken by start and SpinnerAnimationListener, and the drawable's transitioningToEnd flag picks
 * the branch.
 */
package spinner;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import spinner.CircularProgressDrawable.Ring;

public final class SpinnerAnimation extends Animation {
    public final CircularProgressDrawable drawable;
    public final Ring ring;

    public SpinnerAnimation(CircularProgressDrawable circularProgressDrawable, Ring ring2) {
        this.drawable = circularProgressDrawable;
        this.ring = ring2;
    }

    public final void applyTransformation(float f, Transformation transformation) {
        if (this.drawable.transitioningToEnd) {
            // Finishing pass: shrink the arc towards its end before the regular cycle starts
            CircularProgressDrawable.interpolateColor(f, this.ring);
            // The rotation target is the next whole turn: rotationPrev 0.3 gives floor(0.375) + 1
            // = 1, so the Ring turns from 0.3 to 1.0 while startTrim closes towards endTrim.
            float floor = (float) (Math.floor((double) (this.ring.rotationPrev / 0.8f)) + 1.0d);
            float radians = (float) Math.toRadians(this.ring.strokeWidth / (6.283185307179586d * this.ring.ringRadius));
            float f2 = this.ring.startTrimPrev;
            float f3 = this.ring.endTrimPrev;
            this.drawable.ring.startTrim = ((f3 - radians) - f2) * f + f2;
            this.drawable.ring.endTrim = f3;
            this.drawable.invalidateSelf();
            Ring ring2 = this.ring;
            this.drawable.ring.rotation = (floor - ring2.rotationPrev) * f + ring2.rotationPrev;
            this.drawable.invalidateSelf();
            return;
        }
        float radians2 = (float) Math.toRadians(this.ring.strokeWidth / (6.283185307179586d * this.ring.ringRadius));
        float f4 = this.ring.endTrimPrev;
        float f5 = this.ring.startTrimPrev;
        float f6 = this.ring.rotationPrev;
        CircularProgressDrawable.interpolateColor(f, this.ring);
        // The first half of the cycle moves the arc's start and the second half its end, each
        // eased by up to 0.8 minus radians2; the Ring's rotation gains 0.25 per cycle.
        if (f <= 0.5f) {
            this.ring.startTrim = f5 + ((CircularProgressDrawable.materialInterpolator.getInterpolation(f / 0.5f) * (0.8f - radians2)) - 0.0f);
        }
        if (f > 0.5f) {
            this.ring.endTrim = ((CircularProgressDrawable.materialInterpolator.getInterpolation((f - 0.5f) / 0.5f) * (0.8f - radians2)) - 0.0f) + f4;
        }
        this.drawable.ring.rotation = 0.0f + (0.25f * f) + f6;
        this.drawable.invalidateSelf();
        // groupRotation 0 to 4 gives start angles 0, 216, 432, 648 and 864, and each cycle adds
        // 216, so five cycles join smoothly and total 1080 degrees, three full turns.
        this.drawable.rotation = this.drawable.groupRotation / 5.0f * 1080.0f + f * 216.0f;
        this.drawable.invalidateSelf();
    }
}
