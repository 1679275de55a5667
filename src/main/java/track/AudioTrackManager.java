package track;

import app.audio2.AudioRecordController;
import audio2.AudioRecorderImpl;

/**
 * Feeds the pipeline's audio from one recorder: start hands the controller to the pipeline and
 * starts recording; stop ends the recording.
 */
public class AudioTrackManager {
    public final AudioRecorderImpl engine;
    public AudioRecordController controller;

    public AudioTrackManager(AudioRecorderImpl engine) {
        this.engine = engine;
    }

    public final synchronized void start() {
        AudioRecordController current = controller;
        if (current == null) {
            return;
        }
        if (engine != null) {
            engine.setRecorder(current);
        }
        if (!current.isRecording()) {
            current.startAudioRecord();
        }
    }

    public final synchronized void stop() {
        AudioRecordController current = controller;
        if (current != null && current.isRecording()) {
            current.stopAudioRecord();
        }
    }
}
