/*
 * Streamer source with empty open and close methods that reports streamer type 3, unlike the basic
 * and custom sources, which report 2.
 */
package app.push5;

import app.audio.SurroundMusicPlayer;

public final class NullStreamerListener implements SurroundMusicPlayer.StreamerSource {

    public NullStreamerListener() {
    }

    @Override
    public void open() {

    }

    @Override
    public void close() {

    }

    @Override
    public int getStreamerType() {
        return 3;
    }
}
