/*
 * Plays the clip and lets the user pick a start time on the frame bar, then writes the stretch
 * from that start, maxLength ms long, to a new file. initViews reads the clip and length from the
 * arguments, clamps the length and wires the bar and buttons. setStartTime, called from onLoad and
 * after each drag, keeps the stretch inside the clip. A 100 ms tick reports played time to
 * playbackListener and stops the preview at the stretch's end. cut() runs the edit process, whose
 * progress and completion reach the main-thread handler before completeCut hands the result to
 * fragmentReadyListener.
 */
package com.mm.recorduisdk.recorder.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.R;
import com.mm.recorduisdk.recorder.model.Video;
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseFragment;

import java.io.File;
import java.util.ArrayList;

import app.callback5.FragmentReadyListener;
import app.host.MomoEditProcess;
import app.player.PlaybackListener;
import app.project.CutSegment;
import app.project.Effects;
import app.recorder.callbacks.VideoCutPlaybackListener;
import callback.MediaConfigListener;

/**
 * The cut screen: plays the clip ("key_video_") and keeps a stretch of at most "VIDEO_LENGTH_TIME"
 * ms of it, starting where the frame bar is dragged to. Cutting runs through the edit process; the
 * cut clip goes back to the caller under "key_video_" with KEY_RESULT_CODE RESULT_OK (cancel:
 * RESULT_CANCELED) through fragmentReadyListener.
 */
public class VideoCutFragment extends BaseFragment {
    /** The frame bar: the stretch of the clip, the cursor at the played time (ms). */
    public static final class FrameBar extends SeekBar {
        public FrameBar(Context context) {
            super(context);
        }

        /**
         * Progress is in ms, on the same scale as the setMax(videoDuration) call in initViews, so
         * the cursor's progress is itself a start time.
         */
        public void updateProgress(long timeMs) {
            setProgress((int) timeMs);
        }
    }

    public FragmentReadyListener fragmentReadyListener;
    public Video video;
    public long videoDuration;
    /**
     * Length (ms) of the kept stretch; after initViews it lies between 0 and videoDuration.
     */
    public long maxLength;
    /**
     * Start (ms) of the stretch, kept by setStartTime within 0 to videoDuration - maxLength.
     */
    public long startTime;
    public long currentTime;
    public boolean isPlaying;
    public FrameBar frameBar;
    public View playButton;
    public VideoView player;
    public TextView rangeView;
    public Dialog progressDialog;
    public PlaybackListener playbackListener;
    /**
     * Non-null only while a cut runs; onDestroyView releases and clears it, which the completion
     * runnable checks.
     */
    public MomoEditProcess cutProcess;
    /**
     * Carries the cut's progress messages, the playback tick and the cut's completion;
     * onDestroyView drops everything still queued on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // 2: the cut's progress text.
            if (msg.what == 2 && progressDialog instanceof ProgressDialog) {
                ((ProgressDialog) progressDialog).setMessage((String) msg.obj);
            }
        }
    };
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!isPlaying || player == null) {
                return;
            }
            // Time played since the stretch's start, not since the clip's start.
            long played = player.getCurrentPosition() - startTime;
            // The stretch ends at its length: the preview stops there.
            if (played >= maxLength) {
                stopPlay();
                playbackListener.onPlaybackStopped();
                return;
            }
            playbackListener.onTimeUpdate(played);
            // The tick reschedules itself only while playing; stopPlay removes it.
            handler.postDelayed(this, 100L);
        }
    };

    @Override
    public int getLayout() {
        return R.layout.fragment_video_cut;
    }

    @Override
    public void initViews(View view) {
        Bundle args = getArguments();
        if (args != null) {
            video = args.getParcelable("key_video_");
            maxLength = args.getLong("VIDEO_LENGTH_TIME", 0L);
        }
        videoDuration = video == null ? 0L : video.duration;
        // A missing or non-positive VIDEO_LENGTH_TIME keeps the whole clip, and a length longer
        // than the clip is cut down to it: 60000 on a 30000 ms clip gives 30000.
        if (maxLength <= 0L || maxLength > videoDuration) {
            maxLength = videoDuration;
        }
        player = findViewById(R.id.video_cut_player);
        playButton = findViewById(R.id.video_cut_play);
        rangeView = findViewById(R.id.video_cut_range);
        frameBar = new FrameBar(view.getContext());
        frameBar.setMax((int) videoDuration);
        ((FrameLayout) findViewById(R.id.video_cut_frame_bar)).addView(frameBar,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pauses the preview while dragging, so no tick moves the cursor under the finger.
                stopPlay();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The drop point becomes the start, clamped so the stretch still fits.
                setStartTime(seekBar.getProgress());
            }
        });
        playbackListener = new VideoCutPlaybackListener(this);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startPlay();
            }
        });
        findViewById(R.id.video_cut_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                cut();
            }
        });
        findViewById(R.id.video_cut_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                completeCut(VideoCutFragment.this, false);
            }
        });
        if (video != null && player != null) {
            player.setVideoPath(video.path);
            player.setOnCompletionListener(mp -> {
                // Clearing the flag makes a still-queued tick return without reporting.
                isPlaying = false;
                playbackListener.onProcessFinished();
            });
        }
    }

    @Override
    public void onLoad() {
        // setStartTime uses frameBar and rangeView, so it needs initViews to have run first.
        setStartTime(0L);
    }

    /** The kept stretch starts here (ms); it is moved back so that it still fits in the clip. */
    public void setStartTime(long time) {
        // Example: a 30000 ms clip with a 10000 ms length turns a drop at 25000 into 20000; when
        // the length equals the clip, the start is always 0.
        startTime = Math.max(0L, Math.min(time, videoDuration - maxLength));
        currentTime = startTime;
        frameBar.updateProgress(startTime);
        // Whole seconds by integer division: a start of 20000 and a length of 10000 read "20s -
        // 30s".
        rangeView.setText((startTime / 1000L) + "s - " + ((startTime + maxLength) / 1000L) + "s");
    }

    public void startPlay() {
        if (player == null || video == null) {
            return;
        }
        playButton.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(playButton, View.GONE);
        // Each play starts over at the stretch's start, whatever time the last play reached.
        player.seekTo((int) startTime);
        player.start();
        isPlaying = true;
        handler.post(tick);
    }

    public void stopPlay() {
        // The tick is removed before pausing so that none runs after the player stops.
        handler.removeCallbacks(tick);
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        isPlaying = false;
    }

    /** Cuts the stretch to a new file next to the clip, showing the progress. */
    public void cut() {
        if (video == null) {
            return;
        }
        stopPlay();
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("正在截取 0%");
        dialog.setCancelable(false);
        progressDialog = dialog;
        dialog.show();
        // The file goes into the source's folder, named by the current time in ms so that each cut
        // gets a new name.
        final File out = new File(new File(video.path).getParentFile(), "cut_" + System.currentTimeMillis() + ".mp4");
        cutProcess = new MomoEditProcess();
        cutProcess.prepareWithParams(0, 0, video.volume, video.musicVolume, video.path, null);
        Effects effects = new Effects();
        effects.cuts = new ArrayList<>();
        // A single segment from the chosen start to start plus maxLength, taken from the source
        // clip.
        effects.cuts.add(new CutSegment(startTime, startTime + maxLength, video.path, false));
        cutProcess.editParams.effects = effects;
        cutProcess.setMediaListener(new MediaConfigListener() {
            @Override
            public void onProgress(float progress) {
                // Progress is capped at 1 and cut to a whole percent: 0.456 shows 45.
                int percent = (int) (Math.min(progress, 1f) * 100);
                Message msg = Message.obtain();
                // Message 2 is the one the handler copies into the progress dialog.
                msg.what = 2;
                msg.obj = "正在截取 " + percent + "%";
                handler.sendMessage(msg);
            }

            @Override
            public void onComplete() {
                // Posted to the main thread; if the view was destroyed first, cutProcess is null
                // and nothing is delivered.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cutProcess == null) {
                            return;
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        cutProcess.release();
                        cutProcess = null;
                        // The same Video object is changed in place to the cut file and length,
                        // then returned under "key_video_".
                        video.path = out.getAbsolutePath();
                        video.duration = maxLength;
                        completeCut(VideoCutFragment.this, true);
                    }
                });
            }
        });
        cutProcess.makeVideo(out.getAbsolutePath());
    }

    /** Hands the result (the cut clip, or none) to the screen hosting the cut. */
    public static void completeCut(VideoCutFragment fragment, boolean done) {
        Activity activity = fragment.getActivity();
        // With the activity gone or finishing, or no listener set, no result is sent at all.
        if (activity == null || activity.isFinishing() || fragment.fragmentReadyListener == null) {
            return;
        }
        Bundle result = new Bundle();
        result.putInt("KEY_RESULT_CODE", done ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        // A cancel sends only the result code, with no clip.
        if (done) {
            result.putParcelable("key_video_", fragment.video);
        }
        fragment.fragmentReadyListener.onFragmentReady(fragment, result);
    }

    @Override
    public void onDestroyView() {
        // Playback and queued work stop before the dialog and the edit process go, so no late
        // message touches a dismissed dialog.
        stopPlay();
        handler.removeCallbacksAndMessages(null);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (cutProcess != null) {
            cutProcess.release();
            cutProcess = null;
        }
        super.onDestroyView();
    }
}
