package com.normelix.gartalor.ud;

import com.galravan.photonim.imbase.session.UnreadManager;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;

import ni.AnimationEndCallback;
import executor.TaskExecutor2;

/**
 * Gives Lua the global unread total and a callback that fires when the total changes.
 */
@MLN(type = MLN.Type.Normal)
@LuaClass
public class HomeBadgeManager implements UnreadManager.OnUnreadListener {
    public AnimationEndCallback listener;
    @LuaBridge
    public int badgeCount() {
        return UnreadManager.INSTANCE.getTotalUnread();
    }
    @LuaBridge
    public void listenerBadgeChange(AnimationEndCallback callback){
        this.listener = callback;
    }
    public HomeBadgeManager() {
        // Registers on construction; the Lua wrapper unregisters it when collected.
        UnreadManager.INSTANCE.registerUnreadListener(this);
    }

    @Override
    public void onUnreadChanged() {
        if (listener != null) {
            // The callback runs on the UI thread and reads the total when it runs, not when
            // notified.
            TaskExecutor2.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.call(UnreadManager.INSTANCE.getTotalUnread());
                }
            });
        }
    }
}
