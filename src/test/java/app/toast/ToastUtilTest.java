/*
 * Checks that ToastUtil shows a repeated toast text only once and still shows a different text
 * right after it.
 */
package app.toast;

import static org.junit.Assert.assertEquals;

import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {

    @Test
    public void repeatWithinTwoSecondsIsSkipped() {
        // ToastUtil holds its context in a static field, so the field is set before any toast is
        // shown.
        ToastUtil.context = RuntimeEnvironment.getApplication();
        // duplicateToast is static and outlives a single test; resetting it to null starts the
        // check with no earlier toast on record.
        ToastShower.duplicateToast = null;

        ToastUtil.show(Toast.LENGTH_SHORT, "saved");
        ToastUtil.show(Toast.LENGTH_SHORT, "saved");
        assertEquals(1, ShadowToast.shownToastCount());

        ToastUtil.showToast(Toast.LENGTH_SHORT, "network is not available");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("network is not available", ShadowToast.getTextOfLatestToast());
    }
}
