/*
 * Hosts a Lua page in a LuaActivity and builds the Navigator bridge on that page's state. It calls
 * gotoAndCloseSelf with a JSON goto that names the main-tab page and a userCenter type. After the
 * main looper runs, the host must be finishing and MainActivity must be started with tab index 3.
 */
package com.normelix.gartalor.ud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.lua.host.LuaActivity;

import com.normelix.gartalor.MainActivity;

import com.talvetra.mls.LuaPage;
import holder.ActivityHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaNumber;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaValue;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Lua Navigator: a page's goto closes the page and opens the screen that the goto names. */
@RunWith(RobolectricTestRunner.class)
public class SINavigatorExtendsTest {
    @Test
    public void gotoAndCloseSelfOpensTheNamedTabAndClosesThePage() {
        LuaActivity host = Robolectric.buildActivity(LuaActivity.class).setup().get();
        Globals page = Globals.createLState();
        // Both the state's userdata and its page object point at the host activity, which is how
        // the bridge reaches the activity to finish it and start the next screen.
        page.setJavaUserdata(new ActivityHolder(host));
        page.n = new LuaPage(host, "file:///lua/Setting.lua");
        SINavigatorExtends_udwrapper navigator = new SINavigatorExtends_udwrapper(page.getL_State(), new LuaValue[0]);

        navigator.gotoAndCloseSelf(new LuaValue[]{
                LuaString.valueOf("{\"goto\":{\"pageName\":\"goto_main_tab\",\"param\":\"{\\\"type\\\":\\\"userCenter\\\"}\"}}"),
                LuaValue.Nil(), LuaNumber.valueOf(0)});
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(host.isFinishing());
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The userCenter type must map to tab index 3, and the default of -1 makes a missing extra
        // fail the check.
        assertEquals(3, opened.getIntExtra(MainActivity.KEY_TAB_INDEX, -1));
    }
}
