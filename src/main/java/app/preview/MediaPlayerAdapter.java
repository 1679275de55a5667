/*
 * Drives a MediaPlayerView's MediaPlayer and passes its events to one shared listener list.
 * initPlayer creates the player if it is absent and attaches the prepared, completion and error
 * listeners, each of which reads this adapter's list when the player fires. release tears the
 * player down and nulls it, so a later initPlayer builds a fresh one. start, pause and isPlaying
 * do nothing, or report false, when getMediaPlayer returns null.
 */
package app.preview;

import android.media.MediaPlayer;
import android.view.View;

import com.luck.picture.lib.widget.MediaPlayerView;
import com.luck.picture.lib.widget.b;

import java.util.concurrent.CopyOnWriteArrayList;

import media.callback.ActionListener;

import preview.VideoPreview.VideoPlayerListener;

public final class MediaPlayerAdapter implements MediaViewAdapter<MediaPlayerView> {
    /**
     * The media callbacks read this list by index; the contains check in addListener keeps each
     * listener in it at most once.
     */
    public final CopyOnWriteArrayList<ActionListener> listeners = new CopyOnWriteArrayList<>();

    public final void addListener(VideoPlayerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void removeListener(VideoPlayerListener videoPlayerListener) {
        if (videoPlayerListener != null) {
            this.listeners.remove(videoPlayerListener);
        } else {
            // A null argument clears every listener instead of removing one.
            this.listeners.clear();
        }
    }

    public final void release(View view) {
        MediaPlayerView playerView = (MediaPlayerView)view;
        if (playerView.V != null) {
            // The player is released first, then its listeners are detached and the field nulled,
            // so the next initPlayer creates a new MediaPlayer.
            playerView.V.release();
            playerView.V.setOnPreparedListener(null);
            playerView.V.setOnCompletionListener(null);
            playerView.V.setOnErrorListener(null);
            playerView.V = null;
        }

    }

    public final boolean isPlaying(View view) {
        MediaPlayer mediaPlayer = ((MediaPlayerView)view).getMediaPlayer();
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public final void pause(View view) {
        MediaPlayer mediaPlayer = ((MediaPlayerView)view).getMediaPlayer();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public final void initPlayer(View view) {
        MediaPlayerView playerView = (MediaPlayerView)view;
        if (playerView.V == null) {
            playerView.V = new MediaPlayer();
        }

        // All four listeners are replaced on every call, even when the player already existed.
        playerView.V.setOnVideoSizeChangedListener(new b(playerView));
        MediaPlayer player = playerView.V;
        player.setOnPreparedListener(new MediaPreparedListener(this));
        player.setOnCompletionListener(new MediaCompletionListener(this, playerView));
        player.setOnErrorListener(new MediaErrorListener(this));
    }

    public final void start(View view) {
        MediaPlayer mediaPlayer = ((MediaPlayerView)view).getMediaPlayer();
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }
}
