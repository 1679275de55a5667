/*
 * Streamer source whose open and close do nothing and which reports streamer type 2, the same
 * value CustomStreamerListener returns.
 */
package app.push5;

import app.audio.SurroundMusicPlayer;

public final class BasicStreamerListener implements SurroundMusicPlayer.StreamerSource {

    public BasicStreamerListener() {
    }

    @Override
    public void open() {
    }

    @Override
    public void close() {
    }

    @Override
    public int getStreamerType() {
        return 2;
    }
}
