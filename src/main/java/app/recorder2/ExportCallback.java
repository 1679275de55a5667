/*
 * Receives export progress and completion and posts each through TaskScheduler, where it acts on
 * the presenter's callback cast to ProcessCallback. Progress moves the fragment's circular view
 * once it reaches 5 percent while the activity is alive. Completion first splices the presenter's
 * current filter out of the filter chain group under the group's lock. It then reports the output
 * path if the file exists, or an error if not.
 */
package app.recorder2;

import com.galravan.mdlog.MDLog;
import com.mm.recorduisdk.recorder.view.VideoEditFragment;
import com.mm.recorduisdk.widget.progress.CircleProgressView;

import filtergroup.RenderChain;
import app.handler.TaskScheduler;
import callback.MediaConfigListener;
import app.recorder.callbacks.ProcessCallback;
import texture.TimedTextureListener;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ExportCallback implements MediaConfigListener {

    public final EditPresenter editor;
    /**
     * Whether this file exists at completion decides between finish and error.
     */
    public final File outputFile;

    public ExportCallback(EditPresenter editor, File outputFile) {
        this.editor = editor;
        this.outputFile = outputFile;
    }

    @Override
    public final void onProgress(final float progress) {
        TaskScheduler.post(new Runnable() {
            @Override
            public final void run() {
                EditPresenter.Callback callback = editor.callback;
                if (callback != null) {
                    ProcessCallback processCallback = (ProcessCallback) callback;
                    processCallback.getClass();
                    float value = progress;
                    MDLog.i("Process", "onProcessProgress " + value);
                    VideoEditFragment fragment = processCallback.fragment;
                    // Drops the update when the activity is gone or finishing.
                    if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                        float percent = value * 100.0F;
                        // Progress is a fraction scaled to percent: 0.03 gives 3, below 5, so
                        // nothing is drawn, while 0.42 draws 42 without animation.
                        if (!(percent < 5.0F)) {
                            CircleProgressView progressView = fragment.progressView;
                            if (progressView != null) {
                                progressView.setProgressNoAnim(percent);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public final void onComplete() {
        TaskScheduler.post(new Runnable() {
            @Override
            public final void run() {
                ExportCallback owner = ExportCallback.this;
                EditPresenter presenter = owner.editor;
                // All completion work, including the final report, happens only while a callback
                // is set.
                if (presenter.callback != null) {
                    project.android.imageprocessing.filter.BasicFilter currentFilter = presenter.currentFilter;
                    if (currentFilter != null) {
                        RenderChain group = (RenderChain) presenter.processor.filterChain.group;
                        // Holds the group's lock for the whole splice.
                        synchronized (group) {

                            if (group.filters != null) {
                                // Scans by identity for the current filter, then rewires its
                                // neighbours according to its position.
                                for (int i = 0; i < group.filters.size(); i++) {
                                    project.android.imageprocessing.filter.BasicFilter filter = group.filters.get(i);
                                    if (filter == currentFilter) {
                                        project.android.imageprocessing.filter.BasicFilter next = null;
                                        project.android.imageprocessing.filter.BasicFilter previous = i > 0 ? group.filters.get(i - 1) : null;
                                        if (i + 1 < group.filters.size()) {
                                            next = group.filters.get(i + 1);
                                        }
                                        // First in the chain with a successor: its targets are
                                        // cleared and the successor becomes the initial filter.
                                        if (previous == null && next != null) {
                                            filter.getTargets().clear();
                                            group.removeInitialFilter(filter);
                                            group.registerInitialFilter(next);
                                        } else if (next == null && previous != null) {
                                            previous.getTargets().clear();
                                            filter.getTargets().clear();
                                            group.removeTerminalFilter(filter);
                                            group.registerTerminalFilter(previous);
                                            previous.addTarget(group);
                                        } else if (!(previous == null || next == null)) {
                                            previous.removeTarget(filter);
                                            filter.removeTarget(next);
                                            group.removeFilter(filter);
                                            previous.addTarget(next);
                                        }
                                        // Drops it from the list, records it as pending removal
                                        // when that list exists, and removes it from the timed
                                        // textures if it is a TimedTextureListener.
                                        group.filters.remove(filter);

                                        CopyOnWriteArrayList<project.android.imageprocessing.filter.BasicFilter> removedFilters = group.pendingRemoved;
                                        if (removedFilters != null) {
                                            removedFilters.add(filter);
                                        }
                                        if (filter instanceof TimedTextureListener) {
                                            ArrayList timedFilters = group.timedTextures;
                                            if (timedFilters != null) {
                                                timedFilters.remove(filter);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Success rests only on the file existing; the failure message says
                    // compositing failed.
                    if (owner.outputFile.exists()) {
                        EditPresenter.Callback callback = owner.editor.callback;
                        String absolutePath = owner.outputFile.getAbsolutePath();
                        ((ProcessCallback) callback).onProcessFinish(absolutePath);
                    } else {
                        ((ProcessCallback) owner.editor.callback).onProcessError("合成失败");
                    }
                }
            }
        });
    }
}
