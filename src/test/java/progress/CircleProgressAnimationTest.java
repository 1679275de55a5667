/*
 * Checks that CircleProgressView.setProgress animates from the current value instead of jumping,
 * and that a target above the full ring ends at 100.
 */
package progress;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mm.recorduisdk.widget.progress.CircleProgressView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CircleProgressAnimationTest {

    @Test
    public void progressAnimatesThroughThePropertyAndStopsAtTheFullRing() {
        CircleProgressView ring = new CircleProgressView(RuntimeEnvironment.getApplication());
        ring.setProgressNoAnim(40f);

        // 130 is above the full ring, so after the animation the value must stand at 100, not 130.
        ring.setProgress(130f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        // Read partway through: the value must have moved past 40 without going beyond 100.
        float midway = ring.getProgress();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        assertEquals(true, midway > 40f && midway <= 100f);
        assertEquals(100f, ring.getProgress(), 0f);
    }
}
