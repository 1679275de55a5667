/*
 * Checks that picking the fast speed and confirming finishes the speed screen with RESULT_OK. The
 * result carries a list under "key_speed_ranges" holding one TimeScaleRange.
 */
package com.mm.recorduisdk.recorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.mm.recorduisdk.R;
import com.mm.recorduisdk.recorder.model.Video;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.project.TimeScaleRange;

@RunWith(RobolectricTestRunner.class)
public class VideoSpeedAdjustActivityTest {

    @Test
    public void choosingAFasterSpeedHandsBackThatSpeedForTheClip() {
        // No file exists at this path; the test reads only the duration, never the clip itself.
        Video video = new Video("/sdcard/DCIM/clip.mp4");
        video.duration = 12000L;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoSpeedAdjustActivity.class);
        intent.putExtra("key_video_", video);
        VideoSpeedAdjustActivity activity = Robolectric.buildActivity(VideoSpeedAdjustActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.video_speed_fast).performClick();
        activity.findViewById(R.id.video_speed_confirm).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The extra is read as Serializable and cast without a check; a different element type
        // would fail only when an element is used.
        List<TimeScaleRange> ranges = (List<TimeScaleRange>) shadowOf(activity).getResultIntent().getSerializableExtra("key_speed_ranges");
        assertEquals(1, ranges.size());
        // One range at scale 2.0 from 0 to 12000 ms means the fast choice applies to the whole
        // clip.
        assertEquals(2.0f, ranges.get(0).scale, 0f);
        assertEquals(0L, ranges.get(0).start);
        assertEquals(12000L, ranges.get(0).end);
    }
}
