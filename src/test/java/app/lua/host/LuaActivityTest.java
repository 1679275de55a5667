/*
 * Opens the Lua host with a page URL and follows one activity through its life. On create it shows
 * the unsupported-version title and a toast. A result callback under request code 9 fires once and
 * is then removed. Pause clears state bit 64 and resume sets it again. The back key finishes the
 * activity. On destroy the flags are left at 256, the frame is emptied, the container is released
 * and the Lua globals are destroyed.
 */
package app.lua.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetra.mls.LuaPageManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The Lua host shows the "version not supported" page, hands a result to its callback once, and survives its lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class LuaActivityTest {
    @Test
    public void showsUnsupportedPageAndRunsItsLifecycle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LuaActivity.class)
                .putExtra("LUA_URL", "https://example.invalid/page/index.lua");
        ActivityController<LuaActivity> controller = Robolectric.buildActivity(LuaActivity.class, intent).setup();
        LuaActivity activity = controller.get();
        LuaPageManager host = activity.luaHost;
        // The host's frame is the content view's first child, and the title is the first child of
        // the frame's first child, so changing that layout breaks these lookups.
        ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        TextView title = (TextView) ((ViewGroup) frame.getChildAt(0)).getChildAt(0);
        assertEquals("当前版本不支持", title.getText().toString());
        assertEquals("something wrong", ShadowToast.getTextOfLatestToast());

        List<Integer> results = new ArrayList<>();
        host.activityHolder.resultCallbacks.put(9, (resultCode, data) -> results.add(resultCode));
        activity.onActivityResult(9, Activity.RESULT_OK, new Intent());
        // A second result for the same code must not reach the callback, since the first delivery
        // removed it.
        activity.onActivityResult(9, Activity.RESULT_CANCELED, null);
        assertEquals(List.of(Activity.RESULT_OK), results);
        assertNull(host.activityHolder.resultCallbacks.get(9));

        controller.pause();
        // Masking with 64 tests that one bit and ignores the others.
        assertEquals(0, host.stateFlags & 64);
        controller.resume();
        assertEquals(64, host.stateFlags & 64);

        // Back is sent as a down followed by an up, the pair that makes a full key press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());

        controller.pause().stop().destroy();
        // After destroy the whole flag word equals 256, so every other bit, 64 included, is clear.
        assertEquals(256, host.stateFlags);
        assertEquals(0, frame.getChildCount());
        assertNull(host.container);
        assertTrue(host.getGlobals().isDestroyed());
    }
}
