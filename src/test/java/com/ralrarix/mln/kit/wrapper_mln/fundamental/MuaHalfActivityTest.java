package com.ralrarix.mln.kit.wrapper_mln.fundamental;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import app.core.common.base.page.half.HalfPageRegistry;

import com.ralrarix.mln.kit.wrapper_mln.ud.LTHalfAcManager;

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
        assertSame(activity, HalfPageRegistry.listener);
        FrameLayout page = (FrameLayout) activity.contentLayout.getChildAt(0);
        assertTrue(String.valueOf(page.getTag()).endsWith("half/index.lua"));

        LTHalfAcManager.closeHalfLuaViewController();
        assertTrue(activity.isFinishing());
        controller.destroy();
        assertNull(HalfPageRegistry.listener);
    }
}
