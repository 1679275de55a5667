/*
 * Maps elapsed time to a value that rises from start to 1.0 along two parabolic halves.
 */
package project.android.imageprocessing.filter.effect;

/**
 * Quadratic ease-in-out from the start value towards 1.0 over the given duration.
 */
public final class QuadraticEasing {

    public float start = 0;
    public float duration;
    public float change = 0;

    public QuadraticEasing(float start, float duration){

        this.start = start;
        this.duration = duration;
        change = 1.0f - start;
    }

    public final float easeInOutQuad(float t) {

        // With start 0 and duration 2, t of 0.5, 1 and 2 gives 0.125, 0.5 and 1.0; duration must
        // be non-zero.
        t /= duration/2;
        if (t < 1) return change/2*t*t + start;
        t--;
        return -change/2 * (t*(t-2) - 1) + start;
    }
}
