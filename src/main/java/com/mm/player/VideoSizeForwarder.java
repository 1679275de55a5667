/*
 * Passes size changes, including the sample aspect ratio numerator and denominator, to the
 * wrapper's videoSizeListener. The field is read at each event, so a later listener still hears
 * them; with no listener, the event is dropped.
 */
package com.mm.player;

import tv.danmaku.ijk.media.momoplayer.IMediaPlayer;

public final class VideoSizeForwarder implements IMediaPlayer.OnVideoSizeChangedListener {
    public final MomoVideoPlayer player;

    public VideoSizeForwarder(MomoVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        if (player.videoSizeListener != null) {
            player.videoSizeListener.onVideoSizeChanged(player, width, height, sarNum, sarDen);
        }
    }
}
