/*
 * Seeds covers in the server store and opens the profile edit screen's background sheet. The test
 * taps a cover and then the confirm text, and reads the saved cover back. openCoverSheet waits for
 * the edit screen's profile before tapping the background row and then waits for the sheet.
 * savedCoverId polls until the server reports a cover.
 */
package com.normelix.gartalor.local.profile.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import api.ProfileApi;

import app.net.GartalorApi;

import com.normelix.gartalor.R;
import com.normelix.gartalor.local.bean.ProfileSimpleBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.AppSignIn;
import server.ServerTest;

/** Profile background: picking a cover in the edit screen's background sheet saves it on the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileBackgroundTest extends ServerTest {
    /** Signs in, opens the profile edit screen and its background sheet. */
    private Dialog openCoverSheet(String phone) throws Exception {
        AppSignIn.signIn(server, phone);
        ProfileEditActivity edit = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        // Polls up to 100 times at 100 ms, draining the looper, until the edit screen has its
        // profile; only then is the background row tapped.
        for (int i = 0; i < 100 && edit.getProfileBean() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        edit.findViewById(R.id.profile_edit_bg_layout).performClick();
        Dialog sheet = null;
        // Polls the latest dialog until it is a ProfileEditBgDialog. If none appears in about 10
        // s, the last dialog seen, possibly null or another kind, is returned.
        for (int i = 0; i < 100 && !(sheet instanceof ProfileEditBgDialog); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            sheet = ShadowDialog.getLatestDialog();
        }
        return sheet;
    }

    /** The cover that the server holds for the signed-in user, once it has one. */
    private static String savedCoverId() throws Exception {
        ProfileSimpleBean simple = null;
        // Polls until the simple profile has a cover. On timeout getCover() is null here, and the
        // call below throws, failing the test.
        for (int i = 0; i < 100 && (simple == null || simple.getCover() == null); i++) {
            Thread.sleep(100);
            simple = GartalorApi.createService(ProfileApi.class).getSimpleProfile().execute().body().data();
        }
        return simple.getCover().getId();
    }

    @Test
    public void pickedCoverIsSavedAsTheUsersBackground() throws Exception {
        server.store().addCover("c7", "Dunes", "dunes.jpg");
        Dialog sheet = openCoverSheet("13800000111");
        RecyclerView covers = sheet.findViewById(R.id.recyclerView);
        // With a single cover seeded, the first laid-out row is c7.
        covers.getChildAt(0).findViewById(R.id.bg_image).performClick();
        sheet.findViewById(R.id.text_confirm).performClick();
        // Confirming must close the sheet before the save is checked.
        assertTrue(!sheet.isShowing());

        assertEquals("c7", savedCoverId());
    }

    /** With more covers than the sheet lays out, picking one still saves it. */
    @Test
    public void pickingACoverAmongManySavesIt() throws Exception {
        // Adds twelve covers, c0 to c11, in order. The test then expects the sheet's row 1 to
        // stand for c1.
        for (int i = 0; i < 12; i++) {
            server.store().addCover("c" + i, "Cover " + i, "cover" + i + ".jpg");
        }
        Dialog sheet = openCoverSheet("13800000112");
        RecyclerView covers = sheet.findViewById(R.id.recyclerView);
        // Fewer than 12 children means the list lays out only part of the covers, which is the
        // case this test covers.
        assertTrue(covers.getChildCount() > 0 && covers.getChildCount() < 12);
        covers.getChildAt(1).findViewById(R.id.bg_image).performClick();
        sheet.findViewById(R.id.text_confirm).performClick();

        assertEquals("c1", savedCoverId());
    }
}
