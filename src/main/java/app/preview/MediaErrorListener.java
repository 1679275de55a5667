/*
 * Error callback that calls onFailure on each listener of the owning adapter.
 */
package app.preview;

import android.media.MediaPlayer;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {
    public final MediaPlayerAdapter owner;

    public MediaErrorListener(MediaPlayerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        int i = 0;
        while (i < owner.listeners.size()) {
            owner.listeners.get(i).onFailure();
            i++;
        }
        // Returning false marks the error as unhandled, so MediaPlayer then fires the completion
        // listener too, which resets the player and reports onComplete.
        return false;
    }
}
