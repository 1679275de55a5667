package com.normelix.gartalor.ud;

import static org.junit.Assert.assertEquals;

import app.login.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaValue;
import org.robolectric.RobolectricTestRunner;

/** The Lua bridge's login: a script that leaves out an argument still logs in with the others. */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {
    @Test
    public void loginWithoutUserIdKeepsTheSession() {
        Globals page = Globals.createLState();
        UserManager_sbwrapper.login(page.getL_State(), new LuaValue[]{LuaValue.Nil(), LuaString.valueOf("s1"), LuaString.valueOf("t1")});
        assertEquals("s1", UserSession.sessionId);
        assertEquals("t1", UserSession.token);
    }
}
