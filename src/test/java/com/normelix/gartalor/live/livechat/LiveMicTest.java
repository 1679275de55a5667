/*
 * Exercises the live room's mic seats and member sheet against the test server, switching the
 * signed-in user between owner and guest with AppSignIn. startRoom signs the owner in and starts a
 * room, enterAs signs a guest in and enters it, and open builds LiveRoomActivity for the current
 * user and waits until RoomLiveManager reports being in the room. Each test shows a dialog
 * directly on the room, finds a button by its text and clicks it. It then polls the result from
 * the server through RoomApi: the mic application list, the seat list, or a refused re-entry.
 */
package com.normelix.gartalor.live.livechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import api.RoomApi;

import app.live.callback.RoomLiveManager;
import app.net.GartalorApi;

import com.normelix.gartalor.live.LiveRoomActivity;
import com.normelix.gartalor.local.bean.IMMai;
import com.normelix.gartalor.local.bean.VoiceSingle;
import com.normelix.gartalor.net.ApiException;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/**
 * Live mic seats; the host's sheet for a member (禁言 / 踢出直播间) acts on the server. The room's voice-chat buttons first ask deviceid/NetworkUtil.isNetworkConnected,
 * which stops here (hidden-string decoder absent); these tests start just behind that check, at the dialogs it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveMicTest extends ServerTest {
    /**
     * The tests sign a user in before each group of calls made through this service, so which user
     * acts depends on the last AppSignIn.signIn.
     */
    private final RoomApi rooms = GartalorApi.createService(RoomApi.class);

    @After
    public void leaveRoom() {
        // The shared room manager is released after every test, so each test opens its room from
        // outside.
        RoomLiveManager.INSTANCE.releaseRoom();
    }

    /**
     * Returns the room id from the server's answer, and the owner is still signed in afterwards.
     */
    private String startRoom(String ownerPhone) throws Exception {
        AppSignIn.signIn(server, ownerPhone);
        Map<String, String> start = new HashMap<>();
        start.put("roomTitle", "Mic night");
        start.put("showType", "0");
        start.put("restart", "true");
        return rooms.startRoom(start).execute().body().data().getRoomId();
    }

    /** Signs the phone in and enters the room through the app's RoomApi; gives the member's id. */
    private String enterAs(String phone, String roomId) throws Exception {
        // Returns the guest's user id, and the guest is still signed in afterwards, so callers
        // sign the owner back in before acting as owner.
        String member = AppSignIn.signIn(server, phone).getUserId();
        Map<String, String> enter = new HashMap<>();
        enter.put("roomId", roomId);
        // In the kick test, this call throws ApiException when the server refuses entry.
        rooms.enterRoom(enter).execute();
        return member;
    }

    private LiveRoomActivity open(String roomId, boolean owner) throws Exception {
        // The room id and owner flag travel as extras, and is_restart is set to false.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class)
                .putExtra("isRoomOwner", owner).putExtra("roomId", roomId).putExtra("is_restart", false);
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup().get();
        // At most 100 rounds of idling plus a real 100 ms sleep, about 10 s, until the user is
        // inside the room.
        for (int i = 0; i < 100 && !RoomLiveManager.INSTANCE.isInRoom(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // The activity must still be running after the wait.
        assertFalse(room.isFinishing());
        // A further 600 ms of looper time lets delayed work after entering the room run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return room;
    }

    private static RequestBody json(String text) {
        // This is OkHttp 3's RequestBody.create(MediaType, String) form, with a UTF-8 JSON content
        // type.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), text);
    }

    private List<VoiceSingle> applications(String roomId) throws Exception {
        // The JSON body is built by concatenation, so a room id of 42 gives {"roomId":"42"}; the
        // method returns the server's current application list.
        return rooms.fetchMicApplyList(json("{\"roomId\":\"" + roomId + "\"}")).execute().body().data().getLists();
    }

    @Test
    public void audienceAppliesForTheMic() throws Exception {
        String roomId = startRoom("13800000237");
        // The audience member signs in after the owner has started the room, so the room opens as
        // this user.
        String me = AppSignIn.signIn(server, "13800000238").getUserId();
        // Only audio is granted here, not the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LiveRoomActivity room = open(roomId, false);

        StartVoiceChatDialog dialog = new StartVoiceChatDialog(room);
        dialog.show();
        Screens.find(dialog.getWindow().getDecorView(), "申请连线").performClick();
        boolean applied = false;
        // Polls the server at most 100 times, 100 ms apart, until the first application in the
        // list belongs to this user.
        for (int i = 0; i < 100 && !applied; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            List<VoiceSingle> list = applications(roomId);
            // A null or empty list keeps the loop going.
            applied = list != null && !list.isEmpty() && me.equals(list.get(0).getUser().getUserId());
        }
        assertTrue("the server lists the audience's mic application", applied);
    }

    @Test
    public void ownerAgreesAnApplicationAndSeatsTheUser() throws Exception {
        String roomId = startRoom("13800000239");
        String guest = enterAs("13800000240", roomId);
        // Still signed in as the guest, the test applies for mic 1 directly through the API.
        rooms.applyMic(json("{\"roomId\":\"" + roomId + "\",\"micNumber\":1}")).execute();
        // The owner signs back in so that the room opens as the owner.
        AppSignIn.signIn(server, "13800000239");
        // The owner comes back to the running show.
        LiveRoomActivity room = open(roomId, true);

        assertFalse("the server holds the application", applications(roomId).isEmpty());

        VoiceChatListDialog dialog = new VoiceChatListDialog(room);
        dialog.show();
        View accept = null;
        // The list fills in after the dialog is shown, so the accept button is searched for again
        // on each round.
        for (int i = 0; i < 100 && accept == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            accept = Screens.find(dialog.getWindow().getDecorView(), "接受");
        }
        assertNotNull("the application is listed with its accept button", accept);
        accept.performClick();
        boolean seated = false;
        // Polls the server's seat list until some seat holds the guest, for about 10 s at most.
        for (int i = 0; i < 100 && !seated; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            Map<String, String> ask = new HashMap<>();
            ask.put("roomId", roomId);
            for (IMMai mic : rooms.fetchAllMicInfo(ask).execute().body().data().getLists()) {
                // |= keeps seated true once any seat matches, and seats with no user are skipped
                // by the null check.
                seated |= mic.getMicUser() != null && guest.equals(mic.getMicUser().getUserId());
            }
        }
        assertTrue("the agreed user holds a seat", seated);
    }

    @Test
    public void ownerKicksAMemberFromTheMembersSheet() throws Exception {
        String roomId = startRoom("13800000243");
        String guest = enterAs("13800000244", roomId);
        // Signing the owner back in gives the owner's id, which the sheet needs together with the
        // guest's id.
        String owner = AppSignIn.signIn(server, "13800000243").getUserId();
        LiveRoomActivity room = open(roomId, true);

        LiveProfileUserAcionDialog sheet = new LiveProfileUserAcionDialog(room, guest, owner);
        sheet.show();
        ((View) Screens.find(sheet.getWindow().getDecorView(), "踢出直播间").getParent()).performClick();
        // Waits about 10 s at most for any toast, and the latest toast must then be the kick
        // confirmation.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals("已将该用户踢出直播间", ShadowToast.getTextOfLatestToast());
        // Entering again as the kicked guest must fail, and the ApiException that enterAs throws
        // carries the server's refusal message.
        ApiException refused = assertThrows(ApiException.class, () -> enterAs("13800000244", roomId));
        assertEquals("the kicked member can't come back", "你已被移出该房间", refused.getErrorMessage());
    }
}
