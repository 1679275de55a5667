/*
 * A corner size that adds a fixed offset to another CornerSize and clamps the result at zero. The
 * constructor folds nested wrappers into one offset, so base is never itself an
 * AdjustedCornerSize. equals and hashCode therefore compare the flattened base and offset.
 */
package app.shape2;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class AdjustedCornerSize implements CornerSize {

    public final CornerSize base;

    public final float offset;

    public AdjustedCornerSize(float offset, CornerSize base) {
        // Flatten nested adjustments into a single offset on the innermost size.
        while (base instanceof AdjustedCornerSize) {
            // Example: new AdjustedCornerSize(2, new AdjustedCornerSize(3, s)) stores offset 5
            // with base s.
            offset += ((AdjustedCornerSize) base).offset;
            base = ((AdjustedCornerSize) base).base;
        }
        this.base = base;
        this.offset = offset;
    }

    @Override
    public float getCornerSize(RectF bounds) {
        // Example: a base of 4 with an offset of -6 gives max(0, -2), which is 0.
        return Math.max(0, base.getCornerSize(bounds) + offset);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AdjustedCornerSize)) {
            return false;
        }
        AdjustedCornerSize other = (AdjustedCornerSize) o;
        return base.equals(other.base) && offset == other.offset;
    }

    @Override
    public int hashCode() {
        // The float offset is boxed into the array, so equal base and offset pairs hash the same.
        return Arrays.hashCode(new Object[] {base, offset});
    }
}
