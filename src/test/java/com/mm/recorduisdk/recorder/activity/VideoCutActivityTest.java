/*
 * Tests that confirming the cut screen on a 75 s video with a 60 s limit finishes with RESULT_OK.
 * The returned Video must be 60000 ms long and point to an existing file other than the source.
 */
package com.mm.recorduisdk.recorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.mm.recorduisdk.R;
import com.mm.recorduisdk.recorder.model.Video;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class VideoCutActivityTest {

    @Test
    public void confirmingTheCutHandsBackAClipOfTheAskedLength() throws Exception {
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "long_clip.mp4");
        try (FileOutputStream out = new FileOutputStream(source)) {
            // 4096 zero bytes only make the source exist as a file; its duration is given by the
            // Video field.
            out.write(new byte[4096]);
        }
        Video video = new Video(source.getAbsolutePath());
        video.duration = 75000L;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCutActivity.class);
        intent.putExtra("key_video_", video);
        intent.putExtra("VIDEO_LENGTH_TIME", 60000L);
        ActivityController<VideoCutActivity> controller = Robolectric.buildActivity(VideoCutActivity.class, intent).setup();
        VideoCutActivity activity = controller.get();

        activity.findViewById(R.id.video_cut_confirm).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The cut finishes asynchronously, so the loop drains the main looper and sleeps up to 100
        // times (about 5 s) until the activity is finishing. If it never finishes, the assertion
        // below fails.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Video cut = shadow.getResultIntent().getParcelableExtra("key_video_");
        assertNotNull(cut);
        assertEquals(60000L, cut.duration);
        assertTrue(new File(cut.path).isFile());
        // A different path shows the cut is written to a new file rather than returning the input
        // unchanged.
        assertTrue(!cut.path.equals(source.getAbsolutePath()));
    }
}
