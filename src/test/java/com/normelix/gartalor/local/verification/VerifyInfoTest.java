/*
 * Opens the identity-check intro and taps its body text to raise the hint dialog, then presses the
 * dialog's positive button. It checks that the agreement box is ticked and that the verification
 * screen is started with a from extra of "1".
 */
package com.normelix.gartalor.local.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.normelix.gartalor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Identity check intro: agreeing in the hint dialog ticks the agreement and opens the verification. */
@RunWith(RobolectricTestRunner.class)
public class VerifyInfoTest {
    @Test
    public void agreeingInTheHintOpensTheVerification() {
        VerifyInfoActivity screen = Robolectric.setupActivity(VerifyInfoActivity.class);
        screen.findViewById(R.id.body_text).performClick();
        // The dialog is outside the activity's view tree, so it is taken from Robolectric's record
        // of the last shown dialog.
        Dialog hint = ShadowDialog.getLatestDialog();
        hint.findViewById(R.id.btn_common_hint_positive).performClick();

        assertTrue(((CheckBox) screen.findViewById(R.id.agree_box)).isChecked());
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(VerificationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("from"));
    }
}
