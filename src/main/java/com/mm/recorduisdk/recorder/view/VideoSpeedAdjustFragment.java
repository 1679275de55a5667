/*
 * Lets the user set playback speed over stretches of a clip and returns the result to the calling
 * activity. onCreateView reads the Video and any earlier ranges from the arguments. If there is a
 * video, it opens a MomoEditProcess on the clip and pushes the ranges into it. speedRanges is the
 * single list everything is built from: each speed button rewrites it over [playStartTime,
 * playEndTime], then the SpeedBar and the process's effects are rebuilt from it. The play button
 * starts the preview, and confirm or cancel sets the activity result and finishes it.
 * onDestroyView releases the process.
 */
package com.mm.recorduisdk.recorder.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.R;
import com.mm.recorduisdk.recorder.model.Video;

import java.util.ArrayList;
import java.util.List;

import app.host.MomoEditProcess;
import app.player.PlaybackListener;
import app.project.Effects;
import app.project.TimeScaleRange;
import app.recorder.callbacks.VideoSpeedLayoutListener;
import app.recorder.callbacks.VideoSpeedPlaybackListener;
import app.recorder.callbacks.VideoSpeedSurfaceCallback;

/**
 * The speed screen: previews the clip ("key_video_") through the edit process on a surface and lets
 * the user play a stretch of it slower or faster; the speed bar shows the stretches and the played
 * time. The ranges ("key_speed_ranges", given ones shown first) go back with RESULT_OK on confirm.
 */
public class VideoSpeedAdjustFragment extends Fragment {
    /**
     * Key for the ranges both in the arguments and in the result Intent; the value is a
     * List<TimeScaleRange> stored as a Serializable.
     */
    public static final String KEY_SPEED_RANGES = "key_speed_ranges";

    /** The clip's time line: the speed stretches in colour, the cursor at the played time. */
    public static final class SpeedBar extends View {
        /**
         * segments and colors are parallel lists: colors.get(i) paints segments.get(i), so they
         * must be added to and cleared together, as setSpeed does.
         */
        public final List<TimeScaleRange> segments = new ArrayList<>();
        public final List<Integer> colors = new ArrayList<>();
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Starts at 1 so onDraw never divides by zero before the fragment sets the real length.
         */
        public long duration = 1L;
        public long progress;
        /**
         * Cleared when playback starts.
         */
        public boolean canTouch = true;

        public SpeedBar(Context context) {
            super(context);
        }

        public void setCanTouch(boolean canTouch) {
            this.canTouch = canTouch;
        }

        /** Adds one stretch [start, end] played at scale, drawn in the given colour; stretches longer than maxLength are cut to it. */
        public void addSpeedSegment(long start, long end, float scale, boolean selected, boolean animate, int color, long maxLength) {
            // The end is capped at start + maxLength: start 1000, end 9000 and maxLength 5000
            // store the stretch as 1000–6000.
            segments.add(new TimeScaleRange(scale, start, Math.min(end, start + maxLength)));
            colors.add(color);
            invalidate();
        }

        public void setProgress(long time) {
            progress = time;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            for (int i = 0; i < segments.size(); i++) {
                TimeScaleRange range = segments.get(i);
                paint.setColor(colors.get(i));
                // Time maps linearly to pixels: on a 400 px bar with duration 10000, a 2000–5000
                // stretch fills x 80 to 200.
                canvas.drawRect(w * range.start / duration, 0, w * range.end / duration, getHeight(), paint);
            }
            paint.setColor(0xFFFFFFFF);
            float x = w * progress / duration;
            // The cursor is a 4 px white bar centred on the played position, drawn after the
            // stretches so it stays on top.
            canvas.drawRect(x - 2, 0, x + 2, getHeight(), paint);
        }
    }

    public Video video;
    public long videoDuration;
    /**
     * playStartTime and playEndTime bound the stretch that setSpeed acts on; they start as 0 and
     * the clip's length, which covers the whole clip.
     */
    public long playStartTime;
    public long playEndTime;
    public long playedTime;
    public boolean isPlaying;
    public boolean surfaceReady;
    public boolean surfaceWasDestroyed;
    public float selectedScale = 1.0f;
    /**
     * The fragment's own list of speed stretches; the bar and the edit process are both rebuilt
     * from it.
     */
    public List<TimeScaleRange> speedRanges;
    public MomoEditProcess editProcess;
    public SurfaceView surfaceView;
    public SpeedBar speedBar;
    public View playButton;
    public View controlPanel;
    public PlaybackListener playbackListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_video_speed_adjust, container, false);
        Bundle args = getArguments();
        // Without arguments, video is null: no edit process is made, so playing does nothing and
        // applyRanges returns early.
        video = args == null ? null : (Video) args.getParcelable("key_video_");
        List<TimeScaleRange> given = args == null ? null : (List<TimeScaleRange>) args.getSerializable(KEY_SPEED_RANGES);
        // Copied so edits here never change the list the caller passed in.
        speedRanges = given == null ? new ArrayList<TimeScaleRange>() : new ArrayList<>(given);
        videoDuration = video == null ? 0L : video.duration;
        playEndTime = videoDuration;
        surfaceView = root.findViewById(R.id.video_speed_surface);
        playButton = root.findViewById(R.id.video_speed_play);
        controlPanel = root.findViewById(R.id.video_speed_controls);
        speedBar = new SpeedBar(inflater.getContext());
        // At least 1, so a missing or zero-length video still draws without dividing by zero.
        speedBar.duration = Math.max(1L, videoDuration);
        ((FrameLayout) root.findViewById(R.id.video_speed_bar)).addView(speedBar,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        speedBar.getViewTreeObserver().addOnGlobalLayoutListener(new VideoSpeedLayoutListener(this));
        playbackListener = new VideoSpeedPlaybackListener(this);

        if (video != null) {
            editProcess = new MomoEditProcess();
            editProcess.prepareWithParams(0, 0, video.volume, video.musicVolume, video.path, null);
            // Runs after prepareWithParams so that ranges passed in take effect before the first
            // preview.
            applyRanges();
            surfaceView.getHolder().addCallback(new VideoSpeedSurfaceCallback(this));
        }
        bindSpeed(root, R.id.video_speed_slow, 0.5f);
        bindSpeed(root, R.id.video_speed_normal, 1.0f);
        // Only three fixed scales are offered; 1.0 removes the speed change over the current
        // stretch.
        bindSpeed(root, R.id.video_speed_fast, 2.0f);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startPlay();
            }
        });
        root.findViewById(R.id.video_speed_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish(true);
            }
        });
        root.findViewById(R.id.video_speed_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish(false);
            }
        });
        return root;
    }

    /**
     * The scale is captured as a final so each button always applies its own value.
     */
    private void bindSpeed(View root, int id, final float scale) {
        root.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                setSpeed(scale);
            }
        });
    }

    /** Plays the stretch [playStartTime, playEndTime] at the scale; 1 takes the stretch's change back. */
    public void setSpeed(float scale) {
        selectedScale = scale;
        // Walks backwards so remove(i) never shifts an index not yet visited. The overlap test is
        // strict, so a range that only touches the stretch is kept. Any overlapping range is
        // removed whole, not trimmed. Example: with ranges 0–2000 and 3000–6000 and a stretch of
        // 2000–5000, the first ends at 2000, which is not greater than 2000, so it stays; the
        // second is dropped.
        for (int i = speedRanges.size() - 1; i >= 0; i--) {
            TimeScaleRange range = speedRanges.get(i);
            if (range.start < playEndTime && range.end > playStartTime) {
                speedRanges.remove(i);
            }
        }
        // Scale 1.0 adds nothing, so that stretch plays at normal speed.
        if (scale != 1.0f) {
            speedRanges.add(new TimeScaleRange(scale, playStartTime, playEndTime));
        }
        // The bar is rebuilt from scratch. videoDuration is passed as maxLength, so no drawn
        // stretch runs past start + videoDuration.
        speedBar.segments.clear();
        speedBar.colors.clear();
        for (TimeScaleRange range : speedRanges) {
            speedBar.addSpeedSegment(range.start, range.end, range.scale, false, false, getSegmentStyle(range.scale), videoDuration);
        }
        // The process gets the new ranges before the playback listener hears of the change.
        applyRanges();
        playbackListener.onSpeedChanged(scale);
    }

    /** The colour a speed stretch is drawn in: slow and fast apart. */
    public int getSegmentStyle(float scale) {
        // Below 1 gets one colour; 1 and above get the other, so a stored scale of exactly 1 draws
        // in the fast colour.
        return scale < 1.0f ? 0xFF40A9FF : 0xFFFF7A45;
    }

    private void applyRanges() {
        // Does nothing without a process or its edit params, for example when there is no video or
        // after onDestroyView.
        if (editProcess == null || editProcess.editParams == null) {
            return;
        }
        if (editProcess.editParams.effects == null) {
            editProcess.editParams.effects = new Effects();
        }
        // A copy, so later edits to speedRanges reach the process only on the next applyRanges.
        editProcess.editParams.effects.timeRangeScales = new ArrayList<>(speedRanges);
        // The effect is updated from the start of the current stretch.
        editProcess.updateEffect(playStartTime, true);
    }

    public void startPlay() {
        // Without a process, neither the state nor the views change.
        if (editProcess == null) {
            return;
        }
        isPlaying = true;
        // The bar stops taking touch, and the play button and controls fade out before the preview
        // starts.
        speedBar.setCanTouch(false);
        toggleView(playButton, false, true);
        toggleView(controlPanel, false, true);
        editProcess.startPreview();
    }

    public void finish(boolean confirmed) {
        Activity activity = getActivity();
        // Does nothing once the fragment is no longer attached to an activity.
        if (activity == null) {
            return;
        }
        if (confirmed) {
            Intent data = new Intent();
            data.putExtra("key_video_", video);
            // A copy of the ranges is sent back as a Serializable, the same form the arguments are
            // read in.
            data.putExtra(KEY_SPEED_RANGES, new ArrayList<>(speedRanges));
            activity.setResult(Activity.RESULT_OK, data);
        } else {
            activity.setResult(Activity.RESULT_CANCELED);
        }
        activity.finish();
    }

    /** Moves the speed bar's cursor to the played time (ms). */
    public static void updateProgress(VideoSpeedAdjustFragment fragment, long time) {
        // Keeps the played time on the fragment as well as moving the bar's cursor.
        fragment.playedTime = time;
        fragment.speedBar.setProgress(time);
    }

    /** Shows or hides the view, fading it when animate is set. */
    public static void toggleView(View view, boolean show, boolean animate) {
        if (view == null) {
            return;
        }
        if (animate) {
            // The fade lasts 150 ms. Visibility is set right after it starts, not when it ends.
            AlphaAnimation fade = show ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            fade.setDuration(150L);
            view.startAnimation(fade);
        }
        int visibility = show ? View.VISIBLE : View.GONE;
        view.setVisibility(visibility);
        // VdsAgent is told of each visibility change, as it is of each click here.
        VdsAgent.onSetViewVisibility(view, visibility);
    }

    @Override
    public void onDestroyView() {
        // Nulling the process makes later calls to startPlay and applyRanges return early.
        if (editProcess != null) {
            editProcess.release();
            editProcess = null;
        }
        super.onDestroyView();
    }
}
