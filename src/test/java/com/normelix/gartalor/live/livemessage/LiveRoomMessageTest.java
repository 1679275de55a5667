package com.normelix.gartalor.live.livemessage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import api.RoomApi;

import app.live.callback.RoomLiveManager;
import app.net.GartalorApi;

import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photon.im.messagebody.PhotonIMCustomBody;
import com.galravan.photonim.imbase.utils.event.IMRoomMessageEvent;
import com.normelix.gartalor.live.LiveRoomActivity;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/** Live messages (issue 5): a comment the IM room delivers to the open live room shows in its message list. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomMessageTest extends ServerTest {
    @After
    public void leaveRoom() {
        RoomLiveManager.INSTANCE.releaseRoom();
    }

    @Test
    public void aReceivedRoomCommentShowsInTheMessageList() throws Exception {
        AppSignIn.signIn(server, "13800000031");
        Map<String, String> start = new HashMap<>();
        start.put("roomTitle", "Evening chat");
        start.put("showType", "0");
        start.put("restart", "true");
        String roomId = GartalorApi.createService(RoomApi.class).startRoom(start).execute().body().data().getRoomId();
        AppSignIn.signIn(server, "13800000032");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class)
                .putExtra("isRoomOwner", false).putExtra("roomId", roomId);
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && !RoomLiveManager.INSTANCE.isInRoom(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertFalse(room.isFinishing());

        PhotonIMCustomBody body = new PhotonIMCustomBody();
        body.arg1 = 2100;
        body.data = ("{\"userId\":\"42\",\"nick\":\"Fern\",\"type\":\"comment\",\"text\":\"Hello from the back row\"}")
                .getBytes(StandardCharsets.UTF_8);
        PhotonIMMessage message = new PhotonIMMessage();
        message.chatWith = RoomLiveManager.INSTANCE.getRoomId();
        message.body = body;
        EventBus.getDefault().post(new IMRoomMessageEvent(message));
        assertNotNull(Screens.waitForText(room, "Hello from the back row"));
    }
}
