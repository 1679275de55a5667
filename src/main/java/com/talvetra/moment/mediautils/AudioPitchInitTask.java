/*
 * Prepares pitch-shifted audio for the video editor on whatever thread runs it. It first tries to
 * load an earlier result from the state's filePath into the shared buffer; on success it posts
 * follow-up runnables for the listener's editor and stops. Otherwise it builds a decoder, prepares
 * it on audioPath, fills in a missing sample rate and channel count from it, starts it, sets up
 * PitchShift once, and runs the state's NetworkListener inline. All progress lives in the shared
 * NetworkMonitor, so steps finished on an earlier run are skipped.
 */
package com.talvetra.moment.mediautils;

import com.core.glcore.util.FileUtil;
import com.galravan.mdlog.MDLog;
import com.mm.recorduisdk.recorder.view.VideoEditFragment;
import com.momoap.pitchshift.Ctrl_Params_Tune;
import com.momoap.pitchshift.PitchShift;
import app.client.AppUtils;
import app.recorder.callbacks.VideoEditCloseRunnable;
import app.recorder.callbacks.VideoEditCloseRunnableAlt;
import app.handler.TaskScheduler;
import mediacallbacks.DecodeErrorListener;
import mediacallbacks.ErrorCallback;
import mediacallbacks.PitchCallback;
import app.recorder2.PitchListener;
import app.recorder2.PreviewRunnable;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.Buffer;

public final class AudioPitchInitTask implements Runnable {

    public final String audioPath;
    public final NetworkMonitor shiftState;
    /**
     * Copied into the tune parameters, so it only takes effect when PitchShift is created on this
     * run.
     */
    public final int pitch;

    public AudioPitchInitTask(NetworkMonitor pitchShift, String audioPath, int pitch) {
        this.shiftState = pitchShift;
        this.audioPath = audioPath;
        this.pitch = pitch;
    }

    @Override
    public final void run() {
        final NetworkMonitor model = shiftState;
        // An already shifted file is loaded straight into the buffer instead of decoding again.
        if (model.filePath != null && FileUtil.exist(model.filePath)) {
            try {
                FileInputStream fr = new FileInputStream(model.filePath);
                int b;
                try {
                    // A single read fills the buffer's backing array from index 0. The byte count
                    // is only tested for being positive, so an empty file (0 or -1) falls through
                    // to decoding.
                    b = fr.read(model.buffer.array());
                } finally {
                    fr.close();
                }
                if (b > 0) {
                    ((Buffer) model.buffer).position(0);
                    PitchCallback zero = model.pitchListener;
                    if (zero != null) {
                        PitchListener listener = (PitchListener) zero;
                        VideoEditFragment r = (VideoEditFragment) listener.editor.fragment;
                        TaskScheduler.post(new VideoEditCloseRunnableAlt(r));
                        TaskScheduler.post(new PreviewRunnable(listener));
                    }
                    return;
                }
            } catch (FileNotFoundException e) {
                MDLog.e("AuidoPitch", "init audio pitch shift error !!!" + e.toString());
                ErrorCallback cb = model.errorCallback;
                if (cb != null) {
                    cb.onError(5005, "init audio pitch shift error !!! exception:" + AppUtils.stackTraceToString(e));
                }
            } catch (IOException e2) {
                MDLog.e("AuidoPitch", "init audio pitch shift error !!!" + e2.toString());
                e2.printStackTrace();
                ErrorCallback cb = model.errorCallback;
                if (cb != null) {
                    cb.onError(5005, "init audio pitch shift error !!! exception:" + AppUtils.stackTraceToString(e2));
                }
            }
        }
        final NetworkMonitor model2 = shiftState;
        // Everything below runs only once per state object. A later run that finds a decoder
        // already set does nothing past the cached-file check.
        if (model2.decoder == null) {
            AudioDecoder audio;
            if (model2.useReplyModel) {
                audio = new ReplyViewModel();
            } else {
                audio = new MiitIdSource();
            }
            model2.decoder = audio;
            model2.decoder.setErrorListener(new DecodeErrorListener() {
                @Override
                public final void onDecodeError(int what, int errorCode, String msg) {
                    // Runs on the decoder's callback. The close runnable and the 5006 report
                    // happen only when a pitch listener is set, while the log line is always
                    // written.
                    NetworkMonitor shiftState = AudioPitchInitTask.this.shiftState;

                    PitchCallback zero = shiftState.pitchListener;
                    if (zero != null) {
                        new Exception(msg);
                        VideoEditFragment r = (VideoEditFragment) ((PitchListener) zero).editor.fragment;
                        TaskScheduler.post(new VideoEditCloseRunnable(r));
                        ErrorCallback cb = shiftState.errorCallback;
                        if (cb != null) {
                            cb.onError(5006, "Audio Decode failed when pitch shift audio !!! what:" + what + " errorCode:" + errorCode + " msg:" + msg);
                        }
                    }
                    MDLog.e("AuidoPitch", "Audio Decode failed when pitch shift audio !!!" + msg);
                }
            });
            NetworkMonitor state = shiftState;
            // The preset format is pushed only when both rate and channels are positive. For
            // example, rate 44100 with channels 0 skips configure, and channels is then read back
            // from the decoder after prepare.
            if (state.sampleRate > 0 && state.channels > 0) {
                state.decoder.configure(state.sampleRate, state.channels, state.format);
            }
            boolean success = state.decoder.prepare(audioPath);
            // If prepare fails, nothing else happens here and this method reports no error.
            if (success) {
                if (state.channels <= 0) {
                    AudioDecoder audio2 = state.decoder;
                    int channelCount;
                    // channelCount is read under the decoder's own lock.
                    synchronized (audio2) {
                        channelCount = audio2.channelCount;
                    }
                    state.channels = channelCount;
                }
                if (state.sampleRate <= 0) {
                    state.sampleRate = state.decoder.getSampleRate();
                }
                state.decoder.start();
                // Built after rate and channels are settled from either the presets or the
                // decoder, and initialised only once per state.
                if (state.pitchShift == null) {
                    state.pitchShift = PitchShift.getInstance();
                    state.tuneParams = new Ctrl_Params_Tune();
                    Ctrl_Params_Tune tune = state.tuneParams;
                    tune.nChannels = state.channels;
                    tune.rate = state.sampleRate;
                    tune.pitch = pitch;
                    state.pitchShift.pitchInit(tune);
                }
                if (state.shiftTask == null) {
                    NetworkMonitor.NetworkListener task = state.new NetworkListener();
                    state.shiftTask = task;
                    // Runs on the current thread rather than a new one, so this method returns
                    // only after the listener's run has returned.
                    task.run();
                }
            }
        }
    }
}
