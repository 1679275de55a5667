/*
 * Reads the video address and the mute and loop flags from the launching intent, gives the address
 * to the VideoView, and starts playback only from the prepare callback, which also applies looping
 * and mute. The prepared flag is set in that callback and gates pausing and resuming, so the
 * lifecycle methods leave an unprepared player alone. onDestroy releases the view. A missing
 * address, a failed setup or a playback error closes the screen.
 */
package com.mm.player_business;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;

import com.galravan.photonim.imbase.view.videoview.VideoView;

/**
 * Plays one video full screen: the address comes as "KEY_URL", "KEY_IS_MUTE" plays it without
 * sound and "KEY_IS_LOOP" starts it over at its end; without looping the screen closes when the
 * video ends or fails to play.
 */
public class PlayerActivity extends Activity {
    public static final String KEY_URL = "KEY_URL";
    public static final String KEY_IS_MUTE = "KEY_IS_MUTE";
    public static final String KEY_IS_LOOP = "KEY_IS_LOOP";

    private VideoView videoView;
    private boolean prepared;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        String url = getIntent().getStringExtra(KEY_URL);
        // An absent or empty address closes the screen before the view is looked up, so videoView
        // stays null; onDestroy checks for that.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        boolean mute = getIntent().getBooleanExtra(KEY_IS_MUTE, false);
        boolean loop = getIntent().getBooleanExtra(KEY_IS_LOOP, false);
        videoView = findViewById(R.id.player_video_view);
        findViewById(R.id.player_close).setOnClickListener(v -> finish());
        videoView.setOnErrorListener((MediaPlayer mp, int what, int extra) -> {
            finish();
            return true;
        });
        // With looping on, no completion listener is set, so reaching the end never closes the
        // screen.
        if (!loop) {
            videoView.setOnCompletionListener(mp -> finish());
        }
        try {
            videoView.setDataSource(url);
            videoView.prepareAsync(mp -> {
                prepared = true;
                videoView.setLooping(loop);
                videoView.muteVoice(mute);
                videoView.start();
            });
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (prepared && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (prepared && !videoView.isPlaying()) {
            videoView.start();
        }
    }

    @Override
    public void onDestroy() {
        if (videoView != null) {
            videoView.release();
        }
        super.onDestroy();
    }
}
