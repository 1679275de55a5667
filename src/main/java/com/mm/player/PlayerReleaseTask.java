/*
 * Stops and then releases a native player handed over by MomoVideoPlayer.release. Each step has
 * its own try, so release still runs when stop throws IllegalStateException; errors from release
 * are logged.
 */
package com.mm.player;

import com.galravan.mdlog.MDLog;

import tv.danmaku.ijk.media.momoplayer.IjkVodMediaPlayer;

public final class PlayerReleaseTask implements Runnable {

    public final IjkVodMediaPlayer mediaPlayer;

    public PlayerReleaseTask(IjkVodMediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public void run() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ex) {
            }
            try {
                mediaPlayer.release();
            } catch (Exception e) {
                MDLog.printErrStackTrace("CosmosPlayer", e);
            }
        }
    }
}
