package com.mm.recorduisdk.recorder.view;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.recorder.model.MusicContent;
import com.mm.recorduisdk.widget.FocusView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import album.picker.VideoRecordPresenter;
import app.params.FaceTipController;
import app.params.MomentPanelHolder;
import controller.RecordController;
import model2.DataRecord;

/**
 * The recording screen: camera preview, filter slide, music, segment recording with a time
 * label, and the hand-over to the edit fragment through the navigator.
 */
public class VideoRecordFragment extends Fragment {
    public static final int INIT_MARKER = 0;
    public static int sFlag;
    /** 1 front camera, 0 back camera. */
    public static int cameraFacing = 1;
    /** Frames to skip after a restarted preview. */
    public static int pendingFrames;

    /** Called when the record screen hands its result on (bundle: what was recorded). */
    public interface Navigator {
        void navigate(Fragment from, Bundle bundle);
    }

    /** Next step after a photo was taken. */
    public interface PhotoNextCallback {
        void onNext();
    }

    /** Next step after video segments were recorded. */
    public interface VideoNextCallback {
        void onNext();
    }

    /** Called once the presenter finished the recording. */
    public interface FinishCallback {
        void onFinished(String path);
    }

    /** A "next" button that carries its step. */
    public static class NextButton extends TextView {
        public Object callback;

        public NextButton(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public Object getCallback() {
            return callback;
        }
    }

    /** The recorded segments, with their lengths in milliseconds. */
    public static class SegmentAdapter {
        public final List<Long> segments = new ArrayList<>();

        public int getCount() {
            return segments.size();
        }
    }

    public VideoRecordPresenter presenter;
    public RecordController recordController;
    public FaceTipController faceTipController;
    public MomentPanelHolder momentHolder;
    public Navigator navigator;
    public final SegmentAdapter segmentAdapter = new SegmentAdapter();
    public final String[] fragmentTags = {"DefaultRecord", "AdvancedRecord"};
    public Fragment[] pageFragments = new Fragment[0];

    public View topPanel;
    public View bottomPanel;
    public View countdownView;
    public View flashIcon;
    public View previewMask;
    public View previewSurface;
    public View previewView;
    public View guideView;
    public View recordContainer;
    public View overlayView;
    public View overlayPanel;
    public View activeOverlay;
    public View contentView;
    public FocusView focusView;
    public TextView timeText;
    public Drawable timeBackground;
    public NextButton photoNextButton;
    public NextButton videoNextButton;
    public android.app.ProgressDialog progressDialog;
    public Dialog dialog;
    public ValueAnimator filterAnimator;

    public MusicContent musicContent;
    public MusicContent pendingMusic;
    public DataRecord pendingSegment;
    public int pendingPage;
    public int currentPage;
    public CopyOnWriteArrayList filterList = new CopyOnWriteArrayList();
    public int currentFilterIndex;
    public float filterSlideProgress;
    public float lookupIntensity = 1.0f;
    public boolean isLocked;
    public boolean isCountingDown;
    public boolean isRecording;
    public boolean faceTrackingEnabled;
    public float faceCenterX;
    public float faceCenterY;
    /** 0 photo, 1 video. */
    public int recordMode = 1;
    public int modeIndex;
    /** 1 torch on. */
    public int flashMode;
    public int maxSegments = 10;
    public long maxDuration = 60000L;

    public View getContentView() {
        return contentView != null ? contentView : getView();
    }

    public long getMaxDuration() {
        return maxDuration;
    }

    public void showDialog(Dialog newDialog) {
        closeDialog();
        dialog = newDialog;
        dialog.show();
    }

    public void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Hides the face, filter and music panels. */
    public void dismissPanels() {
        if (momentHolder != null && momentHolder.panelView != null) {
            setShown(momentHolder.panelView, false);
        }
        if (overlayPanel != null) {
            setShown(overlayPanel, false);
        }
        activeOverlay = null;
    }

    public void resetRecordState() {
        isCountingDown = false;
        setRecording(false);
        if (timeText != null) {
            timeText.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(timeText, View.INVISIBLE);
        }
    }

    public void setRecording(boolean recording) {
        isRecording = recording;
        isLocked = recording;
    }

    /** Shows or hides the controls around the record button. */
    public void setControlsVisible(boolean visible) {
        setShown(topPanel, visible);
        setShown(bottomPanel, visible);
    }

    private static void setShown(View view, boolean shown) {
        if (view == null) {
            return;
        }
        int visibility = shown ? View.VISIBLE : View.INVISIBLE;
        view.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(view, visibility);
    }

    /** A full recording was made: go on to the next step of the video. */
    public void onRecordFinished() {
        if (videoNextButton != null && videoNextButton.getCallback() instanceof VideoNextCallback) {
            ((VideoNextCallback) videoNextButton.getCallback()).onNext();
        }
    }

    /** Leaves the screen without a result. */
    public void finishRecord() {
        closeDialog();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** Shows the chosen music (null: none) on the music entry. */
    public void applyMusic(MusicContent content) {
        musicContent = content;
        pendingMusic = content;
    }

    public void updateMode(boolean video) {
        recordMode = video ? 1 : 0;
        modeIndex = video ? 1 : 0;
        setShown(photoNextButton, !video);
        setShown(videoNextButton, video);
    }

    /** Moves the page pager to a page; reason 2 means a reset. */
    public void switchPage(int page, int reason, Bundle extras) {
        if (page < 0 || page >= fragmentTags.length) {
            return;
        }
        currentPage = page;
        pendingPage = page;
    }

    public void turnOffFlash() {
        flashMode = 0;
        if (flashIcon != null) {
            flashIcon.setSelected(false);
        }
    }

    /** Ends a half-done filter slide: to the next filter (up) or the one before. */
    public static void switchFilter(VideoRecordFragment fragment, boolean up, boolean snapBack) {
        int count = fragment.filterList.size();
        if (count == 0) {
            fragment.filterSlideProgress = 0.0f;
            return;
        }
        int index = fragment.currentFilterIndex;
        if (!snapBack) {
            index = up ? (index + 1) % count : (index - 1 + count) % count;
        }
        fragment.currentFilterIndex = index;
        fragment.filterSlideProgress = 0.0f;
        if (fragment.recordController != null) {
            fragment.recordController.scrollFilter(0.0f, index, up);
        }
    }

    @Override
    public void onDestroyView() {
        closeDialog();
        if (filterAnimator != null) {
            filterAnimator.cancel();
        }
        super.onDestroyView();
    }
}
