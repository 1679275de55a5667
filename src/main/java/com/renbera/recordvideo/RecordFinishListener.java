/*
 * Logs each stage of finishing a recording (progress percent, error message and completion) at
 * error level under the VideoRecordTestActivity tag; the record test screen passes it to
 * finishRecord.
 */
package com.renbera.recordvideo;

import com.galravan.mdlog.MDLog;

import listeners.FinishListener;

public final class RecordFinishListener implements FinishListener {
    @Override
    public void onFinishingProgress(int percent) {
        MDLog.e("VideoRecordTestActivity", "onFinishingProgress %d", percent);
    }

    @Override
    public void onFinishError(String errMsg) {
        MDLog.e("VideoRecordTestActivity", "onFinishError %s", errMsg);
    }

    @Override
    public void onRecordFinished() {
        MDLog.e("VideoRecordTestActivity", "onRecordFinished");
    }
}
