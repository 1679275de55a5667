/*
 * Opens PlayerActivity with a URL and mute and loop flags from a static Lua call. Nothing happens
 * unless the Lua globals hold an ActivityHolder. Permission is checked first. If it is missing, a
 * request is made and the call returns without launching, so the script must call again later. An
 * empty URL then shows a toast and stops before the launch.
 */
package com.mm.sdkdemo.ud;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;
import com.mm.player_business.PlayerActivity;

import holder.ActivityHolder;

import org.luaj.vm2.Globals;

import app.toast.ToastUtil;

@LuaClass(isStatic = true, isSingleton = true)
@MLN(type = MLN.Type.Static)
public class VideoPlayer {
    @LuaBridge
    public static void startPlay(Globals globals, String url, boolean isMute, boolean isRepeat) {
        if (globals.getJavaUserdata() instanceof ActivityHolder) {

            ActivityHolder activityHolder = (ActivityHolder) globals.getJavaUserdata();
            // The holder's context is cast to Activity, so it must be one.
            if (!MediaWindow.checkPermission((Activity) activityHolder.context)) {
                MediaWindow.requestPermission((Activity) activityHolder.context);
                return;
            }

            Activity activity = (Activity) activityHolder.context;
            Intent intent = new Intent(activity, PlayerActivity.class);
            // Checked after the permission step, so an empty URL can still trigger a permission
            // request.
            if (TextUtils.isEmpty(url)) {
                ToastUtil.show(0, "播放地址不能为空");
                return;
            }

            // The URL, mute flag and loop flag travel to PlayerActivity as intent extras.
            intent.putExtra("KEY_URL", url);
            intent.putExtra("KEY_IS_MUTE", isMute);
            intent.putExtra("KEY_IS_LOOP", isRepeat);
            activity.startActivity(intent);
        }
    }


}
