/*
 * Drives the identity check and then the phone change screen against the test server.
 * checkIdentity starts the verification screen as the login screen's entry, fills in the real name
 * and ID number and taps next. changeTo takes the change screen from the intent the check started,
 * asks for an SMS code, copies it from the server's store and submits. Both paths end by signing
 * in with the new number and comparing user ids; a third test checks the failure text for an
 * identity with no account.
 */
package com.normelix.gartalor.local.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.login.UserSession;

import com.normelix.gartalor.R;
import com.normelix.gartalor.local.setting.AccountManagerActivity;
import com.normelix.gartalor.local.verification.VerificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/**
 * Phone change: signed out ("手机号无法使用？") a certified identity that passes the face check, and signed in
 * the account screen's identity check, move the account to a new number.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneTest extends ServerTest {
    private VerificationActivity checkIdentity(String realName, String idNumber) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent fromLogin = new Intent(RuntimeEnvironment.getApplication(), VerificationActivity.class).putExtra("from", "9");
        VerificationActivity screen = Robolectric.buildActivity(VerificationActivity.class, fromLogin).setup().get();
        ((TextView) screen.findViewById(R.id.name_input)).setText(realName);
        ((TextView) screen.findViewById(R.id.id_number_input)).setText(idNumber);
        // The next button takes one tap a second.
        VerificationActivity.VerificationLauncher.setUnusedTimestamp(0L);
        screen.findViewById(R.id.next_button).performClick();
        return screen;
    }

    @Test
    public void certifiedIdentityMovesTheAccountToTheNewNumber() throws Exception {
        String userId = AppSignIn.signIn(server, "13800000251").getUserId();
        // certify gives the account a real name and ID number, and the identity check later passes
        // only with these same values.
        AppSignIn.certify("周宁", "110101199202022345");
        UserSession.INSTANCE.setSessionId("");
        Screens.clearStarted();

        checkIdentity("周宁", "110101199202022345");
        changeTo("13800000259");
        // The same user id under the new number shows the account moved rather than a new one
        // being created.
        assertEquals(userId, AppSignIn.signIn(server, "13800000259").getUserId());
    }

    @Test
    public void signedInIdentityCheckMovesTheAccountToTheNewNumber() throws Exception {
        String userId = AppSignIn.signIn(server, "13800000253").getUserId();
        AppSignIn.certify("陈可", "110101199505055678");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AccountManagerActivity account = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        // Polls up to 100 times, 100 ms apart, until the account screen has loaded its profile
        // setting, and only then taps the phone row.
        for (int i = 0; i < 100 && account.getProfileSetting() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        Screens.clearStarted();
        account.findViewById(R.id.phone).performClick();
        // Confirms the dialog the phone row's tap opens; changeTo then expects the change screen
        // to have been started.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        changeTo("13800000258");
        assertEquals(userId, AppSignIn.signIn(server, "13800000258").getUserId());
    }

    /** On the phone change screen that the identity check opens: the new number, its SMS code, submit. */
    private void changeTo(String phone) throws Exception {
        Intent next = Screens.waitForStart();
        assertEquals(ChangePhoneActivity.class.getName(), next.getComponent().getClassName());
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class, next).setup().get();
        ((TextView) change.findViewById(R.id.title_edit)).setText(phone);
        // The tap on error_text asks for the code: the loop below waits until the server's store
        // holds a code for this number.
        change.findViewById(R.id.error_text).performClick();
        for (int i = 0; i < 100 && server.store().smsCode(phone) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        ((TextView) change.findViewById(R.id.content_edit)).setText(server.store().smsCode(phone));
        change.findViewById(R.id.submit_text).performClick();
        // Submitting must end with the change screen finishing; up to about 10 seconds are
        // allowed.
        for (int i = 0; i < 100 && !change.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(change.isFinishing());
    }

    @Test
    public void identityOfNoAccountFailsTheFaceCheckWithItsText() throws Exception {
        // No account has this identity, so the check fails and shows this text.
        VerificationActivity screen = checkIdentity("无名", "110101199303033456");
        assertNotNull(Screens.waitForText(screen, "身份确认未通过，未能找回账号"));
    }
}
