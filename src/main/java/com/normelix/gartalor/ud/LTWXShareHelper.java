package com.normelix.gartalor.ud;

import android.app.Activity;

import app.common.core.ActivityTracker;
import app.common.core.bridge.SessionShareCallback;
import app.common.core.bridge.TimelineShareCallback;
import app.common.core.wechat.WXApiHolder;
import app.common.core.wechat.WXShareManager;

import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;
import com.ralrarix.mln.kit.wrapper_fundamental.GlobalEventManager;
import com.ralrarix.mln.kit.wrapper_fundamental.eventbus.DataEvent;

import e.a.b.h_2;
import e.a.b.m.b;

import java.util.HashMap;
import java.util.Map;

import o.a.a.c;

/**
 * Lua-facing bridge for WeChat sharing. Share results go back to Lua as a
 * SHARE_RESULT_NOTIFICATION event that carries the uuid set from Lua.
 */
@LuaClass(gcByLua = false)
@MLN(type = MLN. Type. Normal)
public class LTWXShareHelper {

    public WXShareManager shareHelper = new WXShareManager(true);
    public String uuid;

    public LTWXShareHelper (){
        c. b().i (this);
    }

    /**
     * Success is sent as 1 or 0, not a boolean. uuid is whatever setUuid last stored and may be
     * null; it is what lets Lua match a result to its request.
     */
    public final void postShareResult (boolean success) {
        HashMap<String, Object> map = new HashMap<>();
        map.put ("platform","wx");
        map.put ("success", success?1:0 );
        map.put ("uuid",uuid);
        GlobalEventManager manager = GlobalEventManager.getInstance();
        GlobalEventManager.Event event = new GlobalEventManager.Event ("SHARE_RESULT_NOTIFICATION");
        // The event is addressed to the Lua side and marked as coming from native.
        event.whatWatch = new String[]{"lua"};
        event.from = "native";
        event.params = map;
        manager.sendEvent(event);
    }


    /**
     * Success maps to one result and fail or cancel to the other. Any other event posts nothing.
     */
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
        WXApiHolder provider = WXApiHolder. getInstance ();
        if (provider. api. isWXAppInstalled ()) {
            provider. api. openWXApp ();
        }else{
            b. c ("您需要安装微信客户端",0);
        }
    }

    @LuaBridge
    public boolean installed (){
        WXApiHolder provider = WXApiHolder. getInstance ();
        boolean installed = provider. api. isWXAppInstalled ();
        if (!installed) {
            b.c ("您还未安装微信",0);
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
        // Only a String imageUrl that passes h_2.e is shared. Anything else returns silently, with
        // no result event.
        Object uri = args.get ("imageUrl");
        if (uri instanceof String) {
            if (h_2.e ((String)uri)) {
                Object isSession = args.get ("isSession");
                ActivityTracker.Record record;
                Activity activity;
                // The foreground activity comes from ActivityTracker's current key. With no
                // current record the share is dropped.
                if (ActivityTracker.currentKey != null
                        && (record = ActivityTracker.records.get (ActivityTracker.currentKey)) != null) {
                    activity = record.activity;
                } else {
                    activity = null;
                }
                if (activity == null) {
                    return;
                }
                // isSession must be an Integer. 1 shares to a chat session and any other integer
                // shares to the timeline. A value of another type, such as a Double, shares
                // nothing.
                if (isSession instanceof Integer) {
                    if ((int)isSession == 1) {
                        shareHelper.shareImage (activity, (String)uri, false, SessionShareCallback. INSTANCE);
                    } else {
                        shareHelper.shareImage (activity, (String)uri, false, TimelineShareCallback. INSTANCE);
                    }
                }
            }
        }

    }

}
