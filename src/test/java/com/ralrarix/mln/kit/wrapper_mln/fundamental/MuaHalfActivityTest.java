/*
 * Opens the half-screen Lua page activity from a bundled asset url and checks its registration,
 * its page view, its sliding panel and how it finishes. The activity is the HalfPageRegistry
 * listener while it is alive and leaves the field null once destroyed. The drag helper feeds
 * synthetic touch sequences to the panel and idles long enough for whatever the panel schedules on
 * release to run.
 */
package com.ralrarix.mln.kit.wrapper_mln.fundamental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.core.common.base.page.half.HalfPageRegistry;

import com.ralrarix.mln.kit.wrapper_fundamental.view.BaseScrollSwitchView.SlideStatus;
import com.ralrarix.mln.kit.wrapper_fundamental.view.SimpleScrollSwitchView;
import com.ralrarix.mln.kit.wrapper_mln.ud.LTHalfAcManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The half-screen Lua page shows its page in the sliding panel and closes when its Lua bridge asks. */
@RunWith(RobolectricTestRunner.class)
public class MuaHalfActivityTest {
    @Test
    public void showsThePageAndClosesFromTheLuaBridge() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MuaHalfActivity.class)
                .putExtra("LUA_URL", "file://android_asset/half/index.lua");
        ActivityController<MuaHalfActivity> controller = Robolectric.buildActivity(MuaHalfActivity.class, intent).setup();
        MuaHalfActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // After setup and one looper idle, the activity is the registered half-page listener.
        assertSame(activity, HalfPageRegistry.listener);
        FrameLayout page = (FrameLayout) activity.contentLayout.getChildAt(0);
        // The page view's tag ends with the asset path given in LUA_URL.
        assertTrue(String.valueOf(page.getTag()).endsWith("half/index.lua"));

        LTHalfAcManager.closeHalfLuaViewController();
        assertTrue(activity.isFinishing());
        // Destroying the activity is what the registry check follows; finishing alone is not
        // checked for that.
        controller.destroy();
        assertNull(HalfPageRegistry.listener);
    }

    /** The panel shows once laid out, springs back from a short drag and slides shut from a long one. */
    @Test
    public void thePanelShowsAndSlidesShutUnderTheFinger() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MuaHalfActivity.class)
                .putExtra("LUA_URL", "file://android_asset/half/index.lua");
        MuaHalfActivity activity = Robolectric.buildActivity(MuaHalfActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SimpleScrollSwitchView panel = activity.switchView;
        assertEquals(View.VISIBLE, panel.getVisibility());
        View sheet = panel.getChildAt(0);
        // Drags start 10 px below the panel's top height. The range is the distance from there to
        // the panel's bottom, which the closed-state check below treats as the sheet's full
        // travel.
        int top = panel.getTopHeight() + 10;
        int range = panel.getHeight() - panel.getTopHeight();
        assertTrue(range > 0);

        // An upward drag, from 100 px lower back to the start, leaves the open sheet where it is.
        drag(panel, top + 100, top);
        assertEquals("an upward drag of the open panel moves nothing", 0f, sheet.getTranslationY(), 0f);
        // With a range of 800, for example, a 200 px pull springs back open, while the 600 px pull
        // below slides the sheet the full 800 and finishes the activity.
        drag(panel, top, top + range / 4);
        assertEquals(SlideStatus.OPEN, panel.getCurrentStatus());
        assertEquals(0f, sheet.getTranslationY(), 0f);
        assertFalse(activity.isFinishing());
        drag(panel, top, top + range * 3 / 4);
        assertEquals(SlideStatus.CLOSE, panel.getCurrentStatus());
        // Closed means translated by the whole range, within one pixel.
        assertEquals(range, sheet.getTranslationY(), 1f);
        assertTrue("the page closes once its panel has slid shut", activity.isFinishing());
    }

    /** A page url whose gotoType is a word, not a number, still opens its page. */
    @Test
    public void aPageUrlWithAWordForItsGotoTypeStillOpens() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MuaHalfActivity.class)
                .putExtra("LUA_URL", "file://android_asset/half/index.lua?gotoType=half");
        MuaHalfActivity activity = Robolectric.buildActivity(MuaHalfActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.switchView.getVisibility());
    }

    /**
     * Sends a down at fromY, moves to the midpoint at 300 ms and to toY at 600 ms, and lifts at
     * 1200 ms, all at x = 100. It then idles one second so the panel's release handling runs
     * before the caller asserts.
     */
    private static void drag(View view, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, 100, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
