/*
 * Completion callback that MediaPlayerAdapter.initPlayer attaches. It resets the finished player,
 * passes the event to the adapter's listeners, then sets the surface holder's pixel format twice.
 */
package app.preview;

import android.media.MediaPlayer;

import com.luck.picture.lib.widget.MediaPlayerView;

public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MediaPlayerAdapter owner;
    public final MediaPlayerView playerView;

    public MediaCompletionListener(MediaPlayerAdapter owner, MediaPlayerView playerView) {
        this.owner = owner;
        this.playerView = playerView;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        // The player is reset first, then every listener gets onComplete.
        player.reset();
        int i = 0;
        while (i < owner.listeners.size()) {
            owner.listeners.get(i).onComplete();
            i++;
        }
        // Both format calls run after the listeners, and the holder ends on the second value.
        playerView.getSurfaceView().getHolder().setFormat(-1);
        playerView.getSurfaceView().getHolder().setFormat(-2);
    }
}
