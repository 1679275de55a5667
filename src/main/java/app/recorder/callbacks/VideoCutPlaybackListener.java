/*
 * Relays player events to the video cut screen. Time updates move the frame bar's progress, and a
 * stopped or finished playback shows the play button again and clears isPlaying. Speed changes are
 * ignored.
 */
package app.recorder.callbacks;

import android.os.Looper;
import android.view.View;

import app.log2.LogHelper;
import app.player.PlaybackListener;
import com.mm.recorduisdk.recorder.view.VideoCutFragment;

public final class VideoCutPlaybackListener implements PlaybackListener {
    public final VideoCutFragment fragment;
    
    public VideoCutPlaybackListener(VideoCutFragment f) { this.fragment = f; }
    
    @Override
    public void onSpeedChanged(float speed) {
    }
    
    @Override
    public void onTimeUpdate(long timeMs) {
        // Player time is relative to the trimmed start, so startTime is added: a start of 2000 and
        // a time of 500 give 2500.
        fragment.currentTime = fragment.startTime + timeMs;
        // The bar is updated directly only on the main thread; otherwise VideoCutProgressTask
        // posts the update and reads currentTime when it runs.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            fragment.frameBar.updateProgress(fragment.currentTime);
        } else {
            fragment.frameBar.post(new VideoCutProgressTask(fragment));
        }
    }
    
    @Override
    public void onPlaybackStopped() {
        // Posting to the view lets this callback arrive on any thread while the visibility change
        // runs on the view's thread.
        fragment.playButton.post(new Runnable() {
            @Override
            public void run() {
                fragment.playButton.setVisibility(View.VISIBLE);
            }
        });
        fragment.isPlaying = false;
    }
    
    @Override
    public void onProcessFinished() {
        LogHelper.getInstance().logInfo("alex------onProcessFinished 播放完毕");
        fragment.playButton.post(new Runnable() {
            @Override
            public void run() {
                fragment.playButton.setVisibility(View.VISIBLE);
            }
        });
        fragment.isPlaying = false;
    }
}
