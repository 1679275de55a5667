/*
 * Drives LiveRoomActivity as a viewer against the test server. Each test signs a host in to start
 * a room through RoomApi, signs the viewer in and builds the activity, then polls until
 * RoomLiveManager reports the room joined. Incoming room traffic is simulated by posting
 * IMRoomMessageEvent objects on the default EventBus, addressed to RoomLiveManager's current room
 * id, so postComment and roomError only reach the screen after the join. Assertions find texts in
 * the view tree while the main looper is idled. RoomLiveManager is a shared singleton, so every
 * test releases its room afterwards.
 */
package com.normelix.gartalor.live.livemessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import api.RoomApi;

import app.live.callback.RoomLiveManager;
import app.net.GartalorApi;

import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photon.im.messagebody.PhotonIMCustomBody;
import com.galravan.photonim.imbase.utils.event.IMRoomMessageEvent;
import com.normelix.gartalor.R;
import com.normelix.gartalor.live.LiveRoomActivity;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/** Live messages: a comment the IM room delivers to the open live room shows in its message list. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomMessageTest extends ServerTest {
    @After
    public void leaveRoom() {
        // Without this, a room joined in one test would stay in the shared RoomLiveManager and
        // could satisfy the next test's isInRoom polling early.
        RoomLiveManager.INSTANCE.releaseRoom();
    }

    @Test
    public void aReceivedRoomCommentShowsInTheMessageList() throws Exception {
        String roomId = startRoom("13800000031", "Evening chat");
        AppSignIn.signIn(server, "13800000032");
        // get() returns the activity even when the join polling ran out of tries, because
        // enterAsViewer never fails on its own.
        LiveRoomActivity room = enterAsViewer(roomId).get();
        assertFalse(room.isFinishing());

        // The comment is injected as a received IM event and never goes through the server, so
        // this checks only the receive-and-render path.
        postComment("42", "Fern", "Hello from the back row");
        assertNotNull(Screens.waitForText(room, "Hello from the back row"));
    }

    /** After the IM room error 10016 the room reloads and binds its messages and mic seats anew (the seat shown). */
    @Test
    public void theReloadAfterError10016ShowsTheNewNoticeAndMicSeat() throws Exception {
        // One service serves both accounts; each AppSignIn.signIn before a call decides whether
        // that request acts as the host or as the viewer.
        RoomApi rooms = GartalorApi.createService(RoomApi.class);
        String roomId = startRoom("13800000033", "Late show");
        String guest = AppSignIn.signIn(server, "13800000034").getUserId();
        LiveRoomActivity room = enterAsViewer(roomId).get();
        View micSeat = room.findViewById(R.id.mic_small_cl);

        // Round 0 saves the first notice and seats the guest; round 1 saves the second notice and
        // takes the seat back. The reload must therefore show a new notice each time, with the
        // seat first visible and then gone.
        String[] notices = {"Quiet after ten", "Last songs now"};
        for (int n = 0; n < 2; n++) {
            // The host changes the notice and seats the guest, then takes the seat back.
            AppSignIn.signIn(server, "13800000033");
            Map<String, String> notice = new HashMap<>();
            notice.put("roomId", roomId);
            notice.put("roomNotice", notices[n]);
            rooms.saveRoomNotice(notice).execute();
            if (n == 0) {
                rooms.inviteMic(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        "{\"roomId\":\"" + roomId + "\",\"remoteId\":\"" + guest + "\"}")).execute();
            } else {
                Map<String, String> mic = new HashMap<>();
                mic.put("roomId", roomId);
                mic.put("remoteId", guest);
                rooms.removeMic(mic).execute();
            }
            AppSignIn.signIn(server, "13800000034");
            // Only in round 0, error 10015 is sent first as a control: the first notice, already
            // saved on the server, must still be absent afterwards, so the later reload is owed to
            // 10016 alone.
            if (n == 0) {
                roomError(10015);
                // The real sleep gives work on other threads time to post back before the main
                // looper is drained.
                Thread.sleep(300);
                shadowOf(Looper.getMainLooper()).idle();
                assertNull("an error code the room does not handle reloads nothing", Screens.find(room.getWindow().getDecorView(), notices[0]));
            }
            roomError(10016);
            int seat = n == 0 ? View.VISIBLE : View.GONE;
            View shown = null;
            // At most 100 passes, each moving the looper clock 100 ms and sleeping 100 ms real
            // time (about 10 s each), until the notice is found and the seat has the expected
            // visibility.
            for (int i = 0; i < 100 && (shown == null || micSeat.getVisibility() != seat); i++) {
                // The message list batches inserts that come within 600 ms of the last one.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                shown = Screens.find(room.getWindow().getDecorView(), notices[n]);
                Thread.sleep(100);
            }
            assertNotNull("the reload binds the room's messages again", shown);
            assertEquals("the reload fetches the mic seats again", seat, micSeat.getVisibility());
            if (n == 0) {
                // The seated guest's card has a size and shows the guest.
                assertTrue(micSeat.getWidth() > 0 && micSeat.getHeight() > 0);
                assertNotNull(Screens.find(micSeat, "我"));
            }
        }
        assertFalse(room.isFinishing());
    }

    /** Turned while a viewer is in it, the room builds its page again, and a comment shows in the new list. */
    @Test
    public void aTurnedRoomShowsTheNextComment() throws Exception {
        String roomId = startRoom("13800000035", "Morning chat");
        AppSignIn.signIn(server, "13800000036");
        ActivityController<LiveRoomActivity> controller = enterAsViewer(roomId);
        // recreate() destroys and rebuilds the activity as a configuration change would, so
        // controller.get() must be read afterwards to get the new instance.
        controller.recreate();
        LiveRoomActivity room = controller.get();
        // 600 ms of looper time lets the rebuilt page settle before the comment arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        postComment("43", "Ash", "Still here after turning");
        assertNotNull(Screens.waitForText(room, "Still here after turning"));
        assertFalse(room.isFinishing());
    }

    /** Signs the host in and starts a room, giving its id. */
    private String startRoom(String hostPhone, String title) throws Exception {
        AppSignIn.signIn(server, hostPhone);
        Map<String, String> start = new HashMap<>();
        start.put("roomTitle", title);
        start.put("showType", "0");
        start.put("restart", "true");
        // A failed start with a null body or data throws NullPointerException here and fails the
        // calling test.
        return GartalorApi.createService(RoomApi.class).startRoom(start).execute().body().data().getRoomId();
    }

    /**
     * setup() runs the activity through create, start and resume with isRoomOwner false. The loop
     * then polls up to 100 times, 100 ms apart, and returns the controller whether or not the join
     * happened.
     */
    private static ActivityController<LiveRoomActivity> enterAsViewer(String roomId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class)
                .putExtra("isRoomOwner", false).putExtra("roomId", roomId);
        ActivityController<LiveRoomActivity> room = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup();
        for (int i = 0; i < 100 && !RoomLiveManager.INSTANCE.isInRoom(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return room;
    }

    /** The IM room delivers a comment (kind 2100) from the given user. */
    private static void postComment(String userId, String nick, String text) {
        // The JSON is built by plain concatenation, so userId, nick and text must hold no quotes
        // or backslashes. chatWith must equal the current room id for the activity to take the
        // event as this room's.
        PhotonIMCustomBody body = new PhotonIMCustomBody();
        body.arg1 = 2100;
        body.data = ("{\"userId\":\"" + userId + "\",\"nick\":\"" + nick + "\",\"type\":\"comment\",\"text\":\"" + text + "\"}")
                .getBytes(StandardCharsets.UTF_8);
        PhotonIMMessage message = new PhotonIMMessage();
        message.chatWith = RoomLiveManager.INSTANCE.getRoomId();
        message.body = body;
        EventBus.getDefault().post(new IMRoomMessageEvent(message));
    }

    /**
     * Same path as postComment, but with arg1 2300 and the code under ec; the first test shows
     * 10015 changes nothing on screen while 10016 reloads the room.
     */
    private static void roomError(int code) {
        PhotonIMCustomBody body = new PhotonIMCustomBody();
        body.arg1 = 2300;
        body.data = ("{\"roomId\":\"" + RoomLiveManager.INSTANCE.getRoomId() + "\",\"ec\":" + code + "}")
                .getBytes(StandardCharsets.UTF_8);
        PhotonIMMessage message = new PhotonIMMessage();
        message.chatWith = RoomLiveManager.INSTANCE.getRoomId();
        message.body = body;
        EventBus.getDefault().post(new IMRoomMessageEvent(message));
    }
}
