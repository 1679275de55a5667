package audio;

import app.audio.AudioRecorder;
import app.audio2.AudioRecordController;
import gpu.pipeline.CameraEventSink;
import options.AudioOptions;

/**
 * Keeps the one microphone recorder the record sessions share: start hands out the running one,
 * or makes it from the session's audio settings; stop ends it and drops it.
 */
public final class AudioRecorderManager {
    private static AudioRecorder recorder;

    private AudioRecorderManager() {
    }

    public static synchronized AudioRecordController start(AudioOptions options, CameraEventSink sink) {
        if (recorder == null) {
            recorder = new AudioRecorder(options, sink);
        }
        return recorder;
    }

    public static synchronized void stop() {
        if (recorder != null) {
            recorder.stopAudioRecord();
            recorder = null;
        }
    }
}
