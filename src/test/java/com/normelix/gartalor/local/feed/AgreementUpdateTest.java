/*
 * Seeds revised terms on the test server, signs in and starts the main activity. It polls the
 * latest dialog until it is a CommonHintDialog, clicks the positive button and expects the dialog
 * to close. The agreement is then confirmed through the API by polling the agreement detail until
 * its body comes back empty.
 */
package com.normelix.gartalor.local.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import api.FeedApi;

import app.net.GartalorApi;

import com.normelix.gartalor.MainActivity;
import com.normelix.gartalor.R;
import com.normelix.gartalor.dialog.CommonHintDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.AppSignIn;
import server.ServerTest;

/** Agreement update: the home feed asks the user to agree to changed terms; agreeing is recorded on the server. */
@RunWith(RobolectricTestRunner.class)
public class AgreementUpdateTest extends ServerTest {
    @Test
    public void agreeingToTheUpdatedTermsIsSentToTheServer() throws Exception {
        server.store().setAgreement("<p>Terms, revised</p>");
        AppSignIn.signIn(server, "13800000161");
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog hint = null;
        // The dialog appears only after the agreement request answers, so each round sleeps 100
        // ms, runs main-looper work and re-reads the latest dialog, for at most 100 rounds.
        for (int i = 0; i < 100 && !(hint instanceof CommonHintDialog); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            hint = ShadowDialog.getLatestDialog();
        }
        assertTrue(hint instanceof CommonHintDialog);
        hint.findViewById(R.id.btn_common_hint_positive).performClick();
        assertFalse(hint.isShowing());

        // Once agreed, the server no longer sends the terms (the detail comes back without a body).
        String body = "unread";
        // The body starts as a non-empty placeholder so at least one request is made; the agree
        // request may still be in flight, so the check is retried every 100 ms, up to 100 times.
        for (int i = 0; i < 100 && !body.isEmpty(); i++) {
            Thread.sleep(100);
            body = GartalorApi.createService(FeedApi.class).fetchAgreementDetail().execute().body().data().getBody();
        }
        assertEquals("", body);
    }
}
