/*
 * Delivers the compose result to the image edit fragment on its main thread handler. notifyMessage
 * hides the loading view and passes the message to onComposeSuccess. notifyDone only posts the
 * failure toast and leaves the loading view as it is.
 */
package app.recorder.callbacks;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.recorder.view.ImageEditFragment;

import app.handler.TaskScheduler;
import app.script.RecorderCallback;

/**
 * 图片编辑
 */
public final class ImageEditCallback implements RecorderCallback {
    public final ImageEditFragment fragment;

    public ImageEditCallback(ImageEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void notifyMessage(final String message) {
        ImageEditFragment fragment = this.fragment;
        // Posted to the main handler because the view changes must run on the UI thread; the
        // message is captured as final for the runnable.
        TaskScheduler.post(fragment.getMainHandler(), new Runnable() {
            @Override
            public void run() {
                View loadingView = fragment.loadingView;
                loadingView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(loadingView, View.GONE);
                fragment.onComposeSuccess(message);
            }
        });
    }

    @Override
    public void notifyDone() {
        ImageEditFragment fragment = this.fragment;
        TaskScheduler.post(fragment.getMainHandler(), new ComposeFailRunnable());
    }
}
