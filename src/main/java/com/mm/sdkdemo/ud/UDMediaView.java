/*
 * Drives a LuaMediaViewNew and its player from Lua, covering source, mute, looping, scaling,
 * transport controls and script callbacks. The constructor and src push settings into the view.
 * play prepares the player again only when the view's uri differs from the player's, first saving
 * the old source's position in PlaybackSession.positionStore, and then starts playback or just
 * flags playWhenReady. The Lua-side fields muted, repeatCount, autoPlay, stopped and playStatus
 * feed the getters and getPlayStatus. Both stop and Lua garbage collection end in releasePlayer,
 * which frees the session and drops its saved position.
 */
package com.mm.sdkdemo.ud;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.talvetra.mls.annotation.MLN;
import com.talvetra.mls.fun.ud.view.UDViewGroup;
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseActivity;
import com.mm.sdkdemo.player.ExoTextureLayout;
import com.mm.sdkdemo.player.LuaMediaViewNew;
import com.mm.sdkdemo.player.SmartCachePlayer;

import playback.PlaybackSession;

import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.utils.LuaApiUsed;

import tv.danmaku.ijk.media.momoplayer.IjkVodMediaPlayer;

import util.TextUtils2;

@LuaApiUsed
@MLN(type = MLN.Type.Normal)
public class UDMediaView<V extends ExoTextureLayout> extends UDViewGroup implements LuaMediaViewNew.MediaViewCallback,
        LuaMediaViewNew.ProgressCallback, SmartCachePlayer.CompletionListener {
    /**
     * Lua-visible method names; each entry matches a method of the same name below.
     */
    public static final String[] methods = {
            "src",
            "setFeedId",
            "mute",
            "repeatCount",
            "offScreen",
            "totalDuration",
            "play",
            "stop",
            "pause",
            "seek",
            "setDidStartCallback",
            "setStartStallingCallback",
            "setEndStallingCallback",
            "setFinishCallback",
            "setFailCallback",
            "setProgressCallback",
            "setVideoSizeChangedCallback",
            "setWillRepeatCallback",
            "getPlayStatus",
            "directAccess",
            "scaleMode",
            "setToInitialCallback",
            "currentPosition"
    };
    public boolean muted;
    public boolean autoPlay;
    public String feedId;
    /**
     * Any value other than 1, including this default of 10, turns looping on through setLoopPlay.
     */
    public int repeatCount = 10;
    /**
     * Holds the codes 0, 1 and 2 below; getPlayStatus can also report 3 and 4.
     */
    public int playStatus = PLAYER_STATUS_INIT;
    public boolean directAccessMode = false;
    /**
     * Each callback field is set by its setter, and calling that setter with no argument clears it
     * to null.
     */
    public LuaFunction didStartCallback;
    public LuaFunction startStallingCallback;
    public LuaFunction endStallingCallback;
    public LuaFunction finishCallback;
    public LuaFunction failCallback;
    public LuaFunction progressCallback;
    public LuaFunction videoSizeChangedCallback;
    public LuaFunction willRepeatCallback;
    public LuaFunction toInitialCallback;

    public Uri uri;
    private static final int PLAYER_STATUS_INIT = 0;
    private static final int PLAYER_STATUS_PLAYING = 1;
    private static final int PLAYER_STATUS_COMPLETED = 2;
    /**
     * Starts true; play clears it and stop sets it. While it is true, getPlayStatus reports 0 and
     * the next play reapplies the loop setting.
     */
    public boolean stopped = true;

    @LuaApiUsed
    public UDMediaView(long ptr, LuaValue[] values) throws InterruptedException {
        super(ptr, values);
        // The optional first constructor argument is the source URL.
        if (values.length > 0) {
            uri = Uri.parse(values[0].toJavaString());
        }
        // Registering as completion listener lets onCompletion fire finishCallback.
        j().setCompletionListener(this);
        j().setCallback(this);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        j().setLayoutParams(params);
        // The fields still hold their defaults here (muted false, autoPlay false), so sound is on
        // and auto play is forbidden until mute or offScreen change them.
        j().setSilentMode(muted);
        // 39 is the same code that scaleMode 1 selects.
        j().setScalableType(39);
        j().setRepeatCount(repeatCount);
        j().setAutoPlayForbidden(!autoPlay);
        if (uri != null) {
            j().setUri(uri);
        }
    }

    @LuaApiUsed
    public LuaValue[] src(LuaValue[] args) throws InterruptedException {
        // Read form returns the current uri string, or nothing if no source was set.
        if (args.length == 0) {
            return uri == null ? null : rString(uri.toString());
        }
        String url = args[0].toJavaString();
        boolean isPreLoad = false;
        if (args.length > 1) {
            isPreLoad = args[1].toBoolean();
        }
        // An empty URL leaves the uri and the player untouched.
        if (!TextUtils.isEmpty(url)) {
            uri = Uri.parse(url);
            if (j() != null) {
                LuaMediaViewNew mediaView = j();
                // only remote http(s) sources go through the cache
                mediaView.player.cacheEnabled = !TextUtils2.isBlank(url)
                        && (url.startsWith("http://") || url.startsWith("https://"));
                LuaMediaViewNew view = j();
                view.uri = uri;
                SmartCachePlayer player = view.player;
                // The second Lua argument is the preload flag, and it defaults to false.
                player.prepare(uri, isPreLoad, view.feedId);
                view.attachPlayer(view.getContext(), player);
                // For example, repeatCount 1 gives setLoopPlay(false), and the default 10 gives
                // true.
                j().setLoopPlay(repeatCount != 1);
            }
        }

        return null;
    }

    @LuaApiUsed
    public LuaValue[] setFeedId(LuaValue[] args) {
        // A missing argument clears the feed id to null.
        feedId = args.length > 0 ? args[0].toJavaString() : null;
        j().setFeedid(feedId);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] mute(LuaValue[] args) {
        if (args.length == 0) {
            return rBoolean(muted);
        }

        // The view's silent flag set here is read again by play when it sets the volume.
        muted = args[0].toBoolean();
        if (j() != null) {
            j().setSilentMode(muted);
        }
        return null;
    }

    @LuaApiUsed
    public LuaValue[] repeatCount(LuaValue[] args) {
        if (args.length == 0) {
            return rNumber(repeatCount);
        }
        repeatCount = args[0].toInt();
        if (j() != null) {
            j().setRepeatCount(repeatCount);
        }
        return null;
    }

    @Deprecated
    @LuaApiUsed
    public LuaValue[] offScreen(LuaValue[] args) {
        if (args.length == 0) {
            return rBoolean(autoPlay);
        }
        // autoPlay true means auto play is not forbidden.
        autoPlay = args[0].toBoolean();
        if (j() != null) {
            j().setAutoPlayForbidden(!autoPlay);
        }
        return null;
    }

    @LuaApiUsed
    public LuaValue[] totalDuration(LuaValue[] args) {
        if (args.length == 0) {
            // The duration is divided by 1000; for example, 90500 becomes 90.5.
            return rNumber(j().getDuration() * 1.0 / 1000);
        }
        args[0].toInt();
        return null;
    }

    @LuaApiUsed
    public LuaValue[] play(LuaValue[] args) throws InterruptedException {
        if (j() != null) {
            LuaMediaViewNew mediaView = j();
            boolean cacheEnabled = mediaView.cacheEnabled;
            // a hosting activity that is not in front blocks playback
            if (mediaView.uri != null && (!(mediaView.getContext() instanceof BaseActivity)
                    || ((BaseActivity) mediaView.getContext()).resumed)) {
                SmartCachePlayer player = mediaView.player;
                // The cache flag is copied from the view, so a directAccess choice takes effect on
                // the next play.
                player.cacheEnabled = cacheEnabled;
                player.mediaView = mediaView;
                // Preparing again only when the source changed keeps a paused session on the same
                // uri intact.
                if (!mediaView.uri.equals(player.uri)) {
                    // A position is saved only when the old source was prepared and can report it.
                    if (player.uri != null && player.isPrepared()) {
                        Uri previousUri = player.uri;
                        Long position = player.mediaPlayer.getCurrentPosition();
                        PlaybackSession.positionStore.save(previousUri, position);
                    }
                    player.prepare(mediaView.uri, false, mediaView.feedId);
                    mediaView.attachPlayer(mediaView.getContext(), player);
                }
                boolean silent = mediaView.silent;
                IjkVodMediaPlayer mediaPlayer = player.mediaPlayer;
                if (mediaPlayer != null) {
                    // Silent mode sets both channels to 0; otherwise both are set to 1.
                    mediaPlayer.setVolume(silent ? 0.0F : 1.0F, silent ? 0.0F : 1.0F);
                }
                mediaView.started = true;
                mediaView.playState = 1;
                player.playWhenReady = true;
                // If the player is not yet prepared, only the flags above are set here.
                if (player.isPrepared()) {
                    player.mediaPlayer.start();
                    player.notifyPlayStateChanged();
                }
            }
        }
        // These lines run even when the activity check skipped playback, so playStatus still
        // becomes PLAYING.
        if (stopped) {
            j().setLoopPlay(repeatCount != 1);
        }
        stopped = false;
        playStatus = PLAYER_STATUS_PLAYING;
        return null;
    }

    @LuaApiUsed
    public LuaValue[] stop(LuaValue[] args) {
        // Release happens before stopped is set, so getPlayStatus reports 0 afterwards.
        releasePlayer();

        stopped = true;

        return null;
    }

    @LuaApiUsed
    public LuaValue[] pause(LuaValue[] args) {
        if (j() != null) {
            // stopped and playStatus are left unchanged, so after a pause getPlayStatus reports 4.
            PlaybackSession session = j().player;
            session.playWhenReady = false;
            if (session.isPrepared()) {
                session.mediaPlayer.pause();
                session.notifyPlayStateChanged();
            }
        }

        return null;
    }

    @LuaApiUsed
    public LuaValue[] seek(LuaValue[] args) {
        if (args.length > 0) {
            // Seconds from Lua are converted to milliseconds; for example, 2.5 becomes 2500.
            long msec = (long) (args[0].toDouble() * 1000L);
            if (j() != null) {
                LuaMediaViewNew view = j();
                // The seek is ignored until the view has a uri, has started and its session is
                // prepared.
                if (view.uri != null && view.started) {
                    PlaybackSession session = view.player;
                    if (session.isPrepared()) {
                        session.mediaPlayer.seekTo(msec);
                    }
                }
            }
        }
        return null;
    }

    @LuaApiUsed
    public LuaValue[] getPlayStatus(LuaValue[] args) {
        // Stopped always wins and reports 0, whatever playStatus holds.
        if (stopped) {
            return rNumber(PLAYER_STATUS_INIT);
        }
        // Codes other than PLAYING and COMPLETED are returned unchanged.
        if (playStatus != PLAYER_STATUS_PLAYING && playStatus != PLAYER_STATUS_COMPLETED) {
            return rNumber(playStatus);
        }

        LuaMediaViewNew view = j();
        // Reports 3 when the view has a uri, has started and playWhenReady is true, and 4
        // otherwise; for example, play followed by pause gives 4.
        return rNumber(view.uri != null && view.started && view.player.playWhenReady ? 3 : 4);
    }

    @LuaApiUsed
    public LuaValue[] currentPosition(LuaValue[] args) {
        // Reports 0 when there is no view.
        long position = j() != null ? j().getCurrentPosition() : 0;
        return rNumber(position);
    }

    @LuaApiUsed
    public LuaValue[] directAccess(LuaValue[] args) {
        // A missing argument counts as false, which turns the cache back on.
        boolean directAccess = args.length > 0 && args[0].toBoolean();
        j().cacheEnabled = !directAccess;
        return null;
    }

    @LuaApiUsed
    public LuaValue[] scaleMode(LuaValue[] args) {
        // There is no read form; a call with no arguments returns nothing.
        if (args.length == 0) {
            return null;
        }
        int type = args[0].toInt();
        if (j() != null) {
            // Only modes 1, 2 and 3 map to a scalable type; any other value leaves the current
            // one.
            if (type == 1) {
                j().setScalableType(39);
            } else if (type == 2) {
                j().setScalableType(25);
            } else if (type == 3) {
                j().setScalableType(4);
            }
        }
        return null;
    }

    @Override
    public final ViewGroup l_3(LuaValue[] init) {
        // Both factory methods build a fresh LuaMediaViewNew on the Lua context.
        return new LuaMediaViewNew(getContext());
    }

    @Override
    public final View newView(LuaValue[] init) {
        return new LuaMediaViewNew(getContext());
    }

    @Override
    public final void onCompletion() {
        if (finishCallback != null) {
            // The finish callback receives the current uri as a string.
            finishCallback.invoke(rString(uri.toString()));
        }
    }

    @LuaApiUsed
    public LuaValue[] setDidStartCallback(LuaValue[] args) {
        this.didStartCallback = args.length == 0 ? null : args[0].toLuaFunction();
        return null;
    }

    @LuaApiUsed
    public LuaValue[] setStartStallingCallback(LuaValue[] args) {
        this.startStallingCallback = args.length == 0 ? null : args[0].toLuaFunction();
        return null;
    }

    @LuaApiUsed
    public LuaValue[] setEndStallingCallback(LuaValue[] args) {
        endStallingCallback = args.length == 0 ? null : args[0].toLuaFunction();
        return null;
    }

    @LuaApiUsed
    public LuaValue[] setFinishCallback(LuaValue[] args) {
        finishCallback = args.length == 0 ? null : args[0].toLuaFunction();
        return null;
    }

    @LuaApiUsed
    public LuaValue[] setFailCallback(LuaValue[] args) {
        failCallback = args.length == 0 ? null : args[0].toLuaFunction();
        return null;
    }

    @LuaApiUsed
    public LuaValue[] setProgressCallback(LuaValue[] args) {
        progressCallback = args.length == 0 ? null : args[0].toLuaFunction();
        // This object is registered as the view's progress callback only while a Lua function is
        // set.
        j().setProgressCallback(progressCallback == null ? null : this);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] setVideoSizeChangedCallback(LuaValue[] args) {
        videoSizeChangedCallback = args.length == 0 ? null : args[0].toLuaFunction();
        return null;
    }

    @LuaApiUsed
    public LuaValue[] setWillRepeatCallback(LuaValue[] args) {
        willRepeatCallback = args.length == 0 ? null : args[0].toLuaFunction();
        return null;
    }

    @LuaApiUsed
    public LuaValue[] setToInitialCallback(LuaValue[] args) {
        toInitialCallback = args.length == 0 ? null : args[0].toLuaFunction();
        return null;
    }

    /**
     * Shared by stop and __onLuaGc.
     */
    public final void releasePlayer() {
        if (j() != null) {
            j().getCurrentPosition();
            LuaMediaViewNew view = j();
            PlaybackSession session = view.player;
            // The session's uri is read before release so that its saved position can then be
            // removed.
            Uri sessionUri = session.uri;
            session.release(true);
            if (sessionUri != null) {
                PlaybackSession.positionStore.remove(sessionUri);
            }
            view.released = true;
        }
    }

    @Override
    public final void __onLuaGc() {
        // The superclass cleanup runs first, then the player is released.
        super.__onLuaGc();
        releasePlayer();
    }

}
