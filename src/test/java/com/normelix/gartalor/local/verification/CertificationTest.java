/*
 * Checks real-name certification against the test server. A helper signs a member in, grants the
 * camera permission and fills the verification screen's name and id-number fields. The settings
 * path must finish the screen and leave the member certified both in the session and in the stored
 * profile. The registration path must open profile setup, whose Done button is measured against
 * 24dp margins. A third test calls the account API directly to show that a face result the face
 * service never passed is refused and leaves the status at 0.
 */
package com.normelix.gartalor.local.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import api.AccountApi;

import app.login.UserSession;
import app.net.GartalorApi;

import com.normelix.gartalor.R;
import com.normelix.gartalor.local.bean.ProfileSettingBean;
import com.normelix.gartalor.local.login.LoginEditProfileActivity;
import com.normelix.gartalor.net.ApiException;

import okhttp3.FormBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/** Certification: name, id number and the face check certify the user, on the server and in the app. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest extends ServerTest {
    /**
     * Posts an empty profile-settings form and reads back the returned settings, so the tests use
     * it as a read of the server's current profile.
     */
    private static ProfileSettingBean setting() throws Exception {
        return GartalorApi.createService(AccountApi.class).saveProfileSetting(new FormBody.Builder().build())
                .execute().body().data();
    }

    /** The verification screen, opened from (5 settings, 1 registration) by the member signed in with phone, filled in. */
    private VerificationActivity verificationFilledIn(String phone, String from) throws Exception {
        AppSignIn.signIn(server, phone);
        // Camera permission is granted up front so the face check finds it already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerificationActivity.class).putExtra("from", from);
        VerificationActivity screen = Robolectric.buildActivity(VerificationActivity.class, intent).setup().get();
        ((TextView) screen.findViewById(R.id.name_input)).setText("林晓");
        ((TextView) screen.findViewById(R.id.id_number_input)).setText("110101199001011234");
        return screen;
    }

    @Test
    public void settingsCertificationCertifiesTheUser() throws Exception {
        VerificationActivity screen = verificationFilledIn("13800000241", "5");
        screen.findViewById(R.id.next_button).performClick();
        // Polls up to 100 times, idling and sleeping 100 ms, until the screen finishes after the
        // server accepts the check.
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }

        assertTrue(screen.isFinishing());
        assertTrue(UserSession.INSTANCE.isCertified());
        // Status 2 is what the server stores for a certified member, and the real name typed on
        // the screen is saved with it.
        assertEquals(2, setting().getCertifyStatus());
        assertEquals("林晓", setting().getRealName());
    }

    @Test
    public void registrationCertificationOpensProfileSetupWithDoneInsideTheMargins() throws Exception {
        VerificationActivity screen = verificationFilledIn("13800000391", "1");
        Screens.clearStarted();
        // The button ignores a tap within a second (by the wall clock) of the last one, on any screen.
        Thread.sleep(1100);
        screen.findViewById(R.id.next_button).performClick();
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }

        Intent started = Screens.waitForStart();
        assertEquals(LoginEditProfileActivity.class.getName(), started.getComponent().getClassName());
        LoginEditProfileActivity setup = Robolectric.buildActivity(LoginEditProfileActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Profile setup: Done keeps 24dp from each side of the screen.
        View done = setup.findViewById(R.id.text_done);
        // 24dp at xhdpi (density 2) is 48 px, so Done must start at x = 48.
        int margin = Math.round(24 * setup.getResources().getDisplayMetrics().density);
        assertEquals(margin, done.getLeft());
        // Its right edge must sit 48 px short of its parent's width.
        assertEquals(((View) done.getParent()).getWidth() - margin, done.getRight());
    }

    @Test
    public void faceResultForACheckTheFaceServiceDidNotPassIsRefused() throws Exception {
        AppSignIn.signIn(server, "13800000242");
        AccountApi account = GartalorApi.createService(AccountApi.class);
        // Asks the server for verify parameters to get a query id, without running the face
        // service on it.
        String queryId = account.getVerifyParams(new FormBody.Builder().add("name", "林晓").add("idnumber", "110101199001011234")
                .build()).execute().body().data().getQuery_id();
        // Submitting a result for that unpassed query makes the call fail with an ApiException
        // instead of returning a body.
        ApiException refused = assertThrows(ApiException.class, () -> account.saveIdentityInfo(new FormBody.Builder()
                .add("query_id", queryId).add("resultCode", "1000").add("realName", "林晓").add("idNumber", "110101199001011234")
                .build()).execute());

        assertEquals("认证已失效，请重新认证", refused.getErrorMessage());
        // The refusal leaves the member uncertified, with status 0.
        assertEquals(0, setting().getCertifyStatus());
    }
}
