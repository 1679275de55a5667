package app.listener;

/**
 * Told how an edit preview plays: the progress (0 to 1) as it moves, the time reached, and when
 * it plays or pauses.
 */
public interface PlaybackListener {
    void onSeekProgress(float progress);

    void onTimeChanged(long timeUs);

    void onPlay();

    void onPause();
}
