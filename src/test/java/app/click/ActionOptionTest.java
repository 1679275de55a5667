/*
 * Checks that the NET_ERROR action option, reached through the Kotlin companion, carries the label
 * text of the app's net_gardanex string resource.
 */
package app.click;

import static org.junit.Assert.assertEquals;

import com.normelix.gartalor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActionOptionTest {
    @Test
    public void netErrorOptionShowsTheNetErrorText() {
        // The expected text is read from the running application's resources, so the test follows
        // whatever that string resource holds.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.net_gardanex),
                ActionOption.Companion.getNET_ERROR().getLabel());
    }
}
