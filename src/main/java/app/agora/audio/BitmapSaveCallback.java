package app.agora.audio;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import app.recorder.NoOpRenderer;
import gpu.pipeline.CameraEventSink;
import gpu.pipeline.PendingOutputTask;
import gpu.pipeline.PipelineManager;
import audio2.AudioProcessor;
import render.OutputTarget;
import imaging.BitmapOutput;

import java.util.Queue;

/* Screenshot callback: stores the created bitmap on the pipeline, sends message 8225 with the
image path to the pipeline's handler, then removes the temporary output from the pipeline and
queues a task for it on the render thread's pending queue. */

public final class BitmapSaveCallback implements BitmapOutput.BitmapCallback {

    public final AudioEngineBase pipeline;
    public final String imagePath;
    public final NoOpRenderer request;

    public BitmapSaveCallback(AudioEngineBase pipeline, String imagePath, NoOpRenderer request) {
        this.pipeline = pipeline;
        this.imagePath = imagePath;
        this.request = request;
    }

    @Override
    public final void bitmapCreated(Bitmap bitmap) {
        AudioEngineBase pipeline = this.pipeline;
        pipeline.lastBitmap = bitmap;                              // keep the latest screenshot
        // Receivers of message 8225 get both "RecordDesc" and "imagePath", so they can find the
        // saved image at the path given at construction.
        Message message = pipeline.messageHandler.obtainMessage();
        message.what = 8225;
        Bundle bundle = new Bundle();
        bundle.putString("RecordDesc", "截图成功");
        bundle.putString("imagePath", imagePath);
        message.setData(bundle);
        pipeline.messageHandler.sendMessage(message);

        AudioProcessor audioProcessor = pipeline.audioProcessor;    // remove the temporary output
        OutputTarget outputTarget = pipeline.outputTarget;
        ((PipelineManager) audioProcessor).removeOutput(outputTarget, request);
        CameraEventSink cameraEventSink = ((PipelineManager) pipeline.audioProcessor).renderThread;
        if (cameraEventSink != null) {
            String str = cameraEventSink.session.key;
            PendingOutputTask task = new PendingOutputTask(cameraEventSink, str, request);
            Queue<Runnable> queue = cameraEventSink.pendingTasks.get(str);
            // The task is queued only if a queue already exists for the session key. No queue is
            // created here, so without one the task is dropped.
            if (queue != null) {
                queue.add(task);
            }
        }
    }
}
