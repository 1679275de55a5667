package com.normelix.gartalor;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.normelix.gartalor.local.feed.HomeFeedFragment;
import com.normelix.gartalor.welcome.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.deeplink.FeedDetailRouter;
import app.deeplink.ModuleRouter;

/** The app's start: its Application, the launcher and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void applicationRegistersTheLinkRoutes() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MuaApplication);
        assertTrue(ModuleRouter.INSTANCE.getRoutes().get("feedDetail") instanceof FeedDetailRouter);
    }

    @Test
    public void launcherStopsABuildThatIsNotSignedAsTheOfficialOne() {
        // The test build is unsigned, so the signature check ends the start at the splash.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void mainScreenOpensOnTheHomeFeedTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(main.tabs.get(0).fragment, main.currentFragment);
        assertTrue(main.currentFragment instanceof HomeFeedFragment);
    }
}
