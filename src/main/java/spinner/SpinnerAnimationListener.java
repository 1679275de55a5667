/*
 * Carries the spinner's state from one animation cycle to the next: at each repeat it snapshots
 * the Ring, steps the palette, and then either ends the finishing pass or advances the group
 * rotation.
 */
package spinner;

import android.view.animation.Animation;

import spinner.CircularProgressDrawable.Ring;

public final class SpinnerAnimationListener implements Animation.AnimationListener {
    public final CircularProgressDrawable drawable;
    public final Ring ring;

    public SpinnerAnimationListener(CircularProgressDrawable circularProgressDrawable, Ring ring2) {
        this.drawable = circularProgressDrawable;
        this.ring = ring2;
    }

    public final void onAnimationRepeat(Animation animation) {
        this.ring.startTrimPrev = this.ring.startTrim;
        this.ring.endTrimPrev = this.ring.endTrim;
        this.ring.rotationPrev = this.ring.rotation;
        // The index wraps, so with three colors index 2 goes to 0.
        this.ring.colorIndex = (this.ring.colorIndex + 1) % this.ring.colors.length;
        this.ring.currentColor = this.ring.colors[this.ring.colorIndex];
        this.ring.startTrim = this.ring.endTrim;
        // The finishing pass does not advance groupRotation; it restores the regular 1332 ms
        // duration and hides the arrow.
        if (this.drawable.transitioningToEnd) {
            this.drawable.transitioningToEnd = false;
            animation.setDuration(1332);
            if (this.drawable.ring.showArrow) {
                this.drawable.ring.showArrow = false;
                this.drawable.invalidateSelf();
                return;
            }
            return;
        }
        this.drawable.groupRotation += 1.0f;
        // Wraps the counter at 5, so 4 + 1 becomes 0.
        this.drawable.groupRotation %= 5.0f;
    }

    public final void onAnimationStart(Animation animation) {
        this.drawable.groupRotation = 0.0f;
    }

    public final void onAnimationEnd(Animation animation) {
    }
}
