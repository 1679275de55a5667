// Stand-in for ijkplayer's player (the native player library, served by no registry). It plays through
// Android's MediaPlayer and passes its callbacks on to the listeners the app sets; the player properties
// are kept but not applied, and no decoded PCM comes back through the media data callback, since
// MediaPlayer hands none out.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    public interface MediaDateCallback {
        void onMediaDateCallback(byte[] data, int size, int flags, IjkMediaPlayer player);
    }

    private final MediaPlayer player = new MediaPlayer();
    private final Map<Integer, Long> properties = new HashMap<>();
    public final Context context;
    private MediaDateCallback mediaDataCallback;
    private int mediaDataFlags;

    public IjkMediaPlayer(Context context) {
        this.context = context;
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        player.setOnPreparedListener(listener == null ? null : mp -> listener.onPrepared(this));
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        player.setOnCompletionListener(listener == null ? null : mp -> listener.onCompletion(this));
    }

    public void setOnErrorListener(final OnErrorListener listener) {
        player.setOnErrorListener(listener == null ? null : (mp, what, extra) -> listener.onError(this, what, extra));
    }

    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener(listener == null ? null : (mp, percent) -> listener.onBufferingUpdate(this, percent));
    }

    public void setOnInfoListener(final OnInfoListener listener) {
        player.setOnInfoListener(listener == null ? null : (mp, what, extra) -> listener.onInfo(this, what, extra));
    }

    public void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
        player.setOnSeekCompleteListener(listener == null ? null : mp -> listener.onSeekComplete(this));
    }

    public void setMediaDataCallback(MediaDateCallback callback) {
        this.mediaDataCallback = callback;
    }

    public void setMediaDateCallbackFlags(int flags) {
        this.mediaDataFlags = flags;
    }

    public void setPropertyLong(int property, long value) {
        // The value is only kept in the map and never reaches the player in this stub, unlike
        // ijkplayer, where setPropertyLong sets the property on the native player.
        properties.put(property, value);
    }

    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    public void release() {
        mediaDataCallback = null;
        player.release();
    }

    public void seekTo(long positionMs) {
        // MediaPlayer takes an int, so this stub casts the position and a value past
        // Integer.MAX_VALUE milliseconds wraps, unlike ijkplayer, whose seekTo passes the long
        // position on to its native player.
        player.seekTo((int) positionMs);
    }

    public long getDuration() {
        return player.getDuration();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }
}
