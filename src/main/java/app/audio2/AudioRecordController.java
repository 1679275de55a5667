/*
 * Declares recording start, stop and state queries, plus a Processor listener that takes one
 * FrameData and returns another.
 */
package app.audio2;

import media.camera.FrameData;


/**
 * 录音对象接口
 */

public interface AudioRecordController {
    void startAudioRecord();

    void stopAudioRecord();

    boolean isRecording();

    void setListener(Processor listener);

    interface Processor {
        FrameData process(FrameData frameData);
    }
}
