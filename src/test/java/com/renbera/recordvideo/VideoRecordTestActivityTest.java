/*
 * Exercises the recording test screen under SDK 35. A surface size is pushed to the preview's
 * callbacks, then the start and finish buttons are clicked, and the recorder's fields or the
 * activity's log lines are checked. Each test calls changeSurface before recording to hand the
 * preview its 720x1280 size.
 */
package com.renbera.recordvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.nio.file.Files;
import java.nio.file.Paths;

import com.mm.sdkdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VideoRecordTestActivityTest {

    /**
     * Calls surfaceChanged with a 720x1280 size on every callback registered with Robolectric's
     * fake holder, as a preview surface getting its size would.
     */
    private static void changeSurface(VideoRecordTestActivity activity) {
        SurfaceView surface = activity.findViewById(R.id.surface_view);
        SurfaceHolder holder = surface.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceChanged(holder, 0, 720, 1280);
        }
    }

    @Test
    public void startButtonRecordsIntoTheScreensOutputFile() {
        VideoRecordTestActivity activity = Robolectric.buildActivity(VideoRecordTestActivity.class).setup().get();
        changeSurface(activity);

        activity.findViewById(R.id.start_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.recorder.recording);
        // The screen's output path must be the one handed down to the engine's controller's
        // recorder.
        assertEquals(activity.recorder.outputPath,
                activity.recorder.videoEngine.controller.recorder.videoOutputPath);
    }

    @Test
    public void recordsAgainAfterTheScreenWasPaused() {
        ActivityController<VideoRecordTestActivity> controller =
                Robolectric.buildActivity(VideoRecordTestActivity.class).setup();
        // A pause and resume before recording checks that the screen can start again after losing
        // the foreground.
        controller.pause().resume();
        VideoRecordTestActivity activity = controller.get();
        changeSurface(activity);

        activity.findViewById(R.id.start_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.recorder.recording);
    }

    @Test
    public void finishingReportsNoVideoUnlessThisRecordingWroteItsFile() throws Exception {
        VideoRecordTestActivity activity = Robolectric.buildActivity(VideoRecordTestActivity.class).setup().get();
        changeSurface(activity);
        // An earlier recording's file at the screen's fixed output path is not this recording's.
        Files.write(Paths.get(activity.recorder.outputPath), new byte[] {1, 2, 3});
        activity.findViewById(R.id.start_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // This finish follows a recording that wrote nothing itself, so it reports the error line.
        activity.findViewById(R.id.finish_record).performClick();
        // The next one writes its output (as the recorder's encoder does) and finishes.
        activity.findViewById(R.id.start_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Files.write(Paths.get(activity.recorder.outputPath), new byte[] {1, 2, 3});
        activity.findViewById(R.id.finish_record).performClick();

        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VideoRecordTestActivity")) {
            log.append(item.msg).append('\n');
        }
        // Only the second finish logs progress and completion; the first logs only the no-video
        // error.
        assertEquals("onFinishError no video recorded\nonFinishingProgress 100\nonRecordFinished\n", log.toString());
    }
}
