/*
 * Receives the result of video processing for the edit fragment and ignores it once the activity
 * is gone or finishing. On error it stops processing, reattaches the surface, shows a retry toast
 * and resets the UI. On success with autoTrim, which the constructor always sets, it measures the
 * output and either hands the file to the fragment or swaps the fragment's video to the output and
 * asks the user to trim it. Without autoTrim, the output file is queued for deletion and the
 * screen returns to preview.
 */
package app.recorder.callbacks;

import android.app.AlertDialog;
import android.app.Dialog;

import com.galravan.mdlog.MDLog;
import com.mm.recorduisdk.recorder.view.VideoEditFragment;

import java.io.File;

import app.anim.FileCleaner;
import app.anim.VideoUtils;
import app.handler.TaskRegistry;
import app.recorder2.EditPresenter;
import app.toast.ToastUtil;

public final class ProcessCallback implements EditPresenter.Callback {
    public final VideoEditFragment fragment;
    public final boolean autoTrim;

    /**
     * 构造函数
     *
     * @param fragment: VideoEditFragment
     */
    public ProcessCallback(final VideoEditFragment fragment) {
        super();
        this.fragment = fragment;
        this.autoTrim = true;
    }

    @Override
    public void onProcessError(String message) {
        MDLog.i("Process", message);

        VideoEditFragment fragment = this.fragment;
        // The views are not touched after the host activity is gone or finishing.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            int flag = VideoEditFragment.sFlag;
            fragment.setProcessing(false);
            if (fragment.editPresenter != null) {
                fragment.progressAnimator.setRunning(false);

                fragment.editPresenter.attachSurface();
            }

            ToastUtil.showText("视频合成失败，请重试");
            fragment.dismissProgress();

            fragment.resetUi();
            fragment.setBusy(true);
        }
    }

    @Override
    public void onProcessFinish(String path) {
        MDLog.i("Process", "onProcessFinish " + path);

        VideoEditFragment fragment = this.fragment;
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            File file = new File(path);

            if (autoTrim) {
                int flag = VideoEditFragment.sFlag;
                // The measured value is compared against 60999, the same value stored as the
                // fragment's trim limit, and only a larger value needs trimming.
                long duration = VideoUtils.getVideoDurationSeconds(file.getAbsolutePath());

                fragment.trimLimit = 60999L;

                boolean needTrim = duration > 60999L;
                if (needTrim) {
                    // The original duration and path are kept in savedDuration and savedPath
                    // before the video is pointed at the processed output.
                    fragment.savedDuration = fragment.video.duration;
                    fragment.savedPath = fragment.video.path;
                    fragment.video.duration = duration;
                    fragment.video.path = file.getAbsolutePath();
                }

                if (needTrim) {
                    // Confirm leads to the cut flow through VideoCutConfirmListener; cancel goes
                    // through ExitClickListener, which flags a cancel and exits editing.
                    Dialog dialog = new AlertDialog.Builder(fragment.getActivity()).setTitle("提示").setMessage("视频超过60秒，需要裁剪").setPositiveButton("确认", new VideoCutConfirmListener(fragment)).setNegativeButton("取消", new ExitClickListener(fragment)).create();
                    dialog.setOnDismissListener(new VideoEditDismissListener(fragment));

                    fragment.showDialog(dialog);
                }

                // Files within the limit go straight to the fragment, so the dialog and this call
                // never both happen.
                if (!needTrim) {
                    fragment.applyProcessedFile(file);
                }
            } else {
                int flag = VideoEditFragment.sFlag;
                FileCleaner cleaner = FileCleaner.getInstance();
                if (file.exists()) {
                    // Deletion is submitted as a task to TaskRegistry, keyed by the cleaner's hash
                    // code, and only when the file exists.
                    TaskRegistry.submit(2, cleaner.hashCode(), cleaner.new DeleteTask(file));
                }

                fragment.resetUi();
                fragment.setBusy(true);
                fragment.dismissProgress();

                fragment.setProcessing(false);
                if (fragment.editPresenter != null) {
                    fragment.progressAnimator.setRunning(false);

                    fragment.editPresenter.switchToPreview();
                }
            }
        }
    }
}
