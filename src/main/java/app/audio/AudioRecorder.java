/*
 * Captures microphone PCM on a CaptureWorker thread and passes each frame through an optional
 * processor supplied by setListener. startAudioRecord builds the worker from the sample rate and
 * channel count in FilterParams, opens an AudioRecord and starts a named thread on the worker's
 * recordRunnable. stopAudioRecord clears the running flag and waits up to three seconds for that
 * thread. It then releases the worker and drops both the worker and the listener. isRecording
 * reports only whether a worker exists, whether or not its AudioRecord was created.
 */
package app.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;


import logging.AppLogger;

import media.camera.FrameData;

import music.SurroundMusicProcessor;

import filter.FilterParams;

import gpu.pipeline.CameraEventSink;
import gpu.pipeline.ListenerHandler;

import app.audio2.AudioRecordController;


public final class AudioRecorder implements AudioRecordController {
    public AudioRecordController.Processor listener;
    public FilterParams config;
    public CaptureWorker worker;
    /**
     * The field is typed as MarkerListener but is set from a CameraEventSink, and the failure
     * paths cast it back to that type.
     */
    public final ListenerHandler.MarkerListener callback;

    public AudioRecorder(FilterParams previewConfig, CameraEventSink callback) {
        this.worker = null;
        this.config = previewConfig;
        this.callback = callback;
    }

    @Override
    public final void setListener(AudioRecordController.Processor renderEvent) {
        this.listener = renderEvent;
    }

    @Override
    public final boolean isRecording() {
        return this.worker != null;
    }

    /**
     * This method is synchronized with stopAudioRecord, so start and stop never interleave. A
     * second start while a worker exists does nothing.
     */
    @Override
    public final synchronized void startAudioRecord() {
        if (this.worker == null) {
            // Reads the logger state; the values are not used further.
            int level = AppLogger.level;
            AppLogger.Holder.instance.getClass();
            // The config is read on every start, so changes to sample rate or channels take effect
            // at the next recording.
            FilterParams previewConfig = config;
            int sampleRate = previewConfig.sampleRate;
            int channels = previewConfig.channels;
            this.worker = new CaptureWorker(sampleRate, channels);
            final CaptureWorker captureWorker = this.worker;
            ListenerHandler.MarkerListener callback = this.callback;
            captureWorker.callback = callback;
            captureWorker.bitsPerSample = 16;
            captureWorker.sampleRate = sampleRate;
            captureWorker.channels = channels;
            captureWorker.frameSize = 2048;
            boolean state = false;
            // This is 120 ms of samples at 2 bytes each, doubled. At 44100 Hz: 44100*120/1000 =
            // 5292, then *2*16 = 169344, then >>3 = 21168 bytes.
            int bufferSize = sampleRate * 120 / 1000 * 2 * 1 * 16 >> 3;
            int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channels == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT) * 16;
            // The larger of the two sizes is used. A negative error code from getMinBufferSize
            // stays negative after *16, so bufferSize wins in that case.
            int recordBufferSize = bufferSize < minBufferSize ? minBufferSize : bufferSize;

            try {
                // Any channel count other than 1, including 0, is opened as stereo.
                int channelConfig = captureWorker.channels == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
                captureWorker.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, captureWorker.sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT, recordBufferSize);
                state = true;
            } catch (Exception ex) {
                // The failure is reported here with 1 as the second argument. Because the worker's
                // callback is the same object as this.callback, the check after the try also sends
                // a second 37120 event with 0.
                ListenerHandler.MarkerListener workerCallback = captureWorker.callback;
                if (workerCallback != null) {
                    ((CameraEventSink) workerCallback).sendEvent(37120, 1, 0, null);
                }
                state = false;
            }

            if (callback != null && !state) {
                ((CameraEventSink) callback).sendEvent(37120, 0, 0, null);
            }

            // This step runs whether or not the AudioRecord was created. The processor and running
            // flag are set before the thread starts, so the runnable sees both from its first
            // pass.
            CaptureWorker startedWorker = this.worker;
            startedWorker.processor = new AudioFrameProcessor();
            startedWorker.running = true;
            if (startedWorker.thread == null) {
                startedWorker.thread = new Thread(startedWorker.recordRunnable, "live-media-AReThread");
                startedWorker.thread.start();
            }
        }
    }

    @Override
    public final synchronized void stopAudioRecord() {
        if (this.worker != null) {
            // Reads the logger state; the values are not used further.
            int level = AppLogger.level;
            AppLogger.Holder.instance.getClass();
            CaptureWorker captureWorker = worker;
            // Only a running worker is joined; release and the resets below happen either way.
            if (captureWorker.running) {
                captureWorker.running = false;
                Thread thread = captureWorker.thread;
                if (thread != null) {
                    try {
                        // The wait is capped at 3000 ms, and release proceeds even if the thread
                        // has not finished. If this thread is interrupted while waiting, the
                        // capture thread is interrupted instead.
                        thread.join(3000L);
                    } catch (Exception e) {
                        captureWorker.thread.interrupt();
                        e.printStackTrace();
                    }
                }
            }
            worker.release();
            worker = null;
            // Because the listener is cleared, frames in a later recording pass through unchanged
            // until setListener is called again.
            listener = null;
        }
    }

    /**
     * The outer listener is read for each frame, so setListener takes effect on the next frame.
     * With no listener set, the frame is returned unchanged.
     */
    public final class AudioFrameProcessor implements SurroundMusicProcessor {
        @Override
        public final FrameData process(FrameData frameData) {
            AudioRecordController.Processor processor = AudioRecorder.this.listener;
            if (processor != null) {
                return processor.process(frameData);
            }
            return frameData;
        }
    }

}
