/*
 * Buffering-progress listener that MomoVideoPlayer registers on its native player; it keeps a
 * reference to the wrapper, and its callback takes no action.
 */
package com.mm.player;

import tv.danmaku.ijk.media.momoplayer.IMediaPlayer;

public final class BufferingForwarder implements IMediaPlayer.OnBufferingUpdateListener {

    public final MomoVideoPlayer player;


    public BufferingForwarder(MomoVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
    }
}
