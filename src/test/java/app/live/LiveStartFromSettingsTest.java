/*
 * Signs a user in, grants camera and microphone, opens the settings screen and waits until the
 * room manager reports prepared. It then finds the go-live row by its text, clicks the nearest
 * ancestor with a click listener and checks that the live start screen opens. The prepared flag
 * lives in a shared singleton, so the @After resets it for later tests.
 */
package app.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.live.callback.RoomLiveManager;

import com.normelix.gartalor.R;
import com.normelix.gartalor.live.LiveEnterActivity;
import com.normelix.gartalor.local.setting.SettingActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/** Starting a live show: the room-prepare answer shows the settings' go-live row, which opens the start screen. */
@RunWith(RobolectricTestRunner.class)
public class LiveStartFromSettingsTest extends ServerTest {
    @After
    public void forgetPrepared() {
        RoomLiveManager.INSTANCE.setPrepared(false);
    }

    @Test
    public void preparedRoomShowsTheGoLiveRowThatOpensTheStartScreen() throws Exception {
        AppSignIn.signIn(server, "13800000236");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Runs 600 ms of delayed main-thread work before the settings screen is built.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // Polling gives the prepared flag up to about ten seconds, running main-thread work
        // between checks.
        for (int i = 0; i < 100 && !RoomLiveManager.INSTANCE.isPrepared(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        RecyclerView list = settings.findViewById(R.id.list_setting);
        // Scrolling to the last position lets the RecyclerView bind the rows at the end of the
        // list, where the go-live row is found.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        View row = Screens.waitForText(settings, "开直播");
        assertNotNull("the go-live row shows once the room is prepared", row);
        // The view holding the text may not carry the click listener itself, so the walk climbs
        // parents until one does.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        // Earlier starts are cleared so the next started intent can only come from the click.
        Screens.clearStarted();
        row.performClick();
        Intent started = Screens.waitForStart();
        assertNotNull(started);
        assertEquals(LiveEnterActivity.class.getName(), started.getComponent().getClassName());
    }
}
