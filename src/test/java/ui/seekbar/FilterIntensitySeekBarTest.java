package ui.seekbar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.mm.recorduisdk.widget.MomentFilterPanelLayout;
import com.mm.recorduisdk.widget.seekbar.TickSeekBar;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FilterIntensitySeekBarTest {

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 10f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void draggingTheStrengthBarReportsTheValueAndReleaseSnapsToTheNearestTick() {
        MomentFilterPanelLayout panel = new MomentFilterPanelLayout(RuntimeEnvironment.getApplication());
        List<Integer> reported = new ArrayList<>();
        panel.intensityListener = reported::add;
        TickSeekBar bar = panel.intensitySeekBar;
        bar.ticksCount = 5; // as tsb_ticks_count="5" in a layout
        panel.measure(View.MeasureSpec.makeMeasureSpec(440, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 440, 200);

        // The track runs from 7 to 433 px (half a 14 px thumb in from each side).
        touch(bar, MotionEvent.ACTION_DOWN, 130f);
        assertEquals(Integer.valueOf(28), reported.get(reported.size() - 1));

        touch(bar, MotionEvent.ACTION_UP, 130f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(Integer.valueOf(25), reported.get(reported.size() - 1));
        assertEquals(25, bar.getProgress());
    }
}
