/*
 * A PlaybackSession that writes KEY_USE_SMART_CACHE as true through SpUtils each time one is
 * built. On completion it first notifies completionListener, which in LuaMediaViewNew is the
 * repeat counter, then the base class. If loopPlay is still set after that, it calls the owner
 * view's willRepeatCallback with the uri and the duration in seconds. listener must be a
 * LuaMediaViewNew.OwnerListener, because it is cast to one.
 */
package com.mm.sdkdemo.player;

import prefs.SpUtils;

import com.mm.sdkdemo.ud.UDMediaView;

import media.PlaybackSession;

import org.luaj.vm2.LuaNumber;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaValue;

import tv.danmaku.ijk.media.momoplayer.IMediaPlayer;

public final class SmartCachePlayer extends PlaybackSession {

    public PlaybackListener listener;
    public CompletionListener completionListener;

    public SmartCachePlayer() {
        SpUtils.putBoolean("KEY_USE_SMART_CACHE", true);
    }

    @Override
    public final void onCompletion(IMediaPlayer mp) {
        //播放结束的回调
        if (completionListener != null) {
            // This runs before the base class, so the repeat counter can switch loopPlay off
            // before the checks below.
            completionListener.onCompletion();
        }
        super.onCompletion(mp);

        if (loopPlay) {
            if (listener != null) {
                // The owner's callback must be a UDMediaView; the duration is passed in seconds,
                // so 8000 ms becomes 8.0.
                LuaMediaViewNew.MediaViewCallback callback = ((LuaMediaViewNew.OwnerListener) listener).owner.callback;
                if (callback != null) {
                    UDMediaView udMediaView = (UDMediaView) callback;
                    if (udMediaView.willRepeatCallback != null) {
                        double progress = udMediaView.getPlayer().getDuration() * 1.0 / 1000;
                        udMediaView.willRepeatCallback.invoke(LuaValue.varargsOf(LuaString.valueOf(udMediaView.uri.toString()), LuaNumber.valueOf(progress)));
                    }
                }
            }
        }
    }


    public interface PlaybackListener {

    }

    public interface CompletionListener {
        void onCompletion();
    }
}
