/*
 * Checks how MeasureSpecs.makeSpec turns a size and a mode code into an Android MeasureSpec: code
 * 1 gives AT_MOST, 2 gives EXACTLY, and 0 and 3 give UNSPECIFIED.
 */
package lua.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import app.device.MediaUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MeasureSpecsTest {

    @Test
    public void modesMapToAtMostExactlyOrUnspecified_sizeInPixels() {
        // Metrics are loaded before scaleToPx, which gives the pixel size that the AT_MOST spec
        // must carry.
        MediaUtils.initDisplayMetrics(RuntimeEnvironment.getApplication());
        int px = MediaUtils.scaleToPx(10.0);

        int atMost = MeasureSpecs.makeSpec(10.0, 1);
        assertEquals(View.MeasureSpec.AT_MOST, View.MeasureSpec.getMode(atMost));
        assertEquals(px, View.MeasureSpec.getSize(atMost));

        assertEquals(View.MeasureSpec.EXACTLY, View.MeasureSpec.getMode(MeasureSpecs.makeSpec(10.0, 2)));
        assertEquals(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.getMode(MeasureSpecs.makeSpec(10.0, 0)));
        assertEquals(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.getMode(MeasureSpecs.makeSpec(10.0, 3)));
    }
}
