/*
 * Checks that ReportLineView.setItem writes the label and shows a colour of 0 as black text. It
 * also checks that a left compound drawable is set only for a non-zero icon resource and is
 * cleared again by a later call.
 */
package com.normelix.gartalor.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportLineViewTest {

    @Test
    public void transparentColourFallsBackToBlackAndIconComesAndGoes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReportLineView line = new ReportLineView(activity);

        line.setItem(android.R.drawable.ic_menu_report_image, 0, "Spam");
        assertEquals("Spam", line.textView.getText().toString());
        assertEquals(Color.BLACK, line.textView.getCurrentTextColor());
        assertNotNull(line.textView.getCompoundDrawables()[0]);

        // A second call on the same view proves the icon is removed rather than left over from the
        // first call, and that a given colour is used as it is.
        line.setItem(0, Color.RED, "Other");
        assertEquals(Color.RED, line.textView.getCurrentTextColor());
        assertNull(line.textView.getCompoundDrawables()[0]);
    }
}
