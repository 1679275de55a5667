/*
 * Seek-complete listener registered by MomoVideoPlayer; it keeps a reference to the wrapper, and
 * its callback takes no action, so seeking is cleared only in onInfo.
 */
package com.mm.player;

import tv.danmaku.ijk.media.momoplayer.IMediaPlayer;

public final class SeekCompleteForwarder implements IMediaPlayer.OnSeekCompleteListener {

    public final MomoVideoPlayer player;

    public SeekCompleteForwarder(MomoVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
    }
}
