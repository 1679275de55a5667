/*
 * Immutable profile values: each instance fixes an index and two flags at construction, and shared
 * constants name the common ones.
 */
package sampling;

/**
 * Stream profile with an index and two flags.
 */
public final class StreamProfile {
    public static final StreamProfile DISABLED = new StreamProfile(0, true, false);
    public static final StreamProfile PRIMARY = new StreamProfile(2, false, false);
    public static final StreamProfile SECONDARY = new StreamProfile(3, true, false);
    public static final StreamProfile TERTIARY = new StreamProfile(4, true, false);

    /**
     * Holds five profiles whose index equals their array position, so VALUES[i].index == i; the
     * index-1 entry exists only here and is the only hidden one.
     */
    public static final StreamProfile[] VALUES = new StreamProfile[]{
            DISABLED,
            new StreamProfile(1, true, true),
            PRIMARY,
            SECONDARY,
            TERTIARY
    };

    public final int index;
    public final boolean enabled;
    public final boolean hidden;

    public StreamProfile(int index, boolean enabled, boolean hidden) {
        this.index = index;
        this.enabled = enabled;
        this.hidden = hidden;
    }
}
