/*
 * Forwards decoder playback callbacks to the shared static state in LocaleUtils. Start and end set
 * static flags, and a position change stores the new position. Each event, while a listener is
 * registered, is passed on as OnSurroundMusicStatus with a null first argument and codes 11, 12,
 * 10 or 25. A flush only notifies and stores nothing.
 */
package app.audio;

import music.SurroundMusicListener;

public final class SurroundEventCallback implements AppHolder.DecoderCallback {
    @Override
    public final void onPlaybackStarted() {
        LocaleUtils.started = true;
        SurroundMusicListener listener = LocaleUtils.listener;
        if (listener != null) {
            listener.OnSurroundMusicStatus(null, 11, 0);
        }
    }

    @Override
    public final void onPlaybackEnded() {
        LocaleUtils.ended = true;
        SurroundMusicListener listener = LocaleUtils.listener;
        if (listener != null) {
            listener.OnSurroundMusicStatus(null, 12, 0);
        }
    }

    @Override
    public final void onPositionChanged(long j) {
        LocaleUtils.position = j;
        SurroundMusicListener listener = LocaleUtils.listener;
        if (listener != null) {
            // Only the position event carries a value; the cast to int cuts off positions beyond
            // Integer.MAX_VALUE.
            listener.OnSurroundMusicStatus(null, 10, (int) j);
        }
    }

    @Override
    public final void onFlushed() {
        SurroundMusicListener listener = LocaleUtils.listener;
        if (listener != null) {
            listener.OnSurroundMusicStatus(null, 25, 0);
        }
    }
}
