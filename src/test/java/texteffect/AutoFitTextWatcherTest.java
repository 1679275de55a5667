/*
 * Checks that deleting a character, as reported through beforeTextChanged, grows the helper's text
 * size. The size must stop at maxTextSize, and the watcher must apply it to the EditText.
 */
package texteffect;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoFitTextWatcherTest {

    @Test
    public void deletingOnOneLineGrowsTheSizeUpToTheMaximum() {
        EditText text = new EditText(RuntimeEnvironment.getApplication());
        FixedLineTextHelper helper = new FixedLineTextHelper(null, null);
        helper.maxTextSize = 20;
        helper.textSize = 19;
        AutoFitTextWatcher watcher = new AutoFitTextWatcher(helper, text);

        // A count of 1 with an after of 0 is one character removed; from 19 this reaches the
        // maximum, 20.
        watcher.beforeTextChanged("abc", 2, 1, 0);
        assertEquals(20, helper.textSize);
        watcher.beforeTextChanged("ab", 1, 1, 0);
        assertEquals(20, helper.textSize);
        // getTextSize is in pixels; dividing by scaledDensity gives back 20 in scaled units.
        assertEquals(20f, text.getTextSize() / text.getResources().getDisplayMetrics().scaledDensity, 0.01f);
    }
}
