/*
 * Music player streamer source with empty open and close methods that always reports streamer type
 * 2.
 */
package app.push5;

import app.audio.SurroundMusicPlayer;

public final class CustomStreamerListener implements SurroundMusicPlayer.StreamerSource {

    public CustomStreamerListener() {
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
