/*
 * Sets a nickname through the profile API, then launches the main screen with the tab-index extra
 * set to 3 and waits for that nickname to appear. The text can only come from the server's copy.
 */
package com.normelix.gartalor.local.main;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import api.ProfileApi;

import app.net.GartalorApi;

import com.normelix.gartalor.MainActivity;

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

/** Profile: the main screen's "me" tab shows the signed-in user's nickname from the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTabTest extends ServerTest {
    @Test
    public void meTabShowsTheNicknameTheServerHolds() throws Exception {
        AppSignIn.signIn(server, "13800000005");
        Map<String, String> edit = new HashMap<>();
        edit.put("nick", "Oskarsdottir");
        // execute() runs the edit synchronously, so the server holds the new nick before the
        // screen starts.
        GartalorApi.createService(ProfileApi.class).editProfile(edit).execute();

        // The tab is chosen through the launch intent, not selected after setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.KEY_TAB_INDEX, 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertNotNull(Screens.waitForText(main, "Oskarsdottir"));
    }
}
