/*
 * Exercises the avatar wall against the test server's avatar store. Each test seeds avatars for a
 * signed-in user with server.store().addAvatar, opens AvatarEditeActivity and waits for its data.
 * The order the wall saves back is then read with avatarGuids. The cases cover reordering and
 * changing an avatar's picture, leaving before the data arrives, a reshoot the server refuses, and
 * deleting a picture through the detail screen's confirm dialog.
 */
package com.normelix.gartalor.ui.profile.avatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import api.ProfileApi;

import app.net.GartalorApi;

import com.normelix.gartalor.R;
import com.normelix.gartalor.imagebroswer.AvatarEditeDetailActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/** The avatar wall lists the user's avatars, opens a group's pictures, and saves the order on leaving. */
@RunWith(RobolectricTestRunner.class)
public class AvatarEditeActivityTest extends ServerTest {
    @Test
    public void wallListsOpensAndSavesTheOrder() throws Exception {
        String userId = AppSignIn.signIn(server, "13800000071").getUserId();
        // Two avatars are seeded with picture GUIDs and a third with none; the one with none
        // appears as an empty string in the saved order checked at the end.
        server.store().addAvatar(userId, 3, "cartoon", "aaaa1111", "aaaa2222");
        server.store().addAvatar(userId, 2, "oil", "bbbb1111");
        server.store().addAvatar(userId, 0, "sketch");
        ActivityController<AvatarEditeActivity> controller = Robolectric.buildActivity(AvatarEditeActivity.class).setup();
        AvatarEditeActivity wall = controller.get();
        RecyclerView pics = wall.findViewById(R.id.recyclerview_pics);

        assertNotNull(Screens.waitForText(wall, "未通过"));
        assertNotNull(Screens.waitForText(wall, "待上传"));
        // The width check below needs the first item to be over one and a half normal cells wide:
        // with 100 px cells, a two-cell item of about 200 px passes the 150 px bar and a one-cell
        // item does not.
        assertEquals(3, pics.getChildCount());
        // The first avatar takes two by two cells of the three-column grid.
        assertTrue(pics.getChildAt(0).getWidth() > pics.getChildAt(1).getWidth() * 3 / 2);

        // A drag step puts the not-passed avatar first.
        wall.adapter.onMove(pics, pics.findViewHolderForAdapterPosition(1), pics.findViewHolderForAdapterPosition(0));
        shadowOf(Looper.getMainLooper()).idle();

        Screens.clearStarted();
        // After the move, position 1 holds the avatar seeded first, with two pictures, so the
        // detail screen must list two and be marked deletable with ImageDetail_KEY_CAN_DEL set to
        // 1.
        pics.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = Screens.waitForStart();
        assertEquals(AvatarEditeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("ImageDetail_KEY_CAN_DEL", 0));
        AvatarEditeDetailActivity pictures = Robolectric.buildActivity(AvatarEditeDetailActivity.class, detail).setup().get();
        assertEquals(2, pictures.imageList.size());
        assertEquals("aaaa2222", pictures.getStyleDetails().get(1).getAvatarGuid());
        // The detail screen's change button makes the avatar's next picture the shown one; the saved order carries it.
        pictures.findViewById(R.id.view_reset).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Pausing, stopping and destroying the wall is the leaving that saves. The loop then polls
        // the store up to 100 times at 100 ms until the moved avatar is first, the changed one
        // carries its second picture, and the empty one is last.
        controller.pause().stop().destroy();
        List<String> saved = null;
        for (int i = 0; i < 100 && !Arrays.asList("bbbb1111", "aaaa2222", "").equals(saved); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            saved = server.store().avatarGuids(userId);
        }
        assertEquals(Arrays.asList("bbbb1111", "aaaa2222", ""), saved);
    }

    /** Leaving the wall before its avatars came keeps the order saved since, not the one of an earlier visit. */
    @Test
    public void leavingBeforeTheAvatarsCameKeepsTheSavedOrder() throws Exception {
        String userId = AppSignIn.signIn(server, "13800000074").getUserId();
        server.store().addAvatar(userId, 3, "cartoon", "eeee1111");
        server.store().addAvatar(userId, 3, "oil", "ffff1111");
        AvatarEditeActivity wall = Robolectric.buildActivity(AvatarEditeActivity.class).setup().get();
        // Waits up to about 10 s for the back view to become enabled, which the test takes as the
        // sign that the wall has loaded.
        for (int i = 0; i < 100 && !wall.findViewById(R.id.view_back).isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // The other order is saved elsewhere; the wall is opened again and left before its avatars come.
        GartalorApi.createService(ProfileApi.class).uploadPhotos(Collections.singletonMap("photos", "ffff1111,eeee1111")).execute();
        // This second wall runs its whole lifecycle without idling the looper, so it is destroyed
        // before its avatar request can answer; the idle time after it lets any save it makes
        // reach the server.
        Robolectric.buildActivity(AvatarEditeActivity.class).create().start().resume().pause().stop().destroy();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // The order uploaded through ProfileApi must still stand, proving the second wall did not
        // save the order the first one had loaded.
        assertEquals(Arrays.asList("ffff1111", "eeee1111"), server.store().avatarGuids(userId));
    }

    @Test
    public void reshootShowsTheServersReasonWhenNotAllowed() throws Exception {
        String userId = AppSignIn.signIn(server, "13800000072").getUserId();
        server.store().addAvatar(userId, 3, "cartoon", "cccc1111");
        // The store is told that reshoot is not allowed and given the reason text, which the toast
        // must repeat word for word.
        server.store().setAvatarReShoot(userId, false, "今天的重拍次数已用完");
        AvatarEditeActivity wall = Robolectric.buildActivity(AvatarEditeActivity.class).setup().get();
        for (int i = 0; i < 100 && !wall.findViewById(R.id.view_back).isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }

        wall.findViewById(R.id.view_reset_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("今天的重拍次数已用完", ShadowToast.getTextOfLatestToast());
        assertFalse(wall.getNeedRefresh());
    }

    @Test
    public void deleteConfirmIsACardAndConfirmDeletes() throws Exception {
        String userId = AppSignIn.signIn(server, "13800000073").getUserId();
        server.store().addAvatar(userId, 3, "cartoon", "dddd1111", "dddd2222");
        server.store().addAvatar(userId, 0, "sketch");
        AvatarEditeActivity wall = Robolectric.buildActivity(AvatarEditeActivity.class).setup().get();
        assertNotNull(Screens.waitForText(wall, "待上传"));
        Screens.clearStarted();
        ((RecyclerView) wall.findViewById(R.id.recyclerview_pics)).getChildAt(0).performClick();
        AvatarEditeDetailActivity pictures = Robolectric.buildActivity(AvatarEditeDetailActivity.class, Screens.waitForStart()).setup().get();

        // The first pass dismisses the dialog with the negative button; the second opens it again
        // and confirms with the positive button.
        for (int which : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            pictures.findViewById(R.id.view_save).performClick();
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            // The message stands on the window's card, not straight on the dimmed picture.
            assertNotEquals(PixelFormat.TRANSPARENT, confirm.getWindow().getDecorView().getBackground().getOpacity());
            // This check runs before each click, so the second pass also proves that the cancel in
            // the first deleted nothing.
            assertEquals(Arrays.asList("dddd1111", ""), server.store().avatarGuids(userId));
            confirm.getButton(which).performClick();
        }
        for (int i = 0; i < 100 && !Arrays.asList("dddd2222", "").equals(server.store().avatarGuids(userId)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(Arrays.asList("dddd2222", ""), server.store().avatarGuids(userId));
    }
}
