/*
 * Starts a room on the test server as a user whose nick was just set to Marit. It then opens
 * LiveRoomEndActivity for that room through its launcher and waits until the title Harbour lights
 * and the nick appear. The launcher runs from a plain host activity, and the Intent it queued is
 * replayed into a full build of the end screen.
 */
package com.normelix.gartalor.live;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import api.ProfileApi;
import api.RoomApi;

import app.net.GartalorApi;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/** Live room end: the host's end screen shows the room's title and its host from the server. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomEndTest extends ServerTest {
    @Test
    public void endScreenShowsTheEndedRoom() throws Exception {
        AppSignIn.signIn(server, "13800000091");
        GartalorApi.createService(ProfileApi.class).editProfile(Collections.singletonMap("nick", "Marit")).execute();
        Map<String, String> start = new HashMap<>();
        start.put("roomTitle", "Harbour lights");
        start.put("showType", "0");
        start.put("restart", "true");
        // The room id taken from the server's start answer is what the end screen is opened with.
        String roomId = GartalorApi.createService(RoomApi.class).startRoom(start).execute().body().data().getRoomId();

        Activity host = Robolectric.setupActivity(Activity.class);
        // The launcher queues an Intent on the host instead of building the screen, so the next
        // line reads that Intent back.
        LiveRoomEndActivity.LiveRoomEndLauncher.INSTANCE.start(host, roomId, "");
        LiveRoomEndActivity end = Robolectric.buildActivity(LiveRoomEndActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertNotNull(Screens.waitForText(end, "Harbour lights"));
        assertNotNull(Screens.waitForText(end, "Marit"));
    }
}
