package app.live.callback;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import api.RoomApi;

import app.net.GartalorApi;

import com.normelix.gartalor.live.LiveRoomEndActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/** The room-end screen shows the summary the server gives for the host's ended room. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomEndTest extends ServerTest {

    @Test
    public void endedRoomShowsItsTitle() throws Exception {
        AppSignIn.signIn(server, "13800000051");
        Map<String, String> start = new HashMap<>();
        start.put("roomTitle", "Sunday garden talk");
        start.put("showType", "0");
        start.put("restart", "true");
        String roomId = GartalorApi.createService(RoomApi.class).startRoom(start).execute().body().data().getRoomId();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomEndActivity.class)
                .putExtra("roomId", roomId).putExtra("showId", "");
        LiveRoomEndActivity activity = Robolectric.buildActivity(LiveRoomEndActivity.class, intent).setup().get();

        assertNotNull(Screens.waitForText(activity, "Sunday garden talk"));
    }
}
