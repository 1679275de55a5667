/*
 * Checks that setText(null) on MEmoteEditeText after "hello" leaves the field's text as the empty
 * string.
 */
package com.mm.recorduisdk.widget.text;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MEmoteEditeTextTest {

    @Test
    public void settingNullTextClearsTheField() {
        MEmoteEditeText editText = new MEmoteEditeText(RuntimeEnvironment.getApplication(), null);
        editText.setText("hello");
        editText.setText(null);
        assertEquals("", editText.getText().toString());
    }
}
