/*
 * Sets direction to -1, and in k resets the given path and draws one straight line whose end
 * depends on length times interpolation.
 */
package app.shape2;

import l.a_2;

public final class ArcEdgeTreatment extends a_2 {

    public final float direction;

    public ArcEdgeTreatment() {
        this.direction = -1;
    }


    @Override
    public void k(
            float length,
            float interpolation,
            AudioDelegate shapePath) {
        shapePath.reset(length * interpolation, 180, 90);
        // sin 90° is 1 and sin 0° is 0, so with length 10 and interpolation 0.5 the line ends at
        // (5, 0).
        float cX = (float) (Math.sin(Math.toRadians(90)) * interpolation * length);
        float cY = (float) (Math.sin(Math.toRadians(0)) * interpolation * length);
        shapePath.lineTo(cX, cY);
    }
}
