/*
 * Bridges Lua scripts to WeChat: it checks whether the WeChat app is installed, opens it, shares
 * an image to a chat or the timeline, and reports share outcomes back to Lua. Outcomes arrive as
 * EventBus DataEvents on onEvent, which calls postShareResult to broadcast a
 * SHARE_RESULT_NOTIFICATION through GlobalEventManager, tagged with uuid. Lua should call setUuid
 * before a share so the result carries its id; until then uuid is null.
 */
package com.normelix.gartalor.ud;

import android.app.Activity;

import android.text.TextUtils;

import app.dialog2.ActivityLifecycleTracker;
import app.share.ShareUtilKt;
import app.share.WeChatShareHelper;
import app.toast.ToastShower;

import com.galravan.photonim.imbase.chat.ShareWeb;

import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;
import com.ralrarix.mln.kit.wrapper_fundamental.GlobalEventManager;
import com.ralrarix.mln.kit.wrapper_fundamental.eventbus.DataEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@LuaClass(gcByLua = false)
@MLN(type = MLN. Type. Normal)
public class LTWXShareHelper {

    /**
     * Id echoed back in every share result so Lua can match it to its request; it is set only
     * through setUuid.
     */
    public String uuid;

    /**
     * Each new instance registers with the default EventBus, so onEvent receives DataEvents while
     * it stays registered.
     */
    public LTWXShareHelper (){
        EventBus.getDefault().register(this);
    }

    /**
     * Packs platform "wx", success as 1 or 0, and uuid into the params; whatWatch limits delivery
     * to the Lua side and from marks the event as sent by native code.
     */
    public final void postShareResult (boolean success) {
        HashMap<String, Object> map = new HashMap<>();
        map.put ("platform","wx");
        map.put ("success", success?1:0 );
        map.put ("uuid",uuid);
        GlobalEventManager manager = GlobalEventManager.getInstance();
        GlobalEventManager.Event event = new GlobalEventManager.Event ("SHARE_RESULT_NOTIFICATION");
        event.whatWatch = new String[]{"lua"};
        event.from = "native";
        event.params = map;
        manager.sendEvent(event);
    }


    /**
     * Posts true when the event equals SHARE_WX_SUCCESS and false when it equals SHARE_WX_FAIL or
     * SHARE_WX_CANCEL; any other event posts nothing.
     */
    @Subscribe
    public void onEvent (DataEvent < String> dataEvent) {
        if ( dataEvent. equals ("SHARE_WX_SUCCESS") ) {
            postShareResult (true);
        }
        if ( dataEvent. equals ("SHARE_WX_FAIL") || dataEvent. equals ("SHARE_WX_CANCEL") ) {
            postShareResult (false);
        }
    }

    @LuaBridge
    public void openWxApp (){
        WeChatShareHelper provider = WeChatShareHelper. getInstance ();
        if (provider. api. isWXAppInstalled ()) {
            provider. api. openWXApp ();
        }else{
            // Without WeChat installed nothing opens and the user only sees a toast.
            ToastShower.showSafely("您需要安装微信客户端");
        }
    }

    /**
     * Returns the installed flag and shows a toast each time it is false, so a plain check also
     * informs the user.
     */
    @LuaBridge
    public boolean installed (){
        WeChatShareHelper provider = WeChatShareHelper. getInstance ();
        boolean installed = provider. api. isWXAppInstalled ();
        if (!installed) {
            ToastShower.showSafely("您还未安装微信");
        }
        return installed;
    }


    @LuaBridge
    public void setUuid (String uuid ){
        this.uuid = uuid;
    }

    @LuaBridge
    public void shareWeb (Map map){
    }

    @LuaBridge
    public void shareImage (Map args){
        if (args == null ) {
            return;
        }
        // Only a non-empty String imageUrl is shared. Anything else returns silently, with no
        // result event.
        Object uri = args.get ("imageUrl");
        if (uri instanceof String) {
            if (!TextUtils.isEmpty((String) uri)) {
                Object isSession = args.get ("isSession");
                ActivityLifecycleTracker.ActivityRecord record;
                Activity activity;
                // The foreground activity comes from ActivityLifecycleTracker's current key. With no
                // current record the share is dropped.
                if (ActivityLifecycleTracker.currentActivityKey != null
                        && (record = ActivityLifecycleTracker.activityRecords.get (ActivityLifecycleTracker.currentActivityKey)) != null) {
                    activity = record.activity;
                } else {
                    activity = null;
                }
                if (activity == null) {
                    return;
                }
                // isSession must be an Integer. 1 shares to a chat session and any other integer
                // shares to the timeline (the app's WeChat image share: 1 chat, 2 moments). A value
                // of another type, such as a Double, shares nothing.
                if (isSession instanceof Integer) {
                    // Only the image uri carries data; every other ShareWeb field is a fixed empty
                    // or default value.
                    ShareWeb web = new ShareWeb("", "", "", "", 0f, 1, 0, "", "", false, null, true, "", null,
                            (String) uri, false, null, false, false, false);
                    ShareUtilKt.shareToWechat (activity, (int) isSession == 1 ? 1 : 2, web);
                }
            }
        }

    }

}
