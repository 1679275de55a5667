package com.normelix.gartalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.login.UserSession;

import com.normelix.gartalor.local.login.LoginDispatchActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import runner.Screens;
import server.ServerTest;

/** Signed out: the calls that need a user answer 410001, so the home and the me tab's 重新加载 open the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SignedOutTest extends ServerTest {
    @Test
    public void homeAndMeTabReloadOpenTheLoginScreen() throws Exception {
        // UserSession (an object) keeps an earlier test's session in this JVM; a new install has none.
        UserSession.INSTANCE.setSessionId("");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LoginDispatchActivity.class.getName(), Screens.waitForStart().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        main.findViewById(R.id.tab_layout_profile).performClick();
        View reload = Screens.waitForText(main, "重新加载");
        assertNotNull(reload);
        // The home's calls have all been answered once no login screen opens for a second.
        for (int quiet = 0; quiet < 10; quiet++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            if (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                quiet = 0;
            }
        }
        reload.performClick();
        assertEquals(LoginDispatchActivity.class.getName(), Screens.waitForStart().getComponent().getClassName());
    }
}
