package app.audio2;

import media.camera.FrameData;

import audio2.AudioRenderer;

/**
 * 录音对象接口
 */

public interface AudioRecordController {
    void startAudioRecord();

    void stopAudioRecord();

    boolean isRecording();

    void setListener(AudioRenderer.RenderEvent listener);

    /**
     * Takes one frame and returns a frame, possibly the same object.
     */
    interface Processor {
        FrameData process(FrameData frameData);
    }
}
