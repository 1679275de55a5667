/*
 * Drives the first fragment of LiveEnterActivity against the test server. Typing a title and
 * pressing start must launch LiveRoomActivity as owner and enter the room, and the server must
 * then report a running show with that title. The second test checks the 25-character cap on the
 * title field, its toast, and that the capped title is what the server stores. Both tests grant
 * camera and audio first and poll RoomLiveManager.isInRoom. The @After method releases that shared
 * object, so the next test starts outside any room.
 */
package com.normelix.gartalor.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import api.FeedApi;
import api.RoomApi;

import app.live.callback.RoomLiveManager;
import app.net.GartalorApi;

import com.normelix.gartalor.live.fragment.BaseLiveEnterFragment;
import com.normelix.gartalor.local.bean.Room;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/** Starting a live show: a title typed on the start screen opens the owner's room, which the server runs. */
@RunWith(RobolectricTestRunner.class)
public class LiveStartShowTest extends ServerTest {
    @After
    public void leaveRoom() {
        // RoomLiveManager is a single object that lasts for the whole JVM, so the room is left
        // here to keep one test's room from reaching the next.
        RoomLiveManager.INSTANCE.releaseRoom();
    }

    @Test
    public void aTypedTitleStartsTheShowAndTheOwnerSeesItsRoom() throws Exception {
        AppSignIn.signIn(server, "13800000251");
        // An earlier show left the room a notice.
        RoomApi rooms = GartalorApi.createService(RoomApi.class);
        Map<String, String> notice = new HashMap<>();
        notice.put("roomTitle", "Earlier");
        // The notice goes to the room id that the start call returns. The same map, which still
        // holds roomTitle, is then sent to saveRoomNotice.
        notice.put("roomId", rooms.startRoom(notice).execute().body().data().getRoomId());
        notice.put("roomNotice", "Be kind to each other");
        rooms.saveRoomNotice(notice).execute();
        // Camera and audio are granted before LiveEnterActivity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // 600 ms of looper time lets delayed work from sign-in run before the start screen is
        // built.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        LiveEnterActivity enter = Robolectric.buildActivity(LiveEnterActivity.class).setup().get();
        // The first fragment is cast to BaseLiveEnterFragment to reach its view binding.
        BaseLiveEnterFragment voice = (BaseLiveEnterFragment) enter.fragments.get(0);
        voice.viewBinding.title.setText("Night owls");
        Screens.clearStarted();
        voice.viewBinding.start.performClick();
        Intent started = Screens.waitForStart();
        assertEquals(LiveRoomActivity.class.getName(), started.getComponent().getClassName());
        // The launch must mark the user as the room's owner.
        assertTrue(started.getBooleanExtra("isRoomOwner", false));

        // The server's start answer arrives before the room's page has made its view.
        ActivityController<LiveRoomActivity> opening = Robolectric.buildActivity(LiveRoomActivity.class, started).create();
        // At most 100 rounds of idling plus a real 100 ms sleep, about 10 s, waiting until
        // RoomLiveManager reports the user inside the room.
        for (int i = 0; i < 100 && !RoomLiveManager.INSTANCE.isInRoom(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // The rest of the lifecycle runs only after the room has been entered; postCreate(null)
        // passes no saved state.
        LiveRoomActivity room = opening.start().postCreate(null).resume().visible().get();
        assertNotNull("the owner's room shows the typed title", Screens.waitForText(room, "Night owls"));
        assertNotNull("and the room's notice", Screens.waitForText(room, "Be kind to each other"));
        assertFalse(room.isFinishing());
        // checkStarRoom asks the server for the signed-in user's running room, which must carry
        // the typed title and show status 1.
        Room running = GartalorApi.createService(FeedApi.class).checkStarRoom().execute().body().data();
        assertEquals("Night owls", running.getRoomTitle());
        assertEquals(1, running.getShowStatus());
    }

    @Test
    public void aTitleStopsAt25CharactersAndTheShowStartsWithThem() throws Exception {
        AppSignIn.signIn(server, "13800000252");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        LiveEnterActivity enter = Robolectric.buildActivity(LiveEnterActivity.class).setup().get();
        BaseLiveEnterFragment voice = (BaseLiveEnterFragment) enter.fragments.get(0);
        // Thirty characters are typed, and the field must keep the first 25, a through y.
        voice.viewBinding.title.setText("abcdefghijklmnopqrstuvwxyz1234");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("abcdefghijklmnopqrstuvwxy", voice.viewBinding.title.getText().toString());
        assertEquals("最多支持25个字符", ShadowToast.getTextOfLatestToast());
        Screens.clearStarted();
        voice.viewBinding.start.performClick();
        // Only create is run, which this test treats as enough for the room to be entered; the
        // loop below waits for that.
        Robolectric.buildActivity(LiveRoomActivity.class, Screens.waitForStart()).create();
        for (int i = 0; i < 100 && !RoomLiveManager.INSTANCE.isInRoom(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        Room running = GartalorApi.createService(FeedApi.class).checkStarRoom().execute().body().data();
        // The server holds the capped title, so the cap applies to what is sent and not just to
        // what the field shows.
        assertEquals("abcdefghijklmnopqrstuvwxy", running.getRoomTitle());
    }
}
