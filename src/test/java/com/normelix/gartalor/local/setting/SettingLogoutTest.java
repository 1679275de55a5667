package com.normelix.gartalor.local.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.login.UserSession;

import appasm.AppAsmContext;

import com.normelix.gartalor.welcome.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/** Settings (issue 4): confirming the log-out ends the session and opens the start screen again. */
@RunWith(RobolectricTestRunner.class)
public class SettingLogoutTest extends ServerTest {
    @Test
    public void confirmedLogoutClearsTheSession() throws Exception {
        AppSignIn.signIn(server, "13800000051");
        // Signed in after the Application started: start its modules as a signed-in start does (they hold the activity list log-out reads).
        AppAsmContext.start();
        assertFalse(UserSession.getSessionId().isEmpty());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        settings.showLogoutDialog();
        settings.getHintDialog().getPositiveView().performClick();
        for (int i = 0; i < 100 && !UserSession.getSessionId().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(UserSession.getSessionId().isEmpty());
        assertEquals(SplashActivity.class.getName(), Screens.waitForStart().getComponent().getClassName());
    }
}
