/*
 * Tests host VideoEditFragment in a plain FragmentActivity and call the texture view's
 * SurfaceTextureListener themselves with a new SurfaceTexture(0), so the edit presenter starts its
 * preview. They then call the processor's PlaybackListener or click the finish button.
 * editorForAClip returns an unattached fragment for a clip path that is never read.
 * openEditorOnAClip writes a 2048-byte file, attaches the fragment and opens the surface.
 * Processing runs off the main thread, so the finish tests poll the processing flag or the alert
 * dialog, idling and sleeping up to 100 times.
 */
package com.mm.recorduisdk.recorder.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.mm.recorduisdk.bean.MMVideoEditParams;
import com.mm.recorduisdk.recorder.activity.VideoCutActivity;
import com.mm.recorduisdk.recorder.model.Video;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import app.listener.PlaybackListener;
import app.recorder2.EditPresenter;

@RunWith(RobolectricTestRunner.class)
public class VideoEditFragmentTest {

    /**
     * No file is written at this path; the tests that use it only check preview and playback
     * state.
     */
    private static final String CLIP = "/sdcard/DCIM/clip.mp4";

    /** The edit screen for an 8 s 720x1280 clip, not yet added to an activity. */
    private static VideoEditFragment editorForAClip() {
        Video video = new Video(CLIP);
        video.width = 720;
        video.height = 1280;
        video.duration = 8000L;
        Bundle args = new Bundle();
        args.putParcelable(VideoEditFragment.KEY_VIDEO_EDIT_PARAMS, new MMVideoEditParams(video, null));
        VideoEditFragment fragment = new VideoEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Test
    public void theEditScreenStartsThePreviewOnItsSurfaceAndShowsThePlayMarkWhilePaused() {
        VideoEditFragment fragment = editorForAClip();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its views, including textureView, exist on
        // the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        EditPresenter presenter = fragment.editPresenter;
        // The listener is called directly so the fragment acts as if its surface had become
        // available at 720x1280.
        fragment.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        assertTrue(presenter.started);
        assertTrue(presenter.processor.previewing);
        // The preview runs on the clip passed in the arguments; mediaId holds its path.
        assertEquals(CLIP, presenter.processor.editParams.mediaId);

        PlaybackListener playback = presenter.processor.editProcess.playbackListener;
        playback.onPlay();
        // Playback callbacks change playMark through the main looper, so it is drained before the
        // visibility checks.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, fragment.playMark.getVisibility());
        playback.onPause();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, fragment.playMark.getVisibility());
    }

    /** Opens the edit screen on a written clip file of that duration, with its surface ready. */
    private static VideoEditFragment openEditorOnAClip(String name, long duration) throws Exception {
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(source)) {
            out.write(new byte[2048]);
        }
        Video video = new Video(source.getAbsolutePath());
        video.duration = duration;
        Bundle args = new Bundle();
        args.putParcelable(VideoEditFragment.KEY_VIDEO_EDIT_PARAMS, new MMVideoEditParams(video, null));
        VideoEditFragment fragment = new VideoEditFragment();
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        return fragment;
    }

    @Test
    public void finishingTheEditWritesTheProcessedClipAndGoesOnWithIt() throws Exception {
        VideoEditFragment fragment = openEditorOnAClip("clip.mp4", 8000L);

        fragment.getView().findViewById(com.mm.recorduisdk.R.id.video_edit_finish).performClick();
        // processing is already true right after the click, before any background work has run.
        assertTrue(fragment.processing);
        // The loop waits about 5 s at most for processing to end; if it does not end, the
        // assertions below fail.
        for (int i = 0; i < 100 && fragment.processing; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }

        assertEquals(false, fragment.processing);
        // After processing, the fragment's video points at the output file, which the next step
        // then uses.
        assertEquals(fragment.outputFile.getAbsolutePath(), fragment.video.path);
        assertTrue(fragment.outputFile.isFile());
        assertEquals(View.GONE, fragment.processingView.getVisibility());
    }

    @Test
    public void closingTheCutScreenWithoutACutLetsTheEditBeFinishedAgain() throws Exception {
        VideoEditFragment fragment = openEditorOnAClip("long_clip.mp4", 75000L);
        FragmentActivity activity = fragment.requireActivity();
        View finish = fragment.getView().findViewById(com.mm.recorduisdk.R.id.video_edit_finish);

        // The processed clip runs 75 s, past the limit: the screen asks for a cut and opens the cut screen.
        finish.performClick();
        // The shadow retriever is made to report 75000 ms for the output file, so the duration
        // check sees a clip over the limit.
        ShadowMediaMetadataRetriever.addMetadata(fragment.outputFile.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "75000");
        AlertDialog ask = null;
        // The loop polls for the dialog asking for a cut; if none appears within about 5 s, ask
        // stays null and the click below throws.
        for (int i = 0; i < 100 && ask == null; i++) {
            ShadowLooper.idleMainLooper();
            ask = ShadowAlertDialog.getLatestAlertDialog();
            Thread.sleep(50);
        }
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent cut = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoCutActivity.class.getName(), cut.getComponent().getClassName());
        // A cancelled result with no data acts as if the user left the cut screen without cutting.
        shadowOf(activity).receiveResult(cut, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();

        // A cancelled cut must hide the processing view and clear the progress animation, or a
        // second finish click would not restart processing.
        assertEquals(View.GONE, fragment.processingView.getVisibility());
        assertNull(fragment.progressView.getAnimation());
        finish.performClick();
        assertTrue(fragment.processing);
    }

    @Test
    public void comingBackToTheScreenGoesOnWithThePreviewOnlyIfItWasPlaying() {
        VideoEditFragment fragment = editorForAClip();
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        EditPresenter presenter = fragment.editPresenter;
        PlaybackListener playback = presenter.processor.editProcess.playbackListener;

        // Pausing while the preview plays sets resumeAfterSeek, so the preview continues when the
        // screen resumes.
        playback.onPlay();
        ShadowLooper.idleMainLooper();
        screen.pause().resume();
        assertTrue(presenter.processor.editProcess.resumeAfterSeek);

        // Paused on the screen, the preview stays paused when the screen comes back.
        playback.onPause();
        ShadowLooper.idleMainLooper();
        screen.pause().resume();
        assertFalse(presenter.processor.editProcess.resumeAfterSeek);
    }
}
