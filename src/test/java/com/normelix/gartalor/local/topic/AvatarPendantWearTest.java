/*
 * Checks pendant wearing against the test server. claimSnowCrown signs in, adds frames 7 and 8 to
 * the server store and claims frame 8 through FeedApi. One test wears that frame through the UI,
 * going from ProfileEditActivity's pendant row to AvatarPendantActivity's wear button, then polls
 * DecoratorApi until a listed frame is selected. The other test selects the frame through the API
 * first and checks which list row carries the preview background.
 */
package com.normelix.gartalor.local.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import api.DecoratorApi;
import api.FeedApi;

import app.net.GartalorApi;

import com.normelix.gartalor.R;
import com.normelix.gartalor.local.profile.edit.ProfileEditActivity;
import com.normelix.gartalor.ui.profile.avatar.data.AvatarFrame;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/** Avatar pendants: a pendant tapped in the list and worn with the button is the one the server keeps. */
@RunWith(RobolectricTestRunner.class)
public class AvatarPendantWearTest extends ServerTest {
    /** Signs in as the given phone, lists two frames (Maple leaf 7, Snow crown 8) and claims Snow crown; returns its id map. */
    private Map<String, String> claimSnowCrown(String phone) throws Exception {
        AppSignIn.signIn(server, phone);
        // Icon URLs point at the test server's file path, so the list loads them from that same
        // server.
        server.store().addAvatarFrame(7, "Maple leaf", server.baseUrl() + "/file/maple.png");
        server.store().addAvatarFrame(8, "Snow crown", server.baseUrl() + "/file/crown.png");
        Map<String, String> claim = new HashMap<>();
        claim.put("id", "8");
        // Claiming makes frame 8 one the user owns; the returned map is later reused as the
        // selectDecorator body.
        GartalorApi.createService(FeedApi.class).claimDecorator(claim).execute();
        return claim;
    }

    @Test
    public void tappedPendantIsWornOnTheServer() throws Exception {
        claimSnowCrown("13800000231");

        ProfileEditActivity edit = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        // The pendant row is tapped only after the profile has loaded, polled up to 100 times at
        // 100 ms each.
        for (int i = 0; i < 100 && edit.getProfileBean() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Screens.clearStarted();
        edit.findViewById(R.id.pendant_layout).performClick();
        Intent started = Screens.waitForStart();
        AvatarPendantActivity pendants = Robolectric.buildActivity(AvatarPendantActivity.class, started).setup().get();
        View name = Screens.waitForText(pendants, "Snow crown");
        assertNotNull(name);
        ((View) name.getParent()).performClick();
        TextView wear = pendants.findViewById(R.id.finish_btn);
        assertEquals(pendants.getString(R.string.str_wear_immediately), wear.getText().toString());
        wear.performClick();

        // worn stays 0 until a frame on page index 0 reports selected; the inner loop keeps the id
        // of the last selected frame, so with frame 8 worn it ends at 8.
        int worn = 0;
        for (int i = 0; i < 100 && worn == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            Map<String, String> page = new HashMap<>();
            page.put("index", "0");
            List<AvatarFrame> frames = GartalorApi.createService(DecoratorApi.class).listDecorators(new HashMap<>(page))
                    .execute().body().data().getLists();
            for (AvatarFrame f : frames) {
                worn = f.getSelected() ? f.getId() : worn;
            }
        }
        assertEquals(8, worn);
        // After the server shows frame 8 worn, a short idle lets the button switch to the remove
        // label; the name must still be laid out with a width.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(pendants.getString(R.string.str_remove_pendant), wear.getText().toString());
        assertTrue(name.getWidth() > 0);
    }

    @Test
    public void wornPendantHasThePreviewBorderNotTheFirstOne() throws Exception {
        Map<String, String> pick = claimSnowCrown("13800000232");
        // Selecting through the API before the activity opens means the list's first load already
        // has frame 8 worn.
        GartalorApi.createService(DecoratorApi.class).selectDecorator(new HashMap<>(pick)).execute();

        AvatarPendantActivity pendants = Robolectric.buildActivity(AvatarPendantActivity.class).setup().get();
        View worn = Screens.waitForText(pendants, "Snow crown");
        assertNotNull(worn);
        View first = Screens.find(pendants.getWindow().getDecorView(), "Maple leaf");
        // The worn row must carry the item_pendant background and Maple leaf, listed first, must
        // not, so the border follows the selected frame rather than the first position.
        assertNotNull(((View) worn.getParent()).findViewById(R.id.item_pendant).getBackground());
        assertNull(((View) first.getParent()).findViewById(R.id.item_pendant).getBackground());
    }
}
