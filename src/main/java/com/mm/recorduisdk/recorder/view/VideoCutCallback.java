/*
 * Relays a video cut's progress and completion to the cut fragment. Progress becomes a percentage
 * text sent as a what-2 message through the fragment's handler. Completion, only while the
 * fragment's activity exists and isn't finishing, posts a 50 ms delayed step on that handler that
 * shows a toast, closes the progress dialog, calls release2 and marks the cut complete.
 */
package com.mm.recorduisdk.recorder.view;

import android.app.Activity;
import android.os.Message;

import cut.CutProgressListener;

import report.EditProcess;

import script.ScriptExecutor;

import app.toast.ToastUtil;

public final class VideoCutCallback implements CutProgressListener {
    public final VideoCutFragment fragment;
    public final ScriptExecutor callback;

    public VideoCutCallback(VideoCutFragment fragment, EditProcess scriptExecutor) {
        this.fragment = fragment;
        callback = scriptExecutor;
    }

    @Override
    public final void onProgress(float progress) {
        if (progress > 1) progress = 1;
        // The cast truncates, so 0.456 gives 45, and the clamp above caps the result at 100.
        int percent = (int) (progress * 100);
        String progressText = "正在截取 " + percent + "%";
        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = progressText;
        fragment.handler.sendMessage(msg);
    }

    @Override
    public final void onCutFinished() {
        boolean canContinue = true;
        Activity activity = fragment.getActivity();
        if (activity == null || activity.isFinishing())
            canContinue = false;

        if (canContinue) {
            fragment.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    ToastUtil.show(1, "截取成功");
                    if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                        fragment.progressDialog.dismiss();
                    }
                    ((EditProcess) callback).release2();
                    VideoCutFragment.completeCut(fragment, true);
                }
            }, 50);
        }
    }
}
