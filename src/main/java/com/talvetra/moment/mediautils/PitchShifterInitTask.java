// Plain stand-in for the media SDK's pitch-shift init task (the shifter's thread body): with no native
// pitch library, the source audio stays as it is, and the task reports it ready the way the project's
// own AudioPitchInitTask does when the shifted file is already there: the edit screen's waiting dialog
// closes and the preview starts.
package com.talvetra.moment.mediautils;

import app.handler.TaskScheduler;
import app.recorder.callbacks.VideoEditCloseRunnableAlt;
import app.recorder2.PitchListener;
import app.recorder2.PreviewRunnable;
import com.mm.recorduisdk.recorder.view.VideoEditFragment;

public class PitchShifterInitTask implements Runnable {
    public final AudioPitchShifter shifter;
    public final String audioPath;
    public final int pitch;

    public PitchShifterInitTask(AudioPitchShifter shifter, String audioPath, int pitch) {
        this.shifter = shifter;
        this.audioPath = audioPath;
        this.pitch = pitch;
    }

    @Override
    public void run() {
        if (shifter.listener instanceof PitchListener) {
            PitchListener listener = (PitchListener) shifter.listener;
            TaskScheduler.post(new VideoEditCloseRunnableAlt((VideoEditFragment) listener.editor.activity));
            TaskScheduler.post(new PreviewRunnable(listener));
        }
    }
}
