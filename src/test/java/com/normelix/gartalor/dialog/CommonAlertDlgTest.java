/*
 * Checks CommonAlertDlg's two buttons on a bare activity. With a description and an ok action set
 * after show, ok runs the action once and dismisses the dialog. A second dialog's cancel dismisses
 * it without running anything. The shared counter proves the action ran exactly once across both
 * dialogs.
 */
package com.normelix.gartalor.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.normelix.gartalor.R;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CommonAlertDlgTest {

    @Test
    public void okRunsTheActionAndCloses_cancelOnlyCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An AtomicInteger serves as a mutable counter that the lambda can capture.
        AtomicInteger oks = new AtomicInteger();

        CommonAlertDlg dlg = new CommonAlertDlg(activity, true);
        dlg.show();
        // The description and action are set after show, so they must take effect on a dialog that
        // is already showing.
        dlg.setDesc("delete this draft?");
        dlg.setOnOkClick(() -> {
            oks.incrementAndGet();
            // The callback has a Kotlin function type that returns Unit, so the Java lambda has to
            // hand back Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        assertEquals("delete this draft?", ((TextView) dlg.findViewById(R.id.desc)).getText().toString());

        dlg.getOkButton().performClick();
        // The main looper is drained before isShowing is checked, in case dismissal was posted.
        ShadowLooper.idleMainLooper();
        assertEquals(1, oks.get());
        assertFalse(dlg.isShowing());

        CommonAlertDlg other = new CommonAlertDlg(activity, false);
        other.show();
        assertTrue(other.isShowing());
        other.getCancelButton().performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(other.isShowing());
        // The count is still 1, so the second dialog's cancel ran no action.
        assertEquals(1, oks.get());
    }
}
