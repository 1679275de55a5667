/*
 * A media view for Lua scripts that owns one SmartCachePlayer and turns player events into calls
 * on the UDMediaView set as its callback. The constructor turns looping off and gives the player
 * an OwnerListener, so the player can reach this view. It also installs a completion listener that
 * counts passes against repeatCount. Error, size, state, release and first-frame events update
 * udMediaView.playStatus and call the matching Lua function with the uri string. ProgressHandler
 * sends message 1 every 100 ms while the view is attached and a progress callback is set,
 * reporting position and duration in seconds. callback and progressCallback are both cast to
 * UDMediaView.
 */
package com.mm.sdkdemo.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.mm.sdkdemo.ud.UDMediaView;

import java.lang.ref.WeakReference;

import org.luaj.vm2.LuaNumber;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaValue;

public class LuaMediaViewNew extends BorderRadiusMediaView {
    public static final int DEFAULT_INDEX = 0;


    public SmartCachePlayer.CompletionListener completionListener;
    public String feedid;

    /**
     * getCurrentPosition and getDuration return 0 while this is false.
     */
    public boolean prepared = false;
    public boolean attached;
    public Uri uri;
    public boolean silentMode = false;

    /**
     * True at the start and again after each completion, so didStartCallback fires once per pass,
     * including each loop.
     */
    public boolean awaitingFirstFrame = true;
    public boolean autoPlay = true;
    //循环播放控制
    public int repeatCount = 1;
    /**
     * A 1-based count of the current pass, compared with repeatCount in the completion listener.
     */
    public int currentLoop = 1;

    public MediaViewCallback callback;
    /**
     * Uses the default Handler constructor, so the view must be built on a thread that has a
     * Looper.
     */
    public final ProgressHandler progressHandler = new ProgressHandler(this);

    public LuaMediaViewNew.ProgressCallback progressCallback;

    public final SmartCachePlayer player;

    public void setProgressCallback(LuaMediaViewNew.ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
        // Any pending tick is removed and one is scheduled 100 ms later, even when null is passed;
        // the handler then stops because it finds no callback.
        progressHandler.removeMessages(1);
        progressHandler.sendEmptyMessageDelayed(1, 100);
    }

    public void setCallback(MediaViewCallback callback) {
        this.callback = callback;
    }

    public interface MediaViewCallback {
    }

    public void setCompletionListener(SmartCachePlayer.CompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public LuaMediaViewNew(Context context) {
        super(context);
        player = new SmartCachePlayer();
        // Looping starts off; setLoopPlay or the repeat counter turns it on.
        player.loopPlay = false;

        // SmartCachePlayer casts this listener back to reach the view's callback.
        player.listener = new OwnerListener(this);

        player.completionListener = new SmartCachePlayer.CompletionListener() {
            @Override
            public void onCompletion() {

                // Rearms the first-frame check so the next pass reports didStart again.
                awaitingFirstFrame = true;

                // With repeatCount 3 and loopPlay on, the first completion makes currentLoop 2 and
                // keeps looping, and the second makes it 3. The third makes it 4, which exceeds 3,
                // so the counter resets to 1 and looping stops. This runs before the base
                // onCompletion in SmartCachePlayer, so that call and the willRepeat check see the
                // updated flag.
                if (repeatCount > 1 && player.loopPlay) {
                    currentLoop++;
                    if (currentLoop > repeatCount) {
                        currentLoop = 1;
                        setLoopPlay(false);
                    } else {
                        setLoopPlay(true);
                    }
                }

                // The outside listener hears only about the final completion, not about
                // completions that loop.
                if (!player.loopPlay) {
                    if (completionListener != null) {
                        completionListener.onCompletion();
                    }
                }
            }
        };
    }

    @Override
    public final void onError() {
        if (callback != null) {
            UDMediaView udMediaView = (UDMediaView) callback;
            // playStatus 5 marks an error; failCallback receives the uri string, so
            // udMediaView.uri must not be null.
            udMediaView.playStatus = 5;

            if (udMediaView.failCallback != null) {
                udMediaView.failCallback.invoke(LuaValue.rString(udMediaView.uri.toString()));
            }
        }
    }

    @Override
    public final void onVideoSizeChanged(int width, float ratio, int height, int rotation) {
        // The parent first stores the size and updates the transform; then Lua receives the uri,
        // width and height.
        super.onVideoSizeChanged(width, ratio, height, rotation);
        if (callback != null) {
            UDMediaView udMediaView = (UDMediaView) callback;

            if (udMediaView.videoSizeChangedCallback != null) {
                udMediaView.videoSizeChangedCallback.invoke(LuaValue.varargsOf(LuaString.valueOf(udMediaView.uri.toString())
                        , LuaNumber.valueOf(width)
                        , LuaNumber.valueOf(height)));
            }
        }
    }

    @Override
    public final void onPlayerStateChanged(int playbackState) {
        if (callback != null) {
            UDMediaView udMediaView = (UDMediaView) callback;
            // State 4 sets playStatus 0. State 2 sets 1, reports stalling and sets
            // directAccessMode. State 3 sets 2 and reports the end of stalling if it was flagged.
            // State 1 calls toInitialCallback only.
            switch (playbackState) {
                //播放结束
                case 4:
                    udMediaView.playStatus = 0;
                    break;
                //开始缓冲
                case 2: {
                    udMediaView.playStatus = 1;
                    if (udMediaView.startStallingCallback != null) {
                        udMediaView.startStallingCallback.invoke(LuaValue.rString(udMediaView.uri.toString()));
                    }
                    udMediaView.directAccessMode = true;
                    break;
                }
                //可播放就绪
                case 3: {
                    if (udMediaView.directAccessMode) {
                        if (udMediaView.endStallingCallback != null) {
                            udMediaView.endStallingCallback.invoke(LuaValue.rString(udMediaView.uri.toString()));
                            // The flag is cleared only when endStallingCallback exists; without
                            // one it stays true.
                            udMediaView.directAccessMode = false;
                        }
                    }
                    udMediaView.playStatus = 2;
                    if (udMediaView.getPlayer() != null) {
                        long totalTime = udMediaView.getPlayer().getDuration();
                    }
                    break;
                }
                //空闲
                case 1: {
                    if (udMediaView.toInitialCallback != null) {
                        udMediaView.toInitialCallback.invoke(LuaValue.rString(udMediaView.uri.toString()));
                    }
                }
            }
        }
    }

    public void setUri(Uri uri) throws InterruptedException {
        this.uri = uri;
        // The uri is stored before play, so callbacks fired during play can read it.
        player.play(uri, false, false, "");
    }

    /**
     * 获取当前播放进度
     * 毫秒
     */
    public long getCurrentPosition() {
        // Returns 0 until a uri is set and the view is prepared, whatever the player reports.
        if (uri == null || !prepared) {
            return 0;
        }
        return player.getCurrentPosition();
    }

    public long getDuration() {
        if (uri == null || !prepared) {
            return 0;
        }

        // Duration comes from the media player only while the player is in a playback state,
        // otherwise 0; ProgressHandler reports only when this is above 0.
        if (player.isInPlaybackState()) {
            return player.mediaPlayer.getDuration();
        }

        return 0;
    }


    @Override
    public final void onRelease() {
        // releasePlayer calls this on every release, including the release attachPlayer triggers
        // while rebinding.
        if (callback != null) {
            UDMediaView udMediaView = (UDMediaView) callback;
            if (udMediaView.toInitialCallback != null) {
                udMediaView.toInitialCallback.invoke(LuaValue.rString(udMediaView.uri.toString()));
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        attached = true;
        // Pending ticks are removed before posting, so attaching twice does not double the rate.
        progressHandler.removeMessages(1);
        if (progressCallback != null) {
            progressHandler.sendEmptyMessageDelayed(1, 100);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping ticks here and clearing attached together end the progress loop while the view
        // is detached.
        progressHandler.removeMessages(1);
        attached = false;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
        //首帧画面
        if (!awaitingFirstFrame) {
            return;
        }
        // Only the first texture update after awaitingFirstFrame is set counts as the first frame.
        awaitingFirstFrame = false;

        if (callback != null) {
            UDMediaView udMediaView = (UDMediaView) callback;
            udMediaView.playStatus = 3;
            if (udMediaView.didStartCallback != null) {
                // Duration in milliseconds becomes seconds; for example, 15000 becomes 15.0.
                double totalTime = udMediaView.getPlayer().getDuration() * 1.0 / 1000;
                udMediaView.didStartCallback.invoke(LuaValue.varargsOf(LuaString.valueOf(udMediaView.uri.toString()), LuaNumber.valueOf(totalTime)));
            }
        }
    }

    /**
     * The repeat counter in the completion listener also changes this flag.
     */
    public void setLoopPlay(boolean loop) {
        player.loopPlay = loop;
    }

    public void setSilentMode(boolean silentMode) {
        this.silentMode = silentMode;
        // Volume is applied at once only if a media player already exists; 0 mutes both channels
        // and 1 restores them.
        if (player.mediaPlayer != null) {
            player.mediaPlayer.setVolume(silentMode ? 0f : 1f, silentMode ? 0f : 1f);
        }
    }

    public void setFeedid(String feedid) {
        this.feedid = feedid;
    }

    //重复播放次数
    public void setRepeatCount(int repeatCount) {
        // Counts only while loopPlay is true, and currentLoop is not reset here.
        this.repeatCount = repeatCount;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


    /**
     * 让播放器在循环播放时能找到所属的视图
     */
    public static final class OwnerListener implements SmartCachePlayer.PlaybackListener {

        /**
         * SmartCachePlayer reads owner.callback through this field when it is about to repeat.
         */
        public final LuaMediaViewNew owner;

        public OwnerListener(LuaMediaViewNew owner) {
            this.owner = owner;
        }
    }

    public static final class ProgressHandler extends Handler {

        /**
         * The weak reference means a queued message does not keep the view reachable; if the view
         * is gone, the tick ends.
         */
        public final WeakReference<LuaMediaViewNew> owner;

        public ProgressHandler(LuaMediaViewNew owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1: {

                    LuaMediaViewNew view = owner.get();
                    if (view == null) {
                        return;
                    }
                    if (view.progressCallback != null) {
                        if (view.getDuration() > 0) {
                            // Reports only while a uri is set, the view is prepared, the player is
                            // playing and its state is 3. Position is converted to seconds, so
                            // 2500 ms is sent as 2.5.
                            if (view.uri != null && view.prepared && view.player.playing && view.player.state == 3) {
                                long position = view.getCurrentPosition();
                                UDMediaView udMediaView = (UDMediaView) view.progressCallback;
                                if (udMediaView.progressCallback != null) {
                                    udMediaView.progressCallback.invoke(LuaValue.varargsOf(LuaString.valueOf(udMediaView.uri.toString()),
                                            LuaNumber.valueOf(position * 1.0 / 1000),
                                            LuaNumber.valueOf(udMediaView.getPlayer().getDuration() * 1.0 / 1000)));
                                }
                            }
                        }

                        // The next tick is scheduled only while the view is attached and still has
                        // a callback; once the chain stops, setProgressCallback or
                        // onAttachedToWindow starts it again.
                        if (view.attached && view.progressCallback != null) {
                            view.progressHandler.sendEmptyMessageDelayed(1, 100);
                        }
                    }
                    break;
                }
            }

        }
    }

    public interface ProgressCallback {
    }
}
