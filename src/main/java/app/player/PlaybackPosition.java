package app.player;

/**
 * Where playback stood: the item and its position in ms.
 */
public final class PlaybackPosition {
    public final int itemIndex;
    public final long positionMs;

    public PlaybackPosition(int itemIndex, long positionMs) {
        this.itemIndex = itemIndex;
        this.positionMs = positionMs;
    }
}
