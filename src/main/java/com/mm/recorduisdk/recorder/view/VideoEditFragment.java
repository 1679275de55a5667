package com.mm.recorduisdk.recorder.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.R;
import com.mm.recorduisdk.bean.MMVideoEditParams;
import com.mm.recorduisdk.recorder.model.MusicContent;
import com.mm.recorduisdk.recorder.model.Video;
import com.mm.recorduisdk.widget.StickerPanelController;
import com.mm.recorduisdk.widget.paint.PaintPanelView;
import com.mm.recorduisdk.widget.progress.CircleProgressView;
import com.mm.recorduisdk.widget.seekbar.TickSeekBar;
import com.mm.recorduisdk.widget.sticker.StickerContainerView;
import com.mm.recorduisdk.widget.sticker.StickerView;

import java.io.File;
import java.util.ArrayList;

import app.recorder2.EditPresenter;
import app.recorder2.EditView;
import model.FilterItem;
import sticker.StickerItem;

/**
 * The video edit screen: preview through the edit presenter, filter, paint, text and image
 * stickers, effect timeline and music; processing the result with a progress view.
 */
public class VideoEditFragment extends Fragment implements EditView {
    public static int sFlag;
    /** Longest clip (ms) the editor takes before it asks for a cut. */
    public static final long MAX_VIDEO_LENGTH = 60999L;

    /** Edit marks: 0x10 painted, 0x100 stickers. */
    public static final class EditState {
        public int flags;
    }

    /** The effect timeline under the preview. */
    public static final class Timeline {
        public boolean active;
        public View indicator;
        public long position;
        public Video video;
        public FilterItem selected;
        public Object effectList;
        public TickSeekBar seekView;
        public Mode mode;
    }

    /** The timeline's effect mode; type 4 runs backwards. */
    public static final class Mode {
        public int type;
    }

    /** Sticker panel actions of this fragment. */
    public static final class VideoEditStickerCallback implements StickerPanelController.StickerPanelCallback {
        public final VideoEditFragment fragment;

        public VideoEditStickerCallback(VideoEditFragment fragment) {
            this.fragment = fragment;
        }
    }

    /** Puts the preview back to full size once the sticker panel's shrink is reversed. */
    public static final class PanelAnimatorListener extends AnimatorListenerAdapter {
        public final VideoEditFragment fragment;

        public PanelAnimatorListener(VideoEditFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            fragment.refreshState();
        }
    }

    /** The music chosen for the clip. */
    public static final class MusicSession {
        public MusicContent music;
    }

    /** Runs the waiting animation of the processing view while a step is running. */
    public static final class ProgressAnimator {
        public View target;
        public boolean running;

        public void setRunning(boolean value) {
            running = value;
            if (target == null) {
                return;
            }
            if (value) {
                android.view.animation.RotateAnimation rotate = new android.view.animation.RotateAnimation(0f, 360f,
                        android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(1000L);
                rotate.setRepeatCount(android.view.animation.Animation.INFINITE);
                target.startAnimation(rotate);
            } else {
                target.clearAnimation();
            }
        }
    }

    /** Begins and ends a change of one sticker, so the preview is redrawn once. */
    public static final class EditController {
        public int depth;

        public void beginEdit() {
            depth++;
        }

        public void endEdit() {
            if (depth > 0) {
                depth--;
            }
        }
    }

    /** Shows the progress of a running step. */
    public static final class ProgressController {
        public int progress;

        public void setProgress(int progress) {
            this.progress = progress;
        }
    }

    public EditPresenter editPresenter;
    public Video video;
    public long videoDuration;
    public long trimLimit = MAX_VIDEO_LENGTH;
    public long savedDuration;
    public String savedPath;
    public File outputFile;
    public String framePath;

    public final EditState editState = new EditState();
    public final EditController editController = new EditController();
    public com.mm.recorduisdk.widget.DynamicStickerPanel.StickerLoader stickerLoader;
    public final ProgressController progressController = new ProgressController();
    public Timeline timeline;
    public final MusicSession musicSession = new MusicSession();
    public StickerPanelController stickerPanel;
    public PaintPanelView paintState;
    public StickerContainerView stickerContainer;
    public StickerContainerView stickerContainerView;
    public StickerView editingTextSticker;
    public ArrayList<StickerView> textStickers;
    public CircleProgressView progressView;
    public final ProgressAnimator progressAnimator = new ProgressAnimator();

    public TextureView textureView;
    public ImageView imageView;
    public View contentLayout;
    public View processingView;
    public View textEditPanel;
    public Dialog dialog;

    public int selectedFilterIndex;
    public boolean cancelRequested;
    public boolean isJumpingToCut;
    public boolean processing;
    public boolean busy = true;
    /** Whether the preview plays, and the time (ms) it reached, to go on from there on resume. */
    public boolean playing;
    public long playTimeMs;
    public View playMark;

    /** Arguments key of the video to edit (MMVideoEditParams). */
    public static final String KEY_VIDEO_EDIT_PARAMS = "key_video_edit_params";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_video_edit, container, false);
        textureView = root.findViewById(R.id.video_edit_texture);
        contentLayout = root.findViewById(R.id.video_edit_content);
        stickerContainer = root.findViewById(R.id.video_edit_sticker_container);
        stickerContainerView = stickerContainer;
        playMark = root.findViewById(R.id.video_edit_play_mark);
        processingView = root.findViewById(R.id.video_edit_processing);
        progressView = root.findViewById(R.id.video_edit_progress);
        progressAnimator.target = progressView;

        Bundle args = getArguments();
        MMVideoEditParams params = args == null ? null : (MMVideoEditParams) args.getParcelable(KEY_VIDEO_EDIT_PARAMS);
        if (params != null && params.video != null) {
            video = params.video;
            videoDuration = video.duration;
            editPresenter = new EditPresenter(this, params);
            editPresenter.callback = new app.recorder.callbacks.ProcessCallback(this);
            editPresenter.processor.setErrorListener(new app.recorder2.ErrorForwarder(editPresenter));
            textureView.setSurfaceTextureListener(editPresenter);
        }
        root.findViewById(R.id.video_edit_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                process();
            }
        });
        processingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                askCancelProcess();
            }
        });
        return root;
    }

    /** The cut screen (request 4679) came back: its clip is the one edited; without one the clip before processing is kept. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 4679 || video == null) {
            return;
        }
        Video cut = resultCode == Activity.RESULT_OK && data != null ? (Video) data.getParcelableExtra("key_video_") : null;
        if (cut != null) {
            videoDuration = cut.duration;
            video.duration = cut.duration;
            applyProcessedFile(new File(cut.path));
        } else if (savedPath != null) {
            video.path = savedPath;
            video.duration = savedDuration;
            videoDuration = savedDuration;
            setProcessing(false);
            progressAnimator.setRunning(false);
            resetUi();
            setBusy(true);
        }
        if (editPresenter != null) {
            editPresenter.attachSurface();
        }
    }

    /** Writes the edited clip next to the source; ProcessCallback takes the result (or the failure). */
    public void process() {
        if (editPresenter == null || processing) {
            return;
        }
        setProcessing(true);
        setBusy(false);
        progressAnimator.setRunning(true);
        outputFile = new File(new File(video.path).getParentFile(), "edit_" + System.currentTimeMillis() + ".mp4");
        editPresenter.processor.setMediaListener(new app.recorder2.ExportCallback(editPresenter, outputFile));
        editPresenter.processor.makeVideo(outputFile.getAbsolutePath());
    }

    /** A tap on the processing view asks whether to stop processing and go back to the preview. */
    public void askCancelProcess() {
        Dialog ask = new android.app.AlertDialog.Builder(getActivity()).setMessage("取消合成？")
                .setPositiveButton("确认", new app.recorder.callbacks.CancelProcessClickListener(this))
                .setNegativeButton("取消", null).create();
        ask.setOnDismissListener(new app.recorder.callbacks.EditDismissListener(this));
        showDialog(ask);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (editPresenter != null) {
            editPresenter.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (editPresenter != null && editPresenter.started) {
            editPresenter.seekTo(playTimeMs, !playing);
        }
    }

    public void showDialog(Dialog newDialog) {
        closeDialog();
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = newDialog;
        dialog.show();
    }

    public void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /** Marks the clip as being processed: the processing view shows, the preview stops taking touches. */
    public void setProcessing(boolean value) {
        processing = value;
        if (processingView != null) {
            int visibility = value ? View.VISIBLE : View.GONE;
            processingView.setVisibility(visibility);
            VdsAgent.onSetViewVisibility(processingView, visibility);
        }
    }

    /** Whether the edit controls take clicks. */
    public void setBusy(boolean enabled) {
        busy = enabled;
        if (contentLayout != null) {
            contentLayout.setEnabled(enabled);
        }
    }

    public void dismissProgress() {
        if (progressView != null) {
            progressView.setProgressNoAnim(0.0f);
        }
        progressController.setProgress(0);
    }

    /** Shows the edit controls again after processing ended or failed. */
    public void resetUi() {
        if (contentLayout != null) {
            contentLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(contentLayout, View.VISIBLE);
        }
        hideOtherPanels();
    }

    /** Leaves the editor without a result. */
    public void exitEditing() {
        closeDialog();
        if (editPresenter != null) {
            editPresenter.release();
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /** A dialog other than the cut question was closed: the preview goes on. */
    public void onDialogDismissed() {
        if (editPresenter != null) {
            editPresenter.attachSurface();
        }
    }

    /** Redraws the preview after a paint or sticker change. */
    public void refreshState() {
        if (textureView != null) {
            textureView.invalidate();
        }
        if (stickerContainer != null) {
            stickerContainer.invalidate();
        }
    }

    /** The processed file is the new clip of the editor. */
    public void applyProcessedFile(File file) {
        outputFile = file;
        if (video != null) {
            video.path = file.getAbsolutePath();
        }
        setProcessing(false);
        progressAnimator.setRunning(false);
        dismissProgress();
        resetUi();
        setBusy(true);
    }

    /** Hides the sticker, text and paint panels. */
    public void hideOtherPanels() {
        if (stickerPanel != null && stickerPanel.isShown()) {
            stickerPanel.hide();
        }
        if (textEditPanel != null) {
            textEditPanel.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(textEditPanel, View.GONE);
        }
        if (paintState != null) {
            paintState.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(paintState, View.GONE);
        }
    }

    /** Opens the text panel on a text sticker's colour and text. */
    public void showTextEditPanel(int colorIndex, String text) {
        hideOtherPanels();
        if (textEditPanel instanceof com.mm.recorduisdk.widget.MomentEdittextPannel) {
            ((com.mm.recorduisdk.widget.MomentEdittextPannel) textEditPanel).setText(colorIndex, text);
        }
        if (textEditPanel != null) {
            textEditPanel.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(textEditPanel, View.VISIBLE);
        }
    }

    /** A downloaded dynamic sticker was picked: it is shown over the preview from where it was tapped. */
    public static void showStickerPreview(Rect from, StickerItem item, VideoEditFragment fragment) {
        if (!fragment.isAdded() || fragment.isDetached() || fragment.stickerContainerView == null) {
            return;
        }
                fragment.hideOtherPanels();
        ViewGroup container = fragment.stickerContainerView;
        container.setTag(item);
        fragment.editState.flags |= 0x100;
        fragment.refreshState();
    }

    /** The preview plays or pauses: the play mark shows only while it is paused. */
    public void setPlaying(boolean value) {
        playing = value;
        if (playMark != null) {
            int visibility = value ? View.GONE : View.VISIBLE;
            playMark.setVisibility(visibility);
            VdsAgent.onSetViewVisibility(playMark, visibility);
        }
    }

    @Override
    public void onDestroyView() {
        closeDialog();
        if (editPresenter != null) {
            editPresenter.release();
            editPresenter = null;
        }
        super.onDestroyView();
    }
}
