/*
 * Defines the player contract that VideoView drives: playback control and queries, an output
 * SurfaceTexture, request headers, and listener callbacks for errors, resolution, size and state
 * changes.
 */
package com.mm.player;

import android.graphics.SurfaceTexture;

import player.config.PlayerOption;

public interface VideoPlayer {

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    void pause();

    void prepare();

    void release();

    void resume();

    void seekTo(long msec);

    void setErrorListener(VideoPlayer.ErrorListener errorListener);

    void setLoopPlay(boolean loop);

    void setMuted(boolean muted);

    void setResolutionListener(VideoPlayer.ResolutionListener resolutionListener);

    void setSizeListener(VideoPlayer.SizeListener sizeListener);

    void setStateChangedListener(VideoPlayer.StateListener stateChangedListener);

    void setSurface(SurfaceTexture surface);

    void setRequestHeaders(String agent, String cookies);

    /**
     * proxyIdHint and immediatePlayhead may be null, as VideoView passes null for either when it
     * has no value, and tuningOptions may be empty.
     */
    void startPlay(String url, String proxyIdHint, boolean hwCodec, String immediatePlayhead, PlayerOption... tuningOptions);

    public interface ErrorListener {
        boolean onError(VideoPlayer player, int what, int extra, String proxyId);
    }

    public interface PlayerListener {
    }

    public interface ResolutionListener {
        void onVideoResolutionChanged(VideoPlayer player, int width, int height);
    }

    public interface SizeListener {
        /**
         * sarNum and sarDen give the sample aspect ratio as a fraction alongside the pixel size.
         */
        void onVideoSizeChanged(VideoPlayer player, int width, int height, int sarNum, int sarDen);
    }

    public interface StateListener {
        public void onStateChanged(int state);
    }

}
