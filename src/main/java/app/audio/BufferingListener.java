/*
 * Buffering-progress callback for an IMediaPlayer; its body is empty, so every update is dropped.
 */
package app.audio;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class BufferingListener implements IMediaPlayer.OnBufferingUpdateListener {
    @Override
    public final void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
    }
}
