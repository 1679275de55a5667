package sampling;

/**
 * Video quality tier, ordered by rank.
 */
public final class VideoTier {
    public static final VideoTier NONE = new VideoTier(0, false);
    public static final VideoTier LOW = new VideoTier(2, false);
    public static final VideoTier MID = new VideoTier(4, false);
    public static final VideoTier HIGH = new VideoTier(6, false);
    public static final VideoTier EXTREME_HW = new VideoTier(9, true);

    /**
     * Ascending by rank. Rank 10 appears once with each exact flag, and the rank 9 entry is
     * EXTREME_HW itself.
     */
    public static final VideoTier[] VALUES = new VideoTier[]{
            NONE,
            new VideoTier(1, true), LOW,
            new VideoTier(3, true), MID,
            new VideoTier(5, true), HIGH,
            new VideoTier(7, true), new VideoTier(8, false),
            EXTREME_HW,
            new VideoTier(10, false), new VideoTier(10, true)
    };

    public final int rank;
    public final boolean exact;

    public VideoTier(int rank, boolean exact) {
        this.rank = rank;
        this.exact = exact;
    }

    /**
     * True if this tier ranks below {@code other}, or ranks the same and is
     * not flagged as exact ({@link #EXTREME_HW} counts as not exact here).
     */
    public final boolean covers(VideoTier other) {
        // && binds tighter than ||, so a lower rank always covers. An equal rank covers only when
        // this tier is not exact or is the EXTREME_HW instance itself. The check is by reference:
        // new VideoTier(9, true) does not cover rank 9, but EXTREME_HW does.
        return rank < other.rank || (!exact || EXTREME_HW == this) && (rank == other.rank);
    }
}
