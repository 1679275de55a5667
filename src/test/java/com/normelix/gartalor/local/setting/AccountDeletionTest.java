/*
 * Signs a user in on the test server and walks from the account screen through
 * DeregistrationRulesActivity and back with its result. It confirms the hint dialog and checks the
 * app goes to SplashActivity with an empty session. Signing in again with the same phone must then
 * give a different user id. The rules screen's result is fed back by hand with receiveResult,
 * because the two activities are built separately.
 */
package com.normelix.gartalor.local.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.login.UserSession;

import appasm.AppAsmContext;

import com.normelix.gartalor.R;
import com.normelix.gartalor.welcome.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/** Account deletion: the rules screen's button, then the confirm dialog, deletes the account on the server. */
@RunWith(RobolectricTestRunner.class)
public class AccountDeletionTest extends ServerTest {
    @Test
    public void rulesThenConfirmDeletesTheAccountAndSignsOut() throws Exception {
        String userId = AppSignIn.signIn(server, "13800000211").getUserId();
        // Modules are started only after sign-in, so they begin with the session already set.
        AppAsmContext.start();
        AccountManagerActivity account = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        account.findViewById(R.id.phone_logout).performClick();
        // This both names the screen that was opened and supplies the request intent that
        // receiveResult uses to match the pending request.
        ShadowActivity.IntentForResult toRules = shadowOf(account).getNextStartedActivityForResult();
        assertEquals(DeregistrationRulesActivity.class.getName(), toRules.intent.getComponent().getClassName());
        DeregistrationRulesActivity rules = Robolectric.buildActivity(DeregistrationRulesActivity.class, toRules.intent).setup().get();
        rules.findViewById(R.id.btn_logoff).performClick();
        assertTrue(rules.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(rules).getResultCode());

        // Handing RESULT_OK back to the account screen is what makes it show its confirm dialog;
        // the data intent is passed as null.
        shadowOf(account).receiveResult(toRules.intent, shadowOf(rules).getResultCode(), null);
        assertTrue(account.getHintDialog().isShowing());
        Screens.clearStarted();
        account.getHintDialog().getPositiveView().performClick();
        assertEquals(SplashActivity.class.getName(), Screens.waitForStart().getComponent().getClassName());
        assertTrue(UserSession.getSessionId().isEmpty());
        // The deleted account is gone: the same number signs in as a new account.
        assertNotEquals(userId, AppSignIn.signIn(server, "13800000211").getUserId());
    }
}
