package com.renbera.recordvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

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
        assertEquals(activity.recorder.outputPath,
                activity.recorder.videoEngine.controller.recorder.videoOutputPath);
    }

    @Test
    public void recordsAgainAfterTheScreenWasPaused() {
        ActivityController<VideoRecordTestActivity> controller =
                Robolectric.buildActivity(VideoRecordTestActivity.class).setup();
        controller.pause().resume();
        VideoRecordTestActivity activity = controller.get();
        changeSurface(activity);

        activity.findViewById(R.id.start_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.recorder.recording);
    }

    @Test
    public void finishingWithoutAnOutputFileReportsTheError() {
        VideoRecordTestActivity activity = Robolectric.buildActivity(VideoRecordTestActivity.class).setup().get();
        changeSurface(activity);
        activity.findViewById(R.id.start_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.finish_record).performClick();

        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VideoRecordTestActivity")) {
            log.append(item.msg).append('\n');
        }
        assertEquals("onFinishError no video recorded\n", log.toString());
    }
}
