package com.normelix.gartalor;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.normelix.gartalor.dialog.UpdateVersionBottomSheetDialog;

import com.normelix.gartalor.local.feed.HomeFeedFragment;
import com.normelix.gartalor.welcome.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.deeplink.FeedDetailRouter;
import app.deeplink.ModuleRouter;
import prefs.SpUtils;

import server.AppSignIn;
import server.ServerTest;

/** The app's start: its Application, the launcher and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTest {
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

    /** A published version is offered on the main screen in a white sheet whose 取消 and 立即更新 show their words. */
    @Test
    public void newVersionSheetIsACardWithItsButtons() throws Exception {
        AppSignIn.signIn(server, "13800000401");
        server.store().setLatestVersion("2.2.0", "发现新版本", "修复了一些问题", false);
        // Not offered yet today: the settings store outlives a test, and an earlier start's check may have set the day.
        SpUtils.put(0L, "KEY_UPDATE_VERSION_TIME");
        // A start with a signed-in user runs initSDK, which registers the update check.
        ((MuaApplication) RuntimeEnvironment.getApplication()).initSDK();
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog sheet = null;
        for (int i = 0; i < 100 && !(sheet instanceof UpdateVersionBottomSheetDialog); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            sheet = ShadowDialog.getLatestDialog();
        }
        View title = sheet.findViewById(R.id.title);
        assertTrue(((View) title.getParent()).getBackground() != null);
        for (int id : new int[] {R.id.text_cancel, R.id.text_ok}) {
            TextView button = sheet.findViewById(id);
            assertTrue(button.isShown() && button.getText().length() > 0);
        }
        sheet.findViewById(R.id.text_cancel).performClick();
        assertTrue(!sheet.isShowing());
    }
}
