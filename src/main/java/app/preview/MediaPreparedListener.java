/*
 * Prepared callback that starts playback at once and then calls onPrepare on each listener of the
 * owning adapter, so listeners see a player that has already started.
 */
package app.preview;

import android.media.MediaPlayer;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MediaPlayerAdapter owner;

    public MediaPreparedListener(MediaPlayerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        player.start();
        int i = 0;
        while (i < owner.listeners.size()) {
            owner.listeners.get(i).onPrepare();
            i++;
        }
    }
}
