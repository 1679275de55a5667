/*
 * Drives a video editing screen around a MomoEditProcess. The constructor sets the output size,
 * frame rate and bitrate from the Video. The TextureView callbacks supply the preview surface, and
 * the other methods pass playback, seeking, music, segment and filter changes to the process. The
 * first surface callback prepares the process with the source and music, installs the preset
 * filters and a ProcessListener, then either starts playback or, when a pitch mode is set, starts
 * a pitch-shift thread and shows a blocking dialog. Later surface callbacks rebind the surface and
 * restart preview only when the process state is 1. release stops the process, cancels scheduled
 * work and deletes the pitch.pcm file beside the video.
 */
package app.recorder2;

import android.app.ProgressDialog;
import android.graphics.SurfaceTexture;
import android.os.Handler;

import app.device.MediaUtils;
import app.editing.EditProcess;
import app.editing.PitchShiftErrorListener;
import app.geometry.Size2;
import chain.FilterChain;
import filtergroup.RenderChain;
import app.handler.TaskScheduler;
import app.host.MomoEditProcess;
import app.listener.DecodeErrorListener;
import listeners.MediaListener;
import app.listener.PlaybackListener;
import app.media3.MediaItem;
import app.project.CutSegment;
import app.project.Effects;
import app.project.MediaClip;
import app.project.TimeScaleRange;
import render.GlRenderThread;
import app.util.ThreadIds;

import com.galravan.mdlog.MDLog;
import com.talvetra.moment.mediautils.PitchShifterInitTask;
import com.talvetra.moment.mediautils.AudioPitchShifter;
import com.mm.recorduisdk.bean.MMVideoEditParams;
import com.mm.recorduisdk.recorder.model.MusicContent;
import com.mm.recorduisdk.recorder.model.Video;
import com.mm.recorduisdk.recorder.view.VideoEditFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import moment.VideoSizeCalculator;

final public class EditPresenter implements SurfaceCallbacks {

    /**
     * Several methods cast this view to VideoEditFragment, so it must be one.
     */
    public final EditView activity;

    public final Video video;

    public final VideoSizeCalculator decoder;
    public final com.mm.recorduisdk.bean.MMVideoEditParams params;
    /**
     * Every operation here goes through this process or its editProcess.
     */
    public MomoEditProcess processor;
    /**
     * Preset filters, loaded on the first surface callback if this is still null.
     */
    public ArrayList filters;

    public int mode;
    /**
     * switchToPreview removes this filter from the process, and export completion splices it out
     * of the filter chain.
     */
    public project.android.imageprocessing.filter.BasicFilter currentFilter;
    /**
     * ErrorForwarder and ExportCallback cast this to ProcessCallback, so it must be one.
     */
    public Callback callback;

    /**
     * While null, getDuration returns the raw video duration.
     */
    public MediaClip effectConfig = null;
    /**
     * Passed to setAudioMixMode when playback starts.
     */
    public boolean autoPlay = true;
    /**
     * Makes startPlayback run once and gates pause; release clears it.
     */
    public boolean started = false;

    // process status
    public boolean released;
    /**
     * True until the first surface callback, which does the one-time setup; later callbacks only
     * rebind the surface.
     */
    public boolean firstSurface = true;

    public final Object lock = new Object() {
    };


    public interface Callback {
        void onProcessError(String message);

        void onProcessFinish(String path);
    }


    /**
     * Takes the video from params, creates the process, turns hardware decode off, and sets the
     * output size, frame rate and bitrate.
     */
    public EditPresenter(EditView activity, MMVideoEditParams params) {
        this.activity = activity;
        this.params = params;
        this.video = params.video;

        processor = new MomoEditProcess();

        EditProcess editProcess = processor.editProcess;
        editProcess.getClass();
        MDLog.d("MomoProcess", "AudioDecoderType:" + "Hard");
        editProcess.hardwareDecode = false;

        decoder = new VideoSizeCalculator(video);
        int[] size = decoder.computeSize();
        int frameRate = (int) video.frameRate;
        // A zero or negative frame rate, for example 0 or -1, falls back to 30.
        if (frameRate <= 0) {
            frameRate = 30;
        }
        // The result is -1 when video.sizeValid is false or video.duration is not positive. Example: size =
        // 1,000,000 and duration = 2,000 give 1,000,000 / 2,000 × 8,000 = 4,000,000.
        int computedBitrate = (!video.sizeValid || video.duration <= 0) ? -1 : (int) (video.size * 1.0F / video.duration * 8000.0F);
        // Catches both the -1 set for an invalid size or duration and a cast result that is not
        // positive, and replaces either with a fixed fallback.
        if (computedBitrate <= 0) {
            computedBitrate = 4516582;
        }
        processor.setOutputVideoInfo(size[0], size[1], frameRate, computedBitrate);
    }


    /**
     * Removes the current filter first. Then, holding the EditProcess lock, it either reports a
     * missing surface or rebuilds the render thread for preview.
     */
    public final void switchToPreview() {
        project.android.imageprocessing.filter.BasicFilter filter = this.currentFilter;
        if (filter != null) {
            this.processor.removeFilter(filter);
        }
        EditProcess editProcess = this.processor.editProcess;
        synchronized (editProcess) {
            MDLog.i("EditProcess", "MomoProcess changeToPreviewMode");
            // With no surface, errorListener receives code baseErrorCode + 5003 and mediaListener
            // receives onError. Nothing is rebuilt.
            if (editProcess.surface == null) {
                MDLog.e("EditProcess", "Invalid surface");
                DecodeErrorListener errorListener = editProcess.errorListener;
                if (errorListener != null) {
                    errorListener.onError(editProcess.baseErrorCode + 5003, 5003, "Invalid surface");
                }
                MediaListener mediaListener = editProcess.mediaListener;
                if (mediaListener != null) {
                    mediaListener.onError();
                    return;
                }
                return;
            }
            GlRenderThread renderer = editProcess.renderThread;
            // Switches the mode, and stops and releases the thread unless the state is -1. Then it
            // reattaches the surface, resizes to the encode size, sets the filter root and clip,
            // and sends message 29, in that order.
            if (renderer != null) {
                renderer.setMode(257);
                if (editProcess.state != -1) {
                    editProcess.renderThread.stopRendering();
                    editProcess.renderThread.release();
                }
                editProcess.renderThread.attachSurface(editProcess.surface, 2);
                editProcess.renderThread.updateSize(new Size2(editProcess.encodeWidth, editProcess.encodeHeight));
                editProcess.renderThread.requestFrame();
                editProcess.renderThread.setFilter(editProcess.filterRoot);
                editProcess.renderThread.postCommand(261, editProcess.clip);
                Handler handler = editProcess.renderThread.handler;
                handler.sendMessage(handler.obtainMessage(29));
            }
        }
    }


    /**
     * Starts from the raw duration and, for each time scale range, replaces that range's length
     * with its scaled length.
     */
    public final long getDuration() {
        long duration = this.video.duration;
        MediaClip clip = this.effectConfig;
        if (clip != null) {
            Effects effects = clip.effects;
            if (effects != null) {
                List<TimeScaleRange> ranges = effects.timeRangeScales;
                if (ranges != null && ranges.size() > 0) {
                    List<TimeScaleRange> list = this.effectConfig.effects.timeRangeScales;
                    for (TimeScaleRange timeScaleRange : list) {
                        long start = timeScaleRange.start;
                        float scale = timeScaleRange.scale;
                        long length = timeScaleRange.end - start;
                        // Ranges apply in order to the running total, and the cast truncates.
                        // Example: duration 10,000 and range 2,000 to 4,000 at scale 0.5 give 0.5
                        // × 2,000 + 8,000 = 9,000.
                        duration = (long) (scale * length + (duration - length));
                    }
                }
            }
        }
        return duration;
    }


    /**
     * Releases the process, marks the presenter released and not started, passes this object's
     * hash code to TaskScheduler.cancel, then deletes pitch.pcm, the path given to the pitch
     * shifter as its source.
     */
    public final void release() {
        this.processor.release();
        this.released = true;
        this.started = false;
        TaskScheduler.cancel(hashCode());
        String path = video.path;
        // If the video path has no parent, getParentFile is null, and new File(null, name)
        // resolves pitch.pcm as a bare relative name.
        File parentFile = new File(path).getParentFile();
        String absolutePath = new File(parentFile, "pitch.pcm").getAbsolutePath();
        new File(absolutePath).delete();
    }

    /**
     * Only pauses after startPlayback has run and before release clears started.
     */
    public final void pause() {
        if (started) {
            this.processor.pause();
        }
    }

    /**
     * When not yet previewing, builds a new FilterChain from the process's filters, stores the
     * fragment's surface texture under the EditProcess lock, prepares the process and sets the
     * chain's group as the filter root. Once previewing, it only starts preview.
     */
    public final void attachSurface() {
        final MomoEditProcess momoEditProcess = this.processor;
        SurfaceTexture surfaceTexture = ((VideoEditFragment) this.activity).textureView.getSurfaceTexture();
        boolean previewing = momoEditProcess.previewing;
        final EditProcess editProcess = momoEditProcess.editProcess;
        if (!previewing) {
            FilterChain gfPoly = momoEditProcess.filterChain = new FilterChain(0);
            List<project.android.imageprocessing.filter.BasicFilter> list = momoEditProcess.filters;
            if (list != null) {
                for (project.android.imageprocessing.filter.BasicFilter filter : list) {
                    ((RenderChain) gfPoly.group).add(filter);
                }
            }
            // A null texture skips storing the surface, but preparation and the filter root still
            // go ahead.
            if (surfaceTexture != null) {
                synchronized (editProcess) {
                    MDLog.i("EditProcess", "addSurfaceTexture() ");
                    editProcess.surface = surfaceTexture;
                }
            }
            momoEditProcess.prepare(momoEditProcess.editParams);
            RenderChain group = (RenderChain) momoEditProcess.filterChain.group;
            editProcess.getClass();
            MDLog.i("EditProcess", "addFilters()");
            editProcess.filterRoot = group;
            return;
        }
        momoEditProcess.startPreview();
    }

    /**
     * Only records the flag on EditProcess; it does not move the position.
     */
    public final void setSeeking(boolean isSeeking) {
        EditProcess editProcess = this.processor.editProcess;
        editProcess.seekingStatus = isSeeking;
        MDLog.i("EditProcess", "MomoProcess setSeekStatus mSeekingStatus " + editProcess.seekingStatus);
    }

    /**
     * Ignored unless the process is previewing. Under the EditProcess lock it stores the target in
     * microseconds clamped at 0, so -5 ms becomes 0 and 1,200 ms becomes 1,200,000. It records
     * whether to resume, fires onPause when the state is 1 and the seek is paused, and switches
     * the render mode.
     */
    public final void seekTo(final long positionMs, final boolean paused) {
        final EditProcess editProcess;
        if (this.processor.previewing) {
            synchronized (editProcess = this.processor.editProcess) {
                editProcess.seekPositionUs = 1000 * (positionMs < 0 ? 0 : positionMs);
                editProcess.resumeAfterSeek = !paused;
                if (editProcess.state == 1 && paused) {
                    PlaybackListener listener = editProcess.playbackListener;
                    if (listener != null) {
                        listener.onPause();
                    }
                }
                GlRenderThread renderer = editProcess.renderThread;
                if (renderer != null) {
                    renderer.setMode(260);
                }
            }
        }
    }

    /**
     * Writes the music path, start time and end time into the edit params' audioPath, width and
     * height fields, or clears all three for null music.
     */
    public final void setBackgroundMusic(MusicContent musicContent) {
        if (musicContent != null) {
            MDLog.i("Process", "setPlayMusic %s start:%d  end:%d", musicContent.path, Integer.valueOf(musicContent.startTime), Integer.valueOf(musicContent.endTime));
            MomoEditProcess momoEditProcess = this.processor;
            String musicPath = musicContent.path;
            int start = musicContent.startTime;
            int end = musicContent.endTime;
            MediaItem item = momoEditProcess.editParams;
            if (item == null) {
                // Both branches throw when editParams is null; the message asks the caller to call
                // prepareVideo first.
                throw new RuntimeException("请先调用prepareVideo");
            }
            item.audioPath = musicPath;
            item.width = start;
            item.height = end;
            return;
        }
        MDLog.i("Process", "setPlayMusic null");
        MediaItem editParams = this.processor.editParams;
        if (editParams == null) {
            throw new RuntimeException("请先调用prepareVideo");
        }
        editParams.audioPath = null;
        editParams.width = 0;
        editParams.height = 0;
    }

    /**
     * Sets the audio mix mode from autoPlay, then starts preview. The started flag skips repeat
     * calls until release.
     */
    public final void startPlayback() {
        if (!this.started) {
            this.activity.getClass();
            this.processor.setAudioMixMode(this.autoPlay);
            this.processor.startPreview();
            this.started = true;
        }
    }

    public final void resetSegments(long startTime, List list, ArrayList scaleRanges) {
        // A null segment list becomes one CutSegment covering the whole source, from 0 to its
        // duration.
        if (list == null) {
            ArrayList segments = new ArrayList();
            Video source = this.video;
            segments.add(new CutSegment(0, source.duration, source.path, false));
            list = segments;
        }
        MomoEditProcess momoEditProcess = this.processor;
        // editParams must be set; unlike setBackgroundMusic there is no explicit check, so a null
        // here throws NullPointerException.
        MediaItem item = momoEditProcess.editParams;
        // Creates Effects lazily, then sets both scale ranges and cuts before updateEffect
        // applies the change.
        if (item.effects == null) {
            item.effects = new Effects();
        }
        Effects effects = item.effects;
        effects.timeRangeScales = scaleRanges;
        effects.cuts = list;
        momoEditProcess.updateEffect(startTime, true);
    }

    /**
     * Does the one-time setup on the first surface. On later surfaces it rebinds the surface and
     * restarts preview if the process state is 1.
     */
    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The buffer size is reset to video.width by video.height on every surface callback, regardless of
        // the view's width and height.
        surfaceTexture.setDefaultBufferSize(video.width, video.height);
        if (firstSurface) {
            firstSurface = false;
            processor.setPreviewSurfaceTexture(surfaceTexture);
            // With music it passes the music's start, end and path; without music it passes zeros
            // and a null music path.
            if (video.music != null) {
                processor.prepareWithParams(video.music.startTime, video.music.endTime, video.volume, video.musicVolume, video.path, video.music.path);
            } else {
                processor.prepareWithParams(0, 0, video.volume, video.musicVolume, video.path, null);
            }
            MomoEditProcess momoEditProcess = processor;
            // Filters load once and are reused; a null load result reaches the throw below, whose
            // message says the filter list may not be empty.
            if (filters == null) {
                filters = MediaUtils.loadPresetFilters();
            }
            ArrayList presetFilters = filters;
            if (presetFilters == null) {
                momoEditProcess.getClass();
                throw new RuntimeException("滤镜列表不可设置为空");
            }
            // Replaces the process's listener list with the preset filters.
            CopyOnWriteArrayList listeners = momoEditProcess.listeners;
            listeners.clear();
            listeners.addAll(presetFilters);
            processor.setProgressListener(new ProcessListener(this));
            // A non-zero pitch mode sets up the pitch shifter and shows a dialog instead of
            // calling startPlayback here.
            if (video.pitchMode != 0) {
                MomoEditProcess pitchProcessor = processor;
                String absolutePath = new File(new File(video.path).getParentFile(), "pitch.pcm").getAbsolutePath();
                String videoPath = video.path;
                int pitchMode = video.pitchMode;
                PitchListener pitchListener = new PitchListener(this);
                EditProcess pitchProcess = pitchProcessor.editProcess;
                pitchProcess.getClass();
                // The shifter is created once per EditProcess; a later pass finds it set and goes
                // straight to the dialog.
                if (pitchProcess.pitchShifter == null && pitchMode != 0) {
                    AudioPitchShifter shifter = new AudioPitchShifter();
                    pitchProcess.pitchShifter = shifter;
                    // The constructor set hardwareDecode to false, so softDecoder is false here
                    // and the log reads Hard.
                    boolean softDecoder = pitchProcess.hardwareDecode;
                    String decoderLog = "AudioDecoderType:".concat(softDecoder ? "Soft" : "Hard");
                    MDLog.d(shifter.tag, decoderLog);
                    shifter.softDecoder = softDecoder;
                    AudioPitchShifter sourceShifter = pitchProcess.pitchShifter;
                    sourceShifter.errorCallback = new PitchShiftErrorListener(pitchProcess);
                    MDLog.i("AuidoPitch", "Audio pitch shift source path = " + absolutePath);
                    if (absolutePath != null) {
                        sourceShifter.sourcePath = absolutePath;
                    }
                    AudioPitchShifter outputShifter = pitchProcess.pitchShifter;
                    outputShifter.listener = pitchListener;
                    // Output is 16 bits at the process's output sample rate and channel count.
                    outputShifter.setOutputFormat(pitchProcess.outSampleRate, 16, pitchProcess.outChannels);
                    AudioPitchShifter initShifter = pitchProcess.pitchShifter;
                    initShifter.getClass();
                    MDLog.i("AuidoPitch", "Init audio pitch shift path = " + videoPath + " pitchType = " + pitchMode);
                    // Starts the init thread only if none exists, named AudioPitchShift followed
                    // by ThreadIds.next().
                    if (initShifter.thread == null) {
                        (initShifter.thread = new Thread(new PitchShifterInitTask(initShifter, videoPath, pitchMode), "AudioPitchShift" + ThreadIds.next())).start();
                    }
                    MDLog.i("EditProcess",
                            androidx.cardview.widget.b.g("setPitchShiftProcessMode  tmpDataFolder = ", absolutePath,
                            " videoPath = ", videoPath, " pitchMode = ").append(pitchMode).append(" mOutSampleRate = ")
                            .append(pitchProcess.outSampleRate).append(" mOutBits = 16 mOutChannels = ")
                            .append(pitchProcess.outChannels).toString());
                }
                VideoEditFragment fragment = (VideoEditFragment) activity;
                fragment.getClass();
                // Neither back nor an outside touch dismisses this dialog; its message says audio
                // is being processed.
                ProgressDialog dialog = new ProgressDialog(fragment.getContext());
                dialog.setMessage("音频处理中，请稍候...");
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                fragment.showDialog(dialog);
                return;
            }
            startPlayback();
            return;
        }
        // On later surfaces the new surface is always handed over; the state is read under the
        // lock, and preview restarts outside it.
        processor.setPreviewSurfaceTexture(surfaceTexture);
        EditProcess editProcess = processor.editProcess;
        boolean needRestart = false;
        synchronized (editProcess) {
            if (editProcess.state == 1) {
                needRestart = true;
            }
        }
        if (needRestart) {
            processor.startPreview();
        }
    }

    /**
     * Skips removeSurface after release. Returning false tells TextureView not to release the
     * SurfaceTexture itself.
     */
    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (!released) {
            processor.removeSurface();
        }
        return false;
    }

    /**
     * Forces the buffer back to the video's dimensions on every resize.
     */
    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        surfaceTexture.setDefaultBufferSize(video.width, video.height);
    }

    /**
     * Runs for each new frame, so the buffer size is reapplied every frame.
     */
    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        surfaceTexture.setDefaultBufferSize(video.width, video.height);
    }

}
