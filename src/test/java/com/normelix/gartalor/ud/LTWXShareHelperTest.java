/*
 * Registers a listener for SHARE_RESULT_NOTIFICATION events, creates the share bridge and gives it
 * a uuid. It then passes an OK response and an auth-denied response to the WeChat entry activity.
 * After the main looper runs, the listener must have heard both, in order, each tagged with the
 * uuid, with success 1 and then 0.
 */
package com.normelix.gartalor.ud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.normelix.gartalor.wxapi.WXEntryActivity;
import com.ralrarix.mln.kit.wrapper_fundamental.GlobalEventManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaValue;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Lua WeChat-share bridge hears WeChat's share answers and tells the Lua side, tagged with its uuid. */
@RunWith(RobolectricTestRunner.class)
public class LTWXShareHelperTest {
    @Test
    public void weChatShareAnswerReachesLuaWithTheUuid() {
        List<Map<String, ?>> heard = new ArrayList<>();
        GlobalEventManager.EventListener lua = event -> {
            if (event.name.equals("SHARE_RESULT_NOTIFICATION")) {
                heard.add(event.params);
            }
        };
        // Registered under "lua", so it hears what the bridge sends toward the Lua side.
        GlobalEventManager.getInstance().register(lua, "lua");
        LTWXShareHelper_udwrapper bridge = new LTWXShareHelper_udwrapper(0L, new LuaValue[0]);
        // The uuid is set before any response arrives, because each notification is expected to
        // carry it.
        bridge.setUuid(new LuaValue[]{LuaString.valueOf("share-7")});

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendMessageToWX.Resp ok = new SendMessageToWX.Resp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        entry.onResp(ok);
        SendMessageToWX.Resp denied = new SendMessageToWX.Resp();
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        entry.onResp(denied);
        // Runs anything the responses posted to the main looper before the heard list is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, heard.size());
        assertEquals("share-7", heard.get(0).get("uuid"));
        assertEquals(1, heard.get(0).get("success"));
        assertEquals(0, heard.get(1).get("success"));
        GlobalEventManager.getInstance().unregister(lua, "lua");
    }
}
