/*
 * Serializable span from start to end with a scale factor.
 */
package app.project;

import java.io.Serializable;

public final class TimeScaleRange implements Serializable {
    public long start;
    public long end;
    public float scale;

    public TimeScaleRange() {
    }

    /**
     * The constructor takes scale first, unlike the field order.
     */
    public TimeScaleRange(float scale, long start, long end) {
        this.start = start;
        this.end = end;
        this.scale = scale;
    }
}
