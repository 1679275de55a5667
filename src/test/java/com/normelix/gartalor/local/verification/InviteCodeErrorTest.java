/*
 * Signs a user in against the test server, types a code on the invite-code screen and submits it.
 * It then checks that the refusal text from the server appears, the error panel is shown, the
 * field and the activity's stored code are both empty, and the screen stays open.
 */
package com.normelix.gartalor.local.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.normelix.gartalor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/** Invite code: a code the server refuses shows its reason in the error panel and clears the field. */
@RunWith(RobolectricTestRunner.class)
public class InviteCodeErrorTest extends ServerTest {
    @Test
    public void refusedCodeShowsTheServersReasonAndClearsTheField() throws Exception {
        AppSignIn.signIn(server, "13800000221");
        VerifyInviteCodeActivity screen = Robolectric.buildActivity(VerifyInviteCodeActivity.class).setup().get();
        TextView field = screen.findViewById(R.id.edit_text_layout);
        field.setText("999999");
        // The click sends the code to the server and the reply comes back asynchronously, so the
        // next check waits for the text instead of reading it at once.
        screen.findViewById(R.id.btn_login).performClick();

        assertNotNull(Screens.waitForText(screen, "邀请码无效"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_layout).getVisibility());
        assertEquals("", field.getText().toString());
        assertEquals("", screen.getInviteCode());
        assertTrue(!screen.isFinishing());
    }
}
