/*
 * Sets up the change-phone screen and moves focus between its number and code fields, checking the
 * number field's text color each time. While empty it must show one muted color when unfocused and
 * another when focused, and once it holds text it must be black whichever field has focus.
 */
package com.galravan.photonim.imbase.chat;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.widget.EditText;

import com.galravan.photonim.imbase.R;
import com.normelix.gartalor.local.login.ChangePhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The change-phone screen's number field: its style follows focus while empty, and stays black once filled. */
@RunWith(RobolectricTestRunner.class)
public class FocusChangeDispatcherTest {

    @Test
    public void emptyNumberFieldIsMutedUnlessFocusedAndFilledOneStaysBlack() {
        ChangePhoneActivity screen = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        EditText number = screen.getViewBinding().titleEdit;
        EditText code = screen.getViewBinding().contentEdit;

        // Focus is given to the number field and then moved away, so the focus-lost handling runs
        // before the first color check.
        number.requestFocus();
        code.requestFocus();
        assertEquals(screen.getColor(R.color.black_30), number.getCurrentTextColor());
        number.requestFocus();
        assertEquals(screen.getColor(R.color.black_50), number.getCurrentTextColor());

        number.setText("13800000000");
        number.requestFocus();
        code.requestFocus();
        assertEquals(Color.BLACK, number.getCurrentTextColor());
    }
}
