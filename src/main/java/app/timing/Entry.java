package app.timing;

import java.util.List;

/**
 * Samples shown from timeUs until endTimeUs; an end of -9223372036854775807L (unset) means they stay
 * until replaced.
 */
public final class Entry {
    public final List sample;
    public final long timeUs;
    public final long endTimeUs;

    public Entry(List sample, long timeUs, long endTimeUs) {
        this.sample = sample;
        this.timeUs = timeUs;
        this.endTimeUs = endTimeUs;
    }
}
