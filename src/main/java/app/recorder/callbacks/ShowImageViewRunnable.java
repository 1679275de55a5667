/*
 * Makes the image edit fragment's hint view visible when run and reports the change to VdsAgent.
 * The view is used without a null check, so it must be set before this runs.
 */
package app.recorder.callbacks;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.recorder.view.ImageEditFragment;

/**
 * 显示图片编辑提示视图
 */
public final class ShowImageViewRunnable implements Runnable {
    public final ImageEditFragment fragment;

    public ShowImageViewRunnable(final ImageEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        View hintView = fragment.hintView;
        hintView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(hintView, View.VISIBLE);
    }
}
