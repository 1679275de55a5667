/*
 * Checks that opening MainActivity offers the reconnect dialog only when the signed-in account has
 * a started show. The dialog is read from the RoomLiveManager singleton, which
 * waitForReconnectDialog polls. A room is first only prepared, then started, and a fresh
 * MainActivity is set up after each step.
 */
package com.normelix.gartalor.local.feed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import api.RoomApi;

import app.live.callback.RoomLiveManager;
import app.net.GartalorApi;

import com.normelix.gartalor.MainActivity;
import com.normelix.gartalor.dialog.CommonHintDialog;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.AppSignIn;
import server.ServerTest;

/** Home load: "直播异常中断" is offered for the user's running show, and not to a user without one. */
@RunWith(RobolectricTestRunner.class)
public class StarRoomCheckTest extends ServerTest {
    /**
     * Tries up to 30 times at 100 ms, about three seconds, and returns null if no dialog has been
     * stored.
     */
    private static CommonHintDialog waitForReconnectDialog() throws InterruptedException {
        for (int i = 0; i < 30 && RoomLiveManager.INSTANCE.getReconnectDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return RoomLiveManager.INSTANCE.getReconnectDialog();
    }

    @Test
    public void homeOffersToRecoverOnlyARunningShow() throws Exception {
        AppSignIn.signIn(server, "13800000261");
        // A prepared room (the settings make one) whose show is not running is not offered either.
        GartalorApi.createService(RoomApi.class).prepareRoom(new HashMap<>()).execute();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(waitForReconnectDialog());
        // Nor is "no running show" toasted.
        assertNull(ShadowToast.getTextOfLatestToast());

        Map<String, String> show = new HashMap<>();
        show.put("roomTitle", "晚安电台");
        show.put("showType", "0");
        GartalorApi.createService(RoomApi.class).startRoom(show).execute();
        Robolectric.buildActivity(MainActivity.class).setup();
        CommonHintDialog recover = waitForReconnectDialog();
        assertTrue(recover.isShowing());
        // The singleton keeps the dialog after this activity is gone, so the dialog is dismissed
        // and the field is cleared here.
        recover.dismiss();
        RoomLiveManager.INSTANCE.setReconnectDialog(null);
    }
}
