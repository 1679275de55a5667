/*
 * Checks under Robolectric that the agreement sheet closes only through its positive answer. Back
 * and a tap on the outside area are tried first and must leave it showing. The positive button
 * must then close it, call the dismiss callback exactly once and leave the host activity running.
 */
package com.normelix.gartalor.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.normelix.gartalor.R;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgreementDialogTest {

    /** Back and a tap outside leave the sheet up; 同意 closes it, runs the callback and keeps the screen. */
    @Test
    public void onlyAnAnswerClosesTheSheet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AgreementDialog dialog = new AgreementDialog(activity);
        AtomicInteger accepted = new AtomicInteger();
        // The callback is a Kotlin function type, so the lambda must return Unit.INSTANCE; the
        // counter lets the test prove it ran once, not zero or two times.
        dialog.setDismissCallback(() -> {
            accepted.incrementAndGet();
            return Unit.INSTANCE;
        });
        dialog.show();

        dialog.onBackPressed();
        dialog.findViewById(com.google.android.material.R.id.touch_outside).performClick();
        // Idling the main looper runs any posted dismiss or cancel, so isShowing reflects the
        // result of both attempts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.positiveBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, accepted.get());
        assertFalse(activity.isFinishing());
    }
}
