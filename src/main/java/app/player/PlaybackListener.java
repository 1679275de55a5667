package app.player;

/**
 * Told how a clip preview of the cut and speed screens plays: the time reached (ms from the start
 * of the played stretch), a change of speed, a stop before the end, and the end of the clip.
 */
public interface PlaybackListener {
    void onSpeedChanged(float speed);

    void onTimeUpdate(long timeMs);

    void onPlaybackStopped();

    void onProcessFinished();
}
