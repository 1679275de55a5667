/*
 * Drives a signed-in member through the re-verification entrance screen against the test server.
 * The server store is first made to ask for re-verification, and the sign-in status reflects it.
 * The camera permission is then granted, and a tap on the entrance button is expected to start the
 * main screen. The result is checked in three places: the in-memory session, the profile setting
 * the server returns, and the status of a fresh sign-in.
 */
package com.normelix.gartalor.local.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import api.AccountApi;

import app.login.UserSession;
import app.net.GartalorApi;

import com.normelix.gartalor.MainActivity;
import com.normelix.gartalor.R;
import com.normelix.gartalor.local.bean.ProfileSettingBean;

import okhttp3.FormBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/** Re-verification on a new device: the face check, saved on the server, opens the main screen, now and at the next sign-in. */
@RunWith(RobolectricTestRunner.class)
public class ReVerificationTest extends ServerTest {
    @Test
    public void passedFaceCheckIsSavedAndOpensTheMainScreen() throws Exception {
        String userId = AppSignIn.signIn(server, "13800000271").getUserId();
        AppSignIn.certify("许安", "110101199404044567");
        server.store().askReVerification(userId);
        // After the server asks for re-verification, sign-in reports status 5; the passed face
        // check must bring it to 4.
        assertEquals(5, AppSignIn.signIn(server, "13800000271").getProfile().getCurRegisterStatus());
        // Granted before the screen is built, so the screen finds the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ReVerificationEntranceActivity screen = Robolectric.buildActivity(ReVerificationEntranceActivity.class).setup().get();
        // Empties the record of started screens, so the wait below sees only what the tap starts
        // and nothing started during setup.
        Screens.clearStarted();
        screen.findViewById(R.id.to_reverification).performClick();

        assertEquals(MainActivity.class.getName(), Screens.waitForStart().getComponent().getClassName());
        assertEquals(4, UserSession.INSTANCE.getRegisterStatus());
        // The reply to an empty save form is used here to read back the certification status and
        // real name the server holds.
        ProfileSettingBean setting = GartalorApi.createService(AccountApi.class)
                .saveProfileSetting(new FormBody.Builder().build()).execute().body().data();
        assertEquals(2, setting.getCertifyStatus());
        assertEquals("许安", setting.getRealName());
        // The passed re-certification is recorded: the next sign-in opens the main screen.
        assertEquals(4, AppSignIn.signIn(server, "13800000271").getProfile().getCurRegisterStatus());
    }
}
