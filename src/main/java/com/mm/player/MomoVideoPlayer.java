/*
 * Wraps an IjkVodMediaPlayer behind the VideoPlayer interface. startPlay builds and configures the
 * native player on first use, routes http and https sources through the local preload proxy,
 * queues a cache check and starts an asynchronous prepare. The native callbacks then move the
 * integer state field and report each change to stateListener. collectStats reads stream metadata
 * on the first frame and on buffering events, and takes the cache flag that CacheCheckTask left in
 * cacheStatusMap.
 */
package com.mm.player;

import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;

import com.galravan.mdlog.MDLog;
import com.dorviria.proxy.ProxyPreload;

import java.util.concurrent.ConcurrentHashMap;

import player.config.PlayerOption;
import executor.TaskExecutor2;
import tv.danmaku.ijk.media.momoplayer.IMediaPlayer;
import tv.danmaku.ijk.media.momoplayer.IjkMediaMeta;
import tv.danmaku.ijk.media.momoplayer.IjkVodMediaPlayer;
import tv.danmaku.ijk.media.momoplayer.option.format.AvFormatOption_HttpDetectRangeSupport;
import tv.danmaku.ijk.media.momoplayer.pullDetect;
import app.toast.ToastUtil;
import com.galravan.photonim.imbase.utils.StringUtils;

public final class MomoVideoPlayer implements VideoPlayer, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListenerWithInfo, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener {
    public SizeListener videoSizeListener;
    public ResolutionListener resolutionListener;
    public ErrorListener errorListener;
    public IjkVodMediaPlayer player;
    public String proxyId = "";
    public String proxyToken = "";
    /**
     * CacheCheckTask writes this map from a queued task, and collectStats reads and removes
     * entries from the callbacks, hence the concurrent map. Keys are source URI paths.
     */
    public final ConcurrentHashMap<String, Integer> cacheStatusMap = new ConcurrentHashMap<>();
    public StateListener stateListener;
    public Uri sourceUri;
    /**
     * onPrepared starts or pauses from this value, so a pause() made before preparation still
     * takes effect.
     */
    public boolean playWhenReady = true;
    public boolean looping = true;
    public boolean seeking;
    public boolean mediaCodecEnabled;
    public boolean firstFrameShown = false;
    /**
     * Stays 1 until onPrepared sets 2. onInfo then sets 3, 4 or 5, and onCompletion sets 6. pause,
     * resume and collectStats skip native calls while it is 1.
     */
    public int state = 1;
    public String sessionId = "";
    private Surface currentSurface;

    public MomoVideoPlayer() {
        System.currentTimeMillis();
    }

    @Override
    public void startPlay(String uri, String path, boolean loading, String userPartitionId, PlayerOption... options) {
        // Only the first call after construction or release builds the player. The fixed options,
        // caller options, listeners and the loading flag are applied only then; later calls just
        // switch the data source.
        if (player == null) {
            player = new IjkVodMediaPlayer();
            player.setOption(4, "overlay-format", 844318047L);
            player.setOption(1, "timeout", 20000000L);
            player.setOption(4, "framedrop", 12L);
            player.setOption(1, "http-detect-range-support", 0L);
            if (!TextUtils.isEmpty(null)) {
                player.setOption(1, "user_agent", null);
            }
            player.setOption(2, "skip_loop_filter", 0L);
            player.setOption(4, "ignore-duration-first-video", 1L);
            player.setOption(4, "opensles", 0L);
            // Cache-duration options are added only when the config value is exactly 1.
            int enableCacheDuration = PlayerGlobals.manager.enableCacheDuration;
            boolean enable = enableCacheDuration == 1;
            if (enable) {
                player.setOption(4, "enable_cache_duration", enableCacheDuration == 1 ? 1L : 0L);
                player.setOption(4, "max_cache_duration_inms", 3000L);
                player.setOption(4, "min_watch_time_in_ms", 3100L);
            }
            // Caller options are set after the fixed ones, in array order, and null entries are
            // skipped.
            if (options != null && options.length > 0) {
                for (PlayerOption option : options) {
                    if (option != null) {
                        player.setOption(option.category, option.name, option.value);
                    }
                }
            }
            // The loading flag chooses hardware decoding and is also remembered for stats[8].
            player.setMediaCodecEnabled(loading);
            mediaCodecEnabled = loading;
            player.setAvOption(AvFormatOption_HttpDetectRangeSupport.Disable);
            player.setOnErrorListener(this);
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnInfoListener(this);
            // The forwarders read this wrapper's listener fields at event time, so listeners set
            // after startPlay still receive events.
            player.setOnVideoSizeChangedListener(new VideoSizeForwarder(this));
            player.setOnVideoResolutionChangedListener(new VideoResolutionForwarder(this));
            player.setOnBufferingUpdateListener(new BufferingForwarder(this));
            player.setOnSeekCompleteListener(new SeekCompleteForwarder(this));
        }
        try {
            String targetUri = uri;
            sourceUri = Uri.parse(uri);
            // Only http and https sources go through the proxy and get a cache check. Other
            // schemes are played from the given URI as is.
            if ("https".equalsIgnoreCase(sourceUri.getScheme()) || "http".equalsIgnoreCase(sourceUri.getScheme())) {
                // An empty path falls back to the URI path, which is also the key the cache check
                // uses.
                path = TextUtils.isEmpty(path) ? sourceUri.getPath() : path;
                // reading the holder makes sure the preload proxy has been initialized
                PreloadManager preloadManager = PlayerGlobals.InstanceHolder.instance;
                // proxyId and proxyToken come from setRequestHeaders, so they must be set before
                // this call.
                targetUri = ProxyPreload.getInstance().proxySwitchPlayURL(uri, path, userPartitionId, proxyId, proxyToken);
                if (targetUri != null) {
                    Uri parsedUri = Uri.parse(targetUri);
                    // Android's getQueryParameter gives null when the proxy URL has no sid.
                    sessionId = parsedUri != null ? parsedUri.getQueryParameter("sid") : "";
                    MDLog.d("CosmosPlayer", "Player SessionID=" + sessionId);
                }
                final Uri currentUri = sourceUri;
                // The check is queued rather than run inline. If the first frame is reported
                // before its result is stored, collectStats finds no entry and reports 0.
                TaskExecutor2.execute(2, new CacheCheckTask(this, currentUri));
            }
            player.setDataSource(targetUri);
            // An exception while preparing goes to onError as an unknown error (1), like an error
            // of the player itself.
            player.prepareAsync();
        } catch (Throwable throwable) {
            onError(player, 1, 0, String.valueOf(throwable));
        }
    }

    /**
     * Fills 11 slots: audio bitrate, video bitrate, width, height, data size, pull-detect
     * timestamp, that timestamp plus the first-packet time, cache flag, hardware-decoding flag,
     * and the constants 0 and 1. Every slot stays 0 while state is 1 or there is no player. Each
     * of the three blocks has its own try, so a failure leaves only that block's unwritten slots
     * at 0.
     */
    public long[] collectStats(Uri uri) {
        long[] stats = new long[11];
        if (state != 1 && player != null) {
            try {
                IjkMediaMeta metadata = player.getMediaInfo().mMeta;
                stats[0] = metadata.mAudioStream.mBitrate;
            } catch (Exception e) {
            }

            try {
                IjkMediaMeta metadata = player.getMediaInfo().mMeta;
                stats[1] = metadata.mVideoStream.mBitrate;
                stats[2] = metadata.mVideoStream.mWidth;
                stats[3] = metadata.mVideoStream.mHeight;
                stats[4] = metadata.getInt("datasize");

                // Only the first-frame call passes a URI. Example: if CacheCheckTask stored 1 for
                // /v/a.mp4, then isCached and stats[7] become 1 and the key is removed, so each
                // check result is reported once. Without an entry, the flag is 0.
                if (uri != null) {
                    int isCacheExist = 0;
                    if (StringUtils.isValidPath(uri.getPath()) && cacheStatusMap.containsKey(uri.getPath())) {
                        isCacheExist = cacheStatusMap.get(uri.getPath());
                        cacheStatusMap.remove(uri.getPath());
                        MDLog.d("CosmosPlayer", String.format("isCacheExist:%d, path:%s, Map size:%d", isCacheExist, sourceUri.getPath(), cacheStatusMap.size()));
                    } else {
                        MDLog.d("CosmosPlayer", String.format("path:%s is not exit, cacheMap size:%d", sourceUri.getPath(), cacheStatusMap.size()));
                    }
                    metadata.isCached = isCacheExist;
                }
                stats[7] = metadata.isCached;
                stats[8] = mediaCodecEnabled ? 1 : 0;
                stats[9] = 0;
                stats[10] = 1;
            } catch (Exception ex) {
            }

            try {
                pullDetect[] statusArray = player.getPullDetectStatus();
                if (statusArray != null && statusArray.length > 0) {
                    pullDetect status = statusArray[0];
                    stats[5] = status.timestamp;
                    // For example, a timestamp of 1000 and a firstPacketTime of 250 give 1250.
                    stats[6] = (status.timestamp + status.firstPacketTime);
                }
            } catch (Exception ex) {
                MDLog.printErrStackTrace("CosmosPlayer", ex);
            }
        }
        return stats;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // State 6 is reported before the loop restarts, and it stays 6 until the next info event.
        state = 6;
        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }
        if (player != null && looping) {
            player.seekTo(0);
            player.start();
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra, String reason) {
        // The listener always hears the error first. The toast showing the code is skipped only
        // for -2005, and returning true reports the error as handled to the player.
        if (errorListener != null) {
            errorListener.onError(this, what, extra, reason);
        }
        if (what != -2005) {
            ToastUtil.show(0, "视频播放出错了" + what);
        }
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int musicDuration) {
        MDLog.e("CosmosPlayer", "what " + what);
        // 701 and 702 are the buffering start and end info codes, and 3 marks the first rendered
        // video frame; they map to states 3, 4 and 5.
        if (701 == what) {
            System.currentTimeMillis();
            state = 3;
            // Stats are sampled only after the first frame and outside a seek, so startup
            // buffering and seek buffering are left out.
            if (!seeking && firstFrameShown) {
                collectStats(null);
            }
            if (stateListener != null) {
                stateListener.onStateChanged(state);
            }
        } else if (702 == what) {
            state = 4;
            if (!seeking && firstFrameShown) {
                collectStats(null);
            }
            // This is the only place seeking is cleared, so it stays set from seekTo until a
            // buffering end arrives.
            seeking = false;
            if (stateListener != null) {
                stateListener.onStateChanged(state);
            }
        } else if (3 == what) {
            firstFrameShown = true;
            state = 5;
            collectStats(sourceUri);
            if (stateListener != null) {
                stateListener.onStateChanged(state);
            }
        }
        return false;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        state = 2;
        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }
        if (player != null) {
            if (playWhenReady) {
                player.start();
            } else {
                player.pause();
            }
        }
    }

    @Override
    public void prepare() {

    }

    @Override
    public void pause() {
        // The request is stored first, so a call made before onPrepared still applies. An
        // IllegalStateException from the native call is ignored.
        playWhenReady = false;
        if (state != 1 && player != null) {
            try {
                player.pause();
            } catch (IllegalStateException ex) {
            }
        }
    }

    @Override
    public void resume() {
        playWhenReady = true;
        if (state != 1 && player != null) {
            try {
                player.start();
            } catch (IllegalStateException e) {
            }
        }
    }

    @Override
    public void release() {
        // The surface is released here, while stopping and releasing the native player run in
        // PlayerReleaseTask. Clearing the field makes the next startPlay build and configure a
        // fresh player.
        if (player != null) {
            player.setSurface(null);
            if (currentSurface != null) {
                currentSurface.release();
                currentSurface = null;
            }
            TaskExecutor2.execute(3, new PlayerReleaseTask(player));
            player = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    @Override
    public void setMuted(boolean muted) {
        if (player != null) {
            player.setVolume(muted ? 0 : 1F, !muted ? 1F : 0);
        }
    }

    @Override
    public void setSurface(SurfaceTexture surface) {
        // With no player, the texture is not kept, so a surface must be set after startPlay and
        // again after each release.
        if (player != null) {
            Surface previous = currentSurface;
            // The new Surface is attached before the old one is released, so the player never
            // points at a released surface.
            currentSurface = new Surface(surface);
            player.setSurface(currentSurface);
            if (previous != null) {
                previous.release();
            }
        }
    }

    @Override
    public boolean isPlaying() {
        return player != null ? player.isPlaying() : false;
    }

    @Override
    public void seekTo(long timeMs) {
        // Set even when there is no player, and before the native seek, so the buffering the seek
        // causes is kept out of stats.
        seeking = true;
        if (player != null) {
            player.seekTo(timeMs);
        }
    }

    @Override
    public void setSizeListener(SizeListener listener) {
        videoSizeListener = listener;
    }

    @Override
    public void setResolutionListener(ResolutionListener listener) {
        resolutionListener = listener;
    }

    @Override
    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setRequestHeaders(String id, String token) {
        // Only the next startPlay reads these, and only for http and https sources.
        proxyId = id;
        proxyToken = token;
    }

    @Override
    public void setLoopPlay(boolean loop) {
        looping = loop;
    }

    @Override
    public void setStateChangedListener(StateListener listener) {
        stateListener = listener;
    }
}
