// Plain stand-in for the media SDK's record-finish callback (no registry serves the SDK): how a
// recording or splice reports the progress of its finishing step, its failure, and its end.
package listeners;

public interface FinishListener {
    void onFinishingProgress(int percent);

    void onFinishError(String errMsg);

    void onRecordFinished();
}
