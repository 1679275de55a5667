// Stand-in for the media SDK's on-demand video player (an ijkplayer fork with a native core, served
// by no registry). It plays through Android's MediaPlayer: the options are kept but not applied,
// and its callbacks are passed on to the listeners the app sets.
package tv.danmaku.ijk.media.momoplayer;

import android.media.MediaPlayer;
import android.view.Surface;

import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.momoplayer.option.format.AvFormatOption_HttpDetectRangeSupport;

/**
 * Every callback of the wrapped MediaPlayer reaches the app with this object as the player. A size
 * that differs from the last one kept also goes to the resolution listener; the kept size starts
 * at 0 by 0. The time from prepareAsync to prepared is kept in the single pull-detect record,
 * which is the only entry getPullDetectStatus returns.
 */
public class IjkVodMediaPlayer implements IMediaPlayer {
    private final MediaPlayer player = new MediaPlayer();
    private final Map<String, Object> options = new HashMap<>();
    private final IjkMediaInfo mediaInfo = new IjkMediaInfo();
    private final pullDetect pullStatus = new pullDetect();
    private boolean mediaCodecEnabled;
    private AvFormatOption_HttpDetectRangeSupport rangeSupport = AvFormatOption_HttpDetectRangeSupport.Enable;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnVideoResolutionChangedListener onResolutionListener;

    public IjkVodMediaPlayer() {
        player.setOnErrorListener((mp, what, extra) -> {
            OnErrorListener l = onErrorListener;
            if (l instanceof OnErrorListenerWithInfo) {
                return ((OnErrorListenerWithInfo) l).onError(this, what, extra, "");
            }
            return l != null && l.onError(this, what, extra);
        });
        player.setOnInfoListener((mp, what, extra) -> onInfoListener != null && onInfoListener.onInfo(this, what, extra));
    }

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    public void setMediaCodecEnabled(boolean enabled) {
        mediaCodecEnabled = enabled;
    }

    public void setAvOption(AvFormatOption_HttpDetectRangeSupport option) {
        rangeSupport = option;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        player.setOnPreparedListener(listener == null ? null : mp -> {
            pullStatus.firstPacketTime = System.currentTimeMillis() - pullStatus.timestamp;
            listener.onPrepared(this);
        });
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        player.setOnCompletionListener(listener == null ? null : mp -> listener.onCompletion(this));
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            IjkMediaMeta.IjkStreamMeta video = mediaInfo.mMeta.mVideoStream;
            boolean resolutionChanged = video.mWidth != width || video.mHeight != height;
            video.mWidth = width;
            video.mHeight = height;
            if (listener != null) {
                // The sample aspect ratio is always passed here as 1 over 1, where ijkplayer's
                // IjkMediaPlayer reports the stream's own values.
                listener.onVideoSizeChanged(this, width, height, 1, 1);
            }
            if (resolutionChanged && onResolutionListener != null) {
                onResolutionListener.onVideoResolutionChanged(this, width, height);
            }
        });
    }

    public void setOnVideoResolutionChangedListener(OnVideoResolutionChangedListener listener) {
        onResolutionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener(listener == null ? null : (mp, percent) -> listener.onBufferingUpdate(this, percent));
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        player.setOnSeekCompleteListener(listener == null ? null : mp -> listener.onSeekComplete(this));
    }

    public void setDataSource(String path) {
        try {
            player.setDataSource(path);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void prepareAsync() {
        pullStatus.timestamp = System.currentTimeMillis();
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
        player.release();
    }

    public void seekTo(long msec) {
        player.seekTo((int) msec);
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public IjkMediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public pullDetect[] getPullDetectStatus() {
        return new pullDetect[]{pullStatus};
    }
}
