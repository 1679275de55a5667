/*
 * Forwards splice progress to a recording finish listener as whole percentages. On completion it
 * sends 100, signals that recording finished, and hands the output path to VideoEngine.
 */
package app.editing;

import com.galravan.mdlog.MDLog;

import core.SdkManager;
import recording.RecordCallback;

public final class SpliceProgressListener implements listeners.ProgressListener {
    public final listeners.FinishListener listener;
    public final String outputPath;

    public SpliceProgressListener(RecordCallback callback, String str, long time) {
        this.listener = callback;
        this.outputPath = str;
    }

    @Override
    public final void onProgress(float progress) {
        MDLog.e("RecoderUtils", "Process " + progress);
        listeners.FinishListener finishListener = this.listener;
        if (finishListener != null) {
            // The fraction is scaled to percent, truncated and capped at 100. For example, 0.456
            // gives 45 and 1.02 gives 100; negative values pass through.
            int percent = (int) (progress * 100.0f);
            if (percent > 100) {
                percent = 100;
            }
            finishListener.onFinishingProgress(percent);
        }
    }

    @Override
    public final void onFinished() {
        MDLog.e("RecoderUtils", "Splicing process finished !");
        listeners.FinishListener finishListener = this.listener;
        // With no listener, nothing happens on finish, including the onOutputReady call.
        if (finishListener != null) {
            finishListener.onFinishingProgress(100);
            finishListener.onRecordFinished();
            VideoEngine.onOutputReady(outputPath);
            System.currentTimeMillis();
            SdkManager.getInstance().getConfig().getClass();
        }
    }
}
