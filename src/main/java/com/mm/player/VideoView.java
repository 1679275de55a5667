/*
 * Shows video in a FrameLayout that stacks a cover ImageView over a TextureView, creating a fresh
 * MomoVideoPlayer and TextureView for each playVideo call. Settings made before or during playback
 * (loop, mute, state listener, user agent, cookie) are cached in fields and replayed onto every
 * new player. The player reports size changes back here, which set a transform on the TextureView
 * according to the scale type. The cover hides on the first rendered frame and reappears when
 * releaseVideo tears playback down.
 */
package com.mm.player;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galravan.mdlog.MDLog;

import video.VideoSize;
import scaling.VideoScaler;
import player.config.PlayerOption;

public class VideoView extends FrameLayout implements VideoPlayer.ResolutionListener, VideoPlayer.SizeListener {
    private ImageView coverView;
    /**
     * Starts true because the cover is visible until the TextureView renders its first frame.
     */
    private boolean coverShow = true;
    /**
     * Last size reported by the player; cleared to 0 on teardown so the next player's first size
     * always triggers a rescale.
     */
    private int lastWidth;
    private int lastHeight;
    private VideoPlayer player;
    /**
     * Request headers handed to each new player; playVideo(path) clears both, while the
     * three-argument form replaces them.
     */
    String userAgnet = null;
    String cookie = null;
    /**
     * SurfaceTexture kept across TextureView reattachment; set from the first available texture
     * and released only in releaseSurface.
     */
    private SurfaceTexture mSurface;
    private TextureView surfaceView;
    /**
     * 2 stretches to fill, 4 fits inside and 25 crops to fill; the default 0 and any other value
     * leave the transform unchanged.
     */
    private int mScaleType;
    private VideoPlayer.StateListener mStateChangedlistener;

    private boolean loopPlay = true;

    private boolean mMuteMode;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoView(Context context) {
        super(context);
        initView();
    }

    private void hideCover() {
        coverView.setVisibility(GONE);
        coverShow = false;
    }

    private void initSurfaceView() {
        surfaceView = new TextureView(getContext());
        surfaceView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        surfaceView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // A held surface is put back into the view instead of using the new one; only the
                // first texture is stored and given to the player.
                if (null != mSurface) {
                    if (surfaceView.getSurfaceTexture() != mSurface) {
                        surfaceView.setSurfaceTexture(mSurface);
                    }
                } else {
                    mSurface = surface;
                    player.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning false tells the TextureView not to release the texture itself, since
                // mSurface may still be reused and is released in releaseSurface.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                if (coverShow) {
                    hideCover();
                }
            }
        });
        final View sibling = getChildAt(0);
        if (sibling != surfaceView) {
            // Index 0 places the TextureView beneath the cover added in initView, so the cover
            // hides the video until hideCover runs.
            addView(surfaceView, 0);
        }
    }

    private void initView() {
        coverView = new ImageView(getContext());
        coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        coverView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(coverView);
    }

    /**
     * Resets the tracked size, then stops and releases the player before removing its TextureView
     * and releasing the surface, so a later initSurfaceView starts from a null mSurface and gives
     * its new texture to the new player.
     */
    private void pauseVideo(boolean showCover) {
        lastWidth = 0;
        lastHeight = 0;
        if (showCover) {
            showCover();
        }
        if (null != player) {
            player.pause();
            player.release();
            player = null;
        }
        this.removeView(surfaceView);
        releaseSurface();
    }

    private void releaseSurface() {
        if (null != mSurface) {
            mSurface.release();
            mSurface = null;
        }
    }

    private void scaleVideoSize(int videoWidth, int videoHeight) {
        // Size 0 means the player has no video dimensions yet; going on would give infinite ratios
        // below.
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }
        VideoSize view = new VideoSize(getWidth(), getHeight());
        VideoSize video = new VideoSize(videoWidth, videoHeight);
        Matrix matrix = null;
        VideoScaler scaler = new VideoScaler(view, video);
        switch (mScaleType) {
            // fit XY
            case 2:
                matrix = scaler.scale(1.0F, 1.0F, 2);
                break;
            // fit center
            case 4: {
                VideoSize viewSize = scaler.viewSize;
                VideoSize videoSize = scaler.videoSize;
                float scaleX = (float) viewSize.width / videoSize.width;
                float scaleY = (float) viewSize.height / videoSize.height;
                float min = Math.min(scaleX, scaleY);
                matrix = scaler.scale(min / scaleX, min / scaleY, 4);
                break;
            }
            // center crop
            case 25: {
                VideoSize viewSize = scaler.viewSize;
                VideoSize videoSize = scaler.videoSize;
                float scaleX = (float) viewSize.width / videoSize.width;
                float scaleY = (float) viewSize.height / videoSize.height;
                float max = Math.max(scaleX, scaleY);
                matrix = scaler.scale(max / scaleX, max / scaleY, 25);
                break;
            }
            // Unknown types produce no matrix, so whatever transform the TextureView already has
            // stays.
            default:
                matrix = null;
                break;
        }
        if (matrix != null) {
            surfaceView.setTransform(matrix);
        }
    }

    private void showCover() {
        coverShow = true;
        coverView.setVisibility(VISIBLE);
    }

    public ImageView getCoverView() {
        return coverView;
    }

    public long getCurrentPosition() {
        if (player != null)
            return player.getCurrentPosition();
        else return 0;
    }

    public long getDuration() {
        if (player != null)
            return player.getDuration();
        return 0;
    }

    public boolean isPlaying() {
        if (player != null)
            return player.isPlaying();
        return false;
    }

    @Override
    public void onVideoResolutionChanged(VideoPlayer mp, int width, int height) {
        MDLog.d("CosmosPlayer", "Video width=" + width + " height=" + height);
    }

    @Override
    public void onVideoSizeChanged(VideoPlayer player, int width, int height, int sarNum, int sarDen) {
        // Repeated reports of an unchanged size skip the rescale.
        if (lastWidth != width || lastHeight != height) {
            lastWidth = width;
            lastHeight = height;
            scaleVideoSize(width, height);
        }
    }

    public void pause() {
        if (null != player) {
            player.pause();
        }
    }

    public void playVideo(String path) {
        // Clearing the headers keeps values from an earlier call off this playback.
        userAgnet = null;
        cookie = null;
        playVideo(path, null);
    }

    public void releaseVideo() {
        pauseVideo(true);
    }

    public void resume() {
        if (null != player) {
            player.resume();
        }
    }

    public void seekTo(long duration) {
        if (player != null)
            player.seekTo(duration);
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setLoopPlay(boolean loop) {
        loopPlay = loop;
        if (player != null) {
            player.setLoopPlay(loop);
        }
    }

    public void setMuteMode(boolean muteMode) {
        mMuteMode = muteMode;
        if (null != player) {
            player.setMuted(muteMode);
        }
    }

    /**
     * The listener goes to the current player, if any, and is kept for later players.
     */
    public void setOnStateChangedListener(VideoPlayer.StateListener l) {
        if (null != player) {
            player.setStateChangedListener(l);
        }
        mStateChangedlistener = l;
    }

    public void setScaleType(int scaleType) {
        this.mScaleType = scaleType;
        // Only the cover follows at once; the video transform picks up the new type on the next
        // size change. Other values keep the cover's current scale type.
        if (scaleType == 25) {
            coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if (scaleType == 4) {
            coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else if (scaleType == 2) {
            coverView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    public void setUserAgnet(String userAgent) {
        this.userAgnet = userAgent;
    }

    public void playVideo(String path, String userAgnet, String cookie) {
        this.userAgnet = userAgnet;
        this.cookie = cookie;
        playVideo(path, null);
    }

    public void playVideo(String path, String immediatePlayhead) {
        // media codec setting 1 selects hardware decoding
        playVideo(path, immediatePlayhead, PlayerGlobals.manager.mediaCodec == 1);
    }

    public void playVideo(String path, boolean hwAccel) {
        playVideo(path, null, hwAccel);
    }

    public void playVideo(String path, String immediatePlayhead, boolean hwAccel, PlayerOption... tuningOptions) {
        playVideo(path, null, hwAccel, immediatePlayhead, tuningOptions);
    }

    public void playVideo(String path, String proxyId, boolean hwAccel, String immediatePlayhead, PlayerOption... tuningOptions) {
        // A null or empty path is ignored and any current playback keeps running.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (player != null) {
            // The old player and surface are torn down without showing the cover, so the cover
            // keeps its current visibility.
            pauseVideo(false);
        }
        "VideoPlayItemFragment playVideo ".concat(path);
        // Each call builds a new MomoVideoPlayer and TextureView, and the cached settings are
        // replayed onto it before startPlay.
        player = new MomoVideoPlayer();
        initSurfaceView();
        if (mStateChangedlistener != null) {
            player.setStateChangedListener(mStateChangedlistener);
        }
        player.setLoopPlay(this.loopPlay);
        player.setSizeListener(this);
        player.setResolutionListener(this);
        player.setRequestHeaders(userAgnet, cookie);

        // An empty proxyId is passed as null, so the player only ever sees null or a non-empty id.
        if (TextUtils.isEmpty(proxyId)) {
            player.startPlay(path, null, hwAccel, immediatePlayhead, tuningOptions);
        } else {
            player.startPlay(path, proxyId, hwAccel, immediatePlayhead, tuningOptions);
        }
        // The wrapped player exists only once startPlay has run.
        player.setMuted(mMuteMode);
    }
}
