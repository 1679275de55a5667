/*
 * Server test of the login and profile APIs: after an SMS sign-in, the nickname is edited through
 * the profile API. The simple profile must then answer with the signed-in user's id and the new
 * nick.
 */
package api;

import static org.junit.Assert.assertEquals;

import app.net.GartalorApi;

import com.normelix.gartalor.local.bean.LoginInfo;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.AppSignIn;
import server.ServerTest;

/** Server: the app's own API calls reach the server's replacement, which stores what they send. */
@RunWith(RobolectricTestRunner.class)
public class LoginApiServerTest extends ServerTest {
    @Test
    public void smsLoginThenTheEditedNicknameIsAnsweredBack() throws Exception {
        LoginInfo info = AppSignIn.signIn(server, "13800000001");

        ProfileApi profile = GartalorApi.createService(ProfileApi.class);
        Map<String, String> edit = new HashMap<>();
        edit.put("nick", "Lindqvist");
        // The edit's response is not checked here; the two reads below show whether the edit was
        // stored.
        profile.editProfile(edit).execute();
        assertEquals(info.getUserId(), profile.getSimpleProfile().execute().body().data().getUserId());
        assertEquals("Lindqvist", profile.getSimpleProfile().execute().body().data().getNick());
    }
}
