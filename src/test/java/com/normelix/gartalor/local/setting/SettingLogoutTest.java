package com.normelix.gartalor.local.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.login.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppSignIn;
import server.ServerTest;

/** Settings (issue 4): confirming the log-out ends the session. */
@RunWith(RobolectricTestRunner.class)
public class SettingLogoutTest extends ServerTest {
    @Test
    public void confirmedLogoutClearsTheSession() throws Exception {
        AppSignIn.signIn(server, "13800000051");
        assertFalse(UserSession.getSessionId().isEmpty());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        settings.showLogoutDialog();
        settings.getHintDialog().getPositiveView().performClick();
        for (int i = 0; i < 100 && !UserSession.getSessionId().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(UserSession.getSessionId().isEmpty());
    }
}
