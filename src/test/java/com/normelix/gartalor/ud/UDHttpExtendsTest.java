package com.normelix.gartalor.ud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talvetra.mls.fun.ud.UDMap;

import holder.ActivityHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaValue;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ServerTest;

/** The Lua Http userdata: a page's post reaches the server and the page's callback gets the answer. */
@RunWith(RobolectricTestRunner.class)
public class UDHttpExtendsTest extends ServerTest {
    /** A Lua page whose userdata converts Java maps, as the app's pages do. */
    private static Globals newPage() {
        Globals page = Globals.createLState();
        ActivityHolder holder = new ActivityHolder(RuntimeEnvironment.getApplication());
        holder.typeConverter.registerWrapper(Map.class, (g, o) -> new UDMap(g, (Map) o));
        page.setJavaUserdata(holder);
        return page;
    }

    /** Waits up to 5 s for the page's callback, running the main looper meanwhile. */
    private static void awaitAnswer(List<LuaValue[]> answers) throws InterruptedException {
        for (int i = 0; i < 50 && answers.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void postReachesTheServerAndTheCallbackGetsTheAnswer() throws Exception {
        Globals page = newPage();
        List<LuaValue[]> answers = new ArrayList<>();
        LuaFunction callback = new LuaFunction(page, args -> {
            answers.add(args);
            return null;
        });
        Map<String, Object> params = new HashMap<>();
        params.put("event", "lua-open");
        params.put("count", 3);

        UDHttpExtends_udwrapper http = new UDHttpExtends_udwrapper(page.getL_State(), new LuaValue[0]);
        http.post(new LuaValue[]{LuaString.valueOf(server.baseUrl() + "/gartalor/log/debugTrace"),
                new UDMap(page, params), callback});
        awaitAnswer(answers);

        // The app's own reports reach the same store; the page's post is the one with its event.
        Map<String, Object> stored = server.store().receivedLogs().stream()
                .filter(log -> "lua-open".equals(log.get("event"))).findFirst().orElseThrow(AssertionError::new);
        assertEquals("debugTrace", stored.get("kind"));
        assertEquals("3", stored.get("count"));
        assertEquals(1, answers.size());
        assertTrue(answers.get(0)[0].toBoolean());
        Map answer = (Map) answers.get(0)[1].toUserdata().getJavaUserdata();
        assertEquals(0.0, answer.get("errcode"));
    }

    @Test
    public void aDownloadThatFailsReachesTheCallbackAsAFailure() throws Exception {
        Globals page = newPage();
        List<LuaValue[]> answers = new ArrayList<>();
        LuaFunction callback = new LuaFunction(page, args -> {
            answers.add(args);
            return null;
        });

        UDHttpExtends_udwrapper http = new UDHttpExtends_udwrapper(page.getL_State(), new LuaValue[0]);
        http.download(new LuaValue[]{LuaString.valueOf(server.baseUrl() + "/no/such/file.zip"),
                new UDMap(page, new HashMap<>()), callback});
        awaitAnswer(answers);

        // The server has no such file: the page hears of the failure, not of a success.
        assertEquals(1, answers.size());
        assertFalse(answers.get(0)[0].toBoolean());
    }
}
