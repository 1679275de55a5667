/*
 * Exposes a VideoPrimaryView to Lua scripts under the class name "VideoView". Lua calls such as
 * src, play, pause, mute, loop and contentMode are forwarded to the view, and the setXxxCallback
 * methods store Lua functions to be called on player events. The constructor registers a
 * state-change listener on the view, while the player's error listener is attached only when src
 * loads a video. State changes and errors reach this object through the static
 * onPlayerStateChanged and onPlayerError entry points. Once an error has been handled, the error
 * flag suppresses all later state callbacks.
 */
package com.galravan.photonim.imbase.view;

import android.graphics.Color;

import com.galravan.mdlog.MDLog;
import com.galravan.photonim.imbase.VideoPrimaryView;
import com.talvetra.mls.annotation.MLN;
import com.talvetra.mls.fun.constants.ContentMode;
import com.talvetra.mls.fun.ud.view.UDView;
import com.mm.player.VideoPlayer;

import app.dispatch.MultiDispatchListener;

import java.lang.reflect.Field;

import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaNumber;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.utils.LuaApiUsed;

import app.dispatch4.CompositeListener;

@MLN(type = MLN.Type.Normal)
@LuaApiUsed
public class UDVideoPrimaryView<V extends VideoPrimaryView> extends UDView<V> {

    public static final String LUA_CLASS_NAME = "VideoView";
    /**
     * Each name listed here matches a public LuaValue[] method of the same name in this class.
     */
    public static final String[] methods = {"src", "play", "contentMode", "pause", "mute", "loop", "isPlaying", "setStartCallback", "setFinishCallback", "setBufferingStartCallback", "setBufferingEndCallback", "setErrorCallback"};

    private LuaFunction startCallbackFun;
    private LuaFunction finishCallback;
    private LuaFunction errorCallback;
    private LuaFunction bufferingStartCallback;
    private LuaFunction bufferingEndCallback;
    /**
     * This flag is set only by handlePlayerError, and nothing in this class clears it. While it is
     * true, handlePlayerStateChanged invokes none of the stored callbacks.
     */
    private boolean isError = false;


    public UDVideoPrimaryView(long L, LuaValue[] data) {
        super(L, data);
        VideoPrimaryView view = getVideoView();
        if (view != null) {
            // The state listener is attached once, at construction, so state changes can be
            // delivered before any src call. The card is then given a transparent background and
            // zero elevation.
            view.setOnStateChangedListener(new CompositeListener(10, this));
            view.setCardBackgroundColor(Color.TRANSPARENT);
            view.setCardElevation(0F);
        }
    }

    private VideoPrimaryView getVideoView() {
        return getView();
    }

    @Override
    public V newView(LuaValue[] initParams) {
        return (V) new VideoPrimaryView(getContext());
    }

    @LuaApiUsed
    public LuaValue[] play(LuaValue[] p) {
        // With no argument, play defaults to true and resumes playback. play(false) pauses, the
        // same as calling pause().
        boolean play = p.length > 0 ? p[0].toBoolean() : true;
        if (play) {
            getVideoView().resume();
        } else {
            getVideoView().pause();
        }
        return null;
    }

    @LuaApiUsed
    public LuaValue[] pause(LuaValue[] p) {
        getVideoView().pause();
        return null;
    }

    @LuaApiUsed
    public LuaValue[] mute(LuaValue[] p) {
        // Called with no argument, mute leaves the current mute mode unchanged.
        if (p.length >= 1) {
            boolean mute = p[0].toBoolean();
            getVideoView().setMuteMode(mute);
        }
        return null;
    }

    @LuaApiUsed
    public LuaValue[] isPlaying(LuaValue[] p) {
        return new LuaValue[]{getVideoView().isPlaying() ? LuaValue.True() : LuaValue.False()};
    }

    @LuaApiUsed
    public LuaValue[] loop(LuaValue[] p) {
        if (p.length >= 1) {
            // loop play is enabled when the argument is 0
            boolean looping = p[0].toInt() != 0 ? false : true;
            getVideoView().setLoopPlay(looping);
        }
        return null;
    }

    @LuaApiUsed
    public LuaValue[] contentMode(LuaValue[] p) {
        int mode = p[0].toInt();
        // A mode other than these three ContentMode constants leaves the scale type unchanged.
        if (mode == ContentMode.SCALE_ASPECT_FILL) {
            getVideoView().setScaleType(25);
        } else if (mode == ContentMode.SCALE_TO_FILL) {
            getVideoView().setScaleType(2);
        } else if (mode == ContentMode.SCALE_ASPECT_FIT) {
            getVideoView().setScaleType(4);
        }
        return null;
    }


    /**
     * Each handled state fires its callback only when that callback is set and no error has
     * occurred. Any other state value is ignored.
     */
    public void handlePlayerStateChanged(int playbackState) {
        switch (playbackState) {
            case 3:       //缓冲中
                if (bufferingStartCallback != null && !isError) {
                    MDLog.e("UDImmVideoView", "STATE_BUFFERING_START");
                    bufferingStartCallback.invoke(null);
                }
                break;
            case 4:
                if (bufferingEndCallback != null && !isError) {
                    bufferingEndCallback.invoke(null);
                }
                break;
            case 5:
                if (startCallbackFun != null && !isError) {
                    startCallbackFun.invoke(null);
                }
                break;
            case 6:       //播放结束
                if (finishCallback != null && !isError) {
                    MDLog.e("UDImmVideoView", "STATE_ENDED");
                    finishCallback.invoke(null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The extra code is only logged. Lua receives the error code and the message. The method
     * returns true whether or not an error callback is set.
     */
    private boolean handlePlayerError(VideoPlayer player, int errorCode, int extra, String message) {
        MDLog.e("UDImmVideoView", "onError errorCode:" + errorCode + ",i1:" + extra + ",s:" + message);
        isError = true;
        getVideoView().pause();
        if (errorCallback != null) {
            errorCallback.invoke(LuaValue.varargsOf(LuaNumber.valueOf(errorCode), LuaString.valueOf(message)));
        }

        return true;
    }

    @Override
    public void __onLuaGc() {
        super.__onLuaGc();
        VideoPrimaryView viewhl = getVideoView();
        // The base cleanup runs first, and then the view releases its video.
        viewhl.releaseVideo();
    }

    @LuaApiUsed
    public LuaValue[] src(LuaValue[] p) {
        if (p.length != 0) {
            String src = p[0].toJavaString();
            BaseVideoView baseVideoView = getVideoView();
            // playVideo is followed at once by pause, so src loads the video without starting it.
            // Lua must call play to begin playback.
            baseVideoView.playVideo(src);
            baseVideoView.pause();

            try {
                // The error listener belongs to the player held in VideoPrimaryView's private
                // "player" field, which is read by reflection. If that field is absent or null, no
                // error listener is attached, any exception is only printed, and errorCallback
                // cannot fire.
                Field field = VideoPrimaryView.class.getDeclaredField("player");
                field.setAccessible(true);
                VideoPlayer player = (VideoPlayer) field.get(baseVideoView);
                if (player != null) {
                    player.setErrorListener(new MultiDispatchListener(6, this));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @LuaApiUsed
    public LuaValue[] setStartCallback(LuaValue[] p) {
        // Calling any of these setters with no argument clears the stored callback.
        startCallbackFun = p.length == 0 ? null : p[0].toLuaFunction();
        return null;
    }


    @LuaApiUsed
    public LuaValue[] setFinishCallback(LuaValue[] p) {
        finishCallback = p.length == 0 ? null : p[0].toLuaFunction();
        return null;
    }

    @LuaApiUsed
    public LuaValue[] setErrorCallback(LuaValue[] p) {
        errorCallback = p.length == 0 ? null : p[0].toLuaFunction();
        return null;
    }

    @LuaApiUsed
    public LuaValue[] setBufferingStartCallback(LuaValue[] p) {
        bufferingStartCallback = p.length == 0 ? null : p[0].toLuaFunction();
        return null;
    }

    @LuaApiUsed
    public LuaValue[] setBufferingEndCallback(LuaValue[] p) {
        bufferingEndCallback = p.length == 0 ? null : p[0].toLuaFunction();
        return null;
    }

    /**
     * These static entry points forward to the given instance's private handlers.
     */
    public static void onPlayerStateChanged(UDVideoPrimaryView view, int playbackState) {
        view.handlePlayerStateChanged(playbackState);
    }

    public static boolean onPlayerError(UDVideoPrimaryView view, VideoPlayer player, int errorCode, int extra, String message) {
        return view.handlePlayerError(player, errorCode, extra, message);
    }


}
