/*
 * Info callback for an IMediaPlayer that touches the logger state, uses neither value, and returns
 * true for each info event it receives.
 */
package app.audio;

import logging.AppLogger;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class InfoListener implements IMediaPlayer.OnInfoListener {
    @Override
    public final boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i2) {
        int level = AppLogger.localLevel;
        AppLogger.AudioGlobalsHolder.instance.getClass();
        return true;
    }
}
