package com.mm.recorduisdk.recorder.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.mm.recorduisdk.bean.MMVideoEditParams;
import com.mm.recorduisdk.recorder.model.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.listener.PlaybackListener;
import app.recorder2.EditPresenter;

@RunWith(RobolectricTestRunner.class)
public class VideoEditFragmentTest {

    @Test
    public void theEditScreenStartsThePreviewOnItsSurfaceAndShowsThePlayMarkWhilePaused() {
        Video video = new Video("/sdcard/DCIM/clip.mp4");
        video.width = 720;
        video.height = 1280;
        video.duration = 8000L;
        Bundle args = new Bundle();
        args.putParcelable(VideoEditFragment.KEY_VIDEO_EDIT_PARAMS, new MMVideoEditParams(video, null));
        VideoEditFragment fragment = new VideoEditFragment();
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        EditPresenter presenter = fragment.editPresenter;
        fragment.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        assertTrue(presenter.started);
        assertTrue(presenter.processor.previewing);
        assertEquals(video.path, presenter.processor.editParams.mediaId);

        PlaybackListener playback = presenter.processor.editProcess.playbackListener;
        playback.onPlay();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, fragment.playMark.getVisibility());
        playback.onPause();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, fragment.playMark.getVisibility());
    }
}
