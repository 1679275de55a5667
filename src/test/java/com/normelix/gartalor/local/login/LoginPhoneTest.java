package com.normelix.gartalor.local.login;

import server.ServerTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import api.LoginApi;

import app.login.UserSession;
import app.net.GartalorApi;

import com.normelix.gartalor.R;
import com.normelix.gartalor.local.verification.VerifyInviteCodeActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import runner.Screens;

/** Login (core): an SMS login on the phone login screen keeps the session and moves a new user on to the invite code. */
@RunWith(RobolectricTestRunner.class)
public class LoginPhoneTest extends ServerTest {
    @Test
    public void smsLoginKeepsTheSessionAndOpensTheInviteCodeStep() throws Exception {
        Map<String, String> sms = new HashMap<>();
        sms.put("phoneNumber", "13800000004");
        GartalorApi.createService(LoginApi.class).sendSmsCode(sms).execute();
        String before = UserSession.getSessionId();

        LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        // The phone field asks for the number to sign in with (it showed the change-phone screen's "New phone number").
        assertEquals("Phone number", ((TextView) login.findViewById(R.id.edit_phone)).getHint().toString());
        ((TextView) login.findViewById(R.id.edit_phone)).setText("13800000004");
        ((TextView) login.findViewById(R.id.edit_verify_code)).setText(server.store().smsCode("13800000004"));
        ((CheckBox) login.findViewById(R.id.agreement)).setChecked(true);
        Screens.clearStarted();
        login.findViewById(R.id.text_login).performClick();
        Intent started = Screens.waitForStart();
        assertNotEquals(before, UserSession.getSessionId());
        assertEquals(VerifyInviteCodeActivity.class.getName(), started.getComponent().getClassName());
    }
}
