/*
 * Feeds audio frames from an AudioRecordController through an indicator, up to two listeners and
 * renderThread, and tears down pushers on release. setRecorder swaps the active controller,
 * stopping the old one and starting the new one only if the old was recording. It also installs a
 * callback that reads the listener fields on every frame, so setListener changes take effect
 * without reinstalling it. release6 stops every non-null pusher in the runners map, schedules its
 * removals and clears the map, then releases and nulls the indicator, after which frames skip the
 * indicator.
 */
package audio2;

import com.talvetra.mediacore.audio.audio_Indicator;

import app.audio2.AudioRecordController;
import gpu.pipeline.PipelineManager;
import logging.AppLogger;
import media.camera.FrameData;
import options.AudioOptions;
import stream.Pusher;

import java.util.AbstractMap;
import java.util.Collection;

public final class AudioRecorderImpl extends PipelineManager implements AudioProcessor {
    /**
     * Created in the constructor with the options' userId; gets each frame's data until release6
     * nulls it.
     */
    public audio_Indicator indicator;
    public AudioRecordController.Processor listener;
    /**
     * No method here assigns it; when non-null it gets each frame after listener.
     */
    public AudioRecordController.Processor secondaryListener;

    public AudioRecorderImpl(AudioOptions audioOptions) {
        super(audioOptions);
        this.indicator = new audio_Indicator();
        this.indicator.setUserID(audioOptions.userId);
    }

    public final void release6() {
        int level = AppLogger.level;
        AbstractMap runners = this.runners;
        for (Pusher pusher : (Collection<Pusher>) runners.values()) {
            if (pusher != null) {
                pusher.stop();
                scheduleObjectRemoval(pusher);
                scheduleOutputRemoval(pusher);
                scheduleFrameRemoval(pusher);
            }
        }
        // Cleared after the loop rather than inside it, so the values view is not changed while
        // being iterated.
        runners.clear();
        audio_Indicator audio_indicator = this.indicator;
        // The null check makes a second release6 call skip the indicator.
        if (audio_indicator != null) {
            audio_indicator.release();
            this.indicator = null;
        }
    }

    /**
     * Synchronized like setRecorder, but the per-frame callback reads listener without taking the
     * lock.
     */
    public final synchronized void setListener(AudioRecordController.Processor processor) {
        this.listener = processor;
    }

    public final synchronized void setRecorder(AudioRecordController audioRecordController) {
        // A null recorder stops the previous recorder and clears renderer, which then equals the
        // argument, so the method returns.
        if (audioRecordController == null) {
            if (this.renderer != null) {
                this.renderer.stopAudioRecord();
            }
            this.renderer = null;
        }
        AudioRecordController audioRecordController2 = this.renderer;
        if (audioRecordController != audioRecordController2) {
            // z keeps whether the old controller was recording so recording resumes on the new
            // one; with no old controller it stays false and the new one is not started.
            boolean z = false;
            if (audioRecordController2 != null) {
                z = audioRecordController2.isRecording();
                this.renderer.stopAudioRecord();
            }
            this.renderer = audioRecordController;
            audioRecordController.setListener(new AudioRecordController.Processor() {
                @Override
                public final FrameData process(FrameData frameData) {
                    audio_Indicator audio_indicator = AudioRecorderImpl.this.indicator;
                    if (audio_indicator != null) {
                        audio_indicator.putAudioData(frameData.data);
                    }
                    AudioRecordController.Processor processor = AudioRecorderImpl.this.listener;
                    if (processor != null) {
                        processor.process(frameData);
                    }
                    AudioRecordController.Processor processor2 = AudioRecorderImpl.this.secondaryListener;
                    if (processor2 != null) {
                        processor2.process(frameData);
                    }
                    // The listeners' return values are ignored; the frame returned comes only from
                    // renderThread.process.
                    return AudioRecorderImpl.this.renderThread.process(frameData);
                }
            });
            if (z) {
                this.renderer.startAudioRecord();
            }
        }
    }
}
