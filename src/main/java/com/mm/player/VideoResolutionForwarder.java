/*
 * Passes resolution changes from the native player to the wrapper's resolutionListener. The field
 * is read at each event, so a listener set after startPlay still hears them; with no listener, the
 * event is dropped.
 */
package com.mm.player;

import tv.danmaku.ijk.media.momoplayer.IMediaPlayer;

public final class VideoResolutionForwarder implements IMediaPlayer.OnVideoResolutionChangedListener {
    public final MomoVideoPlayer player;

    public VideoResolutionForwarder(MomoVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onVideoResolutionChanged(IMediaPlayer mp, int width, int height) {
        if (player.resolutionListener != null) {
            player.resolutionListener.onVideoResolutionChanged(player, width, height);
        }
    }
}
