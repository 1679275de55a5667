/*
 * Records audio to a file on top of the shared engine base. Business type, scene and the
 * dual-channel flag are cached in fields and also pushed into the AudioFileRecorder whenever one
 * exists. startRecord builds a new recorder on the pipeline's render thread, copies the cached
 * settings into it, wires the player control as its callback and only then calls the base
 * startRecord. stopRecord detaches the recorder from the pipeline and drops the reference, so
 * settings changed between sessions reach the next recorder through the cached fields.
 */
package app.agora.audio;

import android.content.Context;

import com.talvetra.mediacore.sink.IjkWriter;

import app.audio.PlayerControl;
import app.audio.SurroundMusicPlayer;
import audio2.AudioProcessor;
import session.SessionModel;
import filter.FilterParams;
import gpu.pipeline.PipelineManager;
import recording.AudioFileRecorder;
import rtc.RtcEngineBase;

public final class AudioRecordSession extends AudioEngineBase implements RtcEngineBase {
    public AudioFileRecorder fileRecorder;
    /**
     * Copied into each new recorder's defaultBusinessType in startRecord.
     */
    public final int defaultBusinessType = 10;
    /**
     * Starts at 2; setRecordVolume sets it to 1, and startRecord copies it into the recorder's
     * text2.scene.
     */
    public int sceneType = 2;
    /**
     * Boxed so null means setAecEnabled was never called; startRecord then leaves the new
     * recorder's dualChannel as it is.
     */
    private Boolean aecEnabled;

    public AudioRecordSession(Context context, AudioProcessor audioProcessor, SessionModel engineCallbacks, FilterParams filterParams, PlayerControl playerControl) {
        super(context, audioProcessor, engineCallbacks, filterParams, playerControl);
    }

    @Override
    public final boolean open(String str) {
        return super.open(str);
    }

    @Override
    public final void setAudioGain(int i) {
        super.setAudioGain(i);
        // Cached so a recorder created later by startRecord receives the same business type.
        this.businessType = i;
        AudioFileRecorder audioFileRecorder = this.fileRecorder;
        if (audioFileRecorder != null) {
            audioFileRecorder.logger.logEvent(new Object[]{"setBusinessType", i});
            audioFileRecorder.text2.businessType = i;
        }
    }

    @Override
    public final void setAecEnabled(boolean z) {
        // Cached for recorders that startRecord creates later; a live recorder is updated below.
        this.aecEnabled = z;
        AudioFileRecorder audioFileRecorder = this.fileRecorder;
        if (audioFileRecorder != null) {
            audioFileRecorder.dualChannel = z;
            IjkWriter writer = audioFileRecorder.writer;
            if (writer != null) {
                // The writer exists only once recording has set it up, so before that the flag
                // reaches it only through dualChannel.
                writer.setPropertyLong(30001, z ? 1L : 0L);
            }
        }
    }

    @Override
    public final void startRecord() {
        // A new recorder is made on every start; the processor must be a PipelineManager, since
        // its render thread is read through that cast.
        this.fileRecorder = new AudioFileRecorder(getContext(), ((PipelineManager) this.processor).renderThread);
        // The base class's recorder field points at the same object, so the base start and stop
        // calls act on this recorder.
        this.recorder = this.fileRecorder;
        int bizType = this.config.bizType;
        if (this.playerControl != null) {
            SurroundMusicPlayer player = (SurroundMusicPlayer) this.playerControl;
            player.logEvent(player.currentEventType, player.currentBizId, bizType, player.currentSource);
        }
        this.recorder.setCallback(this.playerControl);
        this.fileRecorder.autoStartEnabled = false;
        this.fileRecorder.text2.scene = this.sceneType;
        // Only overrides the recorder's dualChannel when setAecEnabled has been called at least
        // once.
        if (this.aecEnabled != null) {
            this.fileRecorder.dualChannel = this.aecEnabled;
        }
        this.fileRecorder.logger.logEvent(new Object[]{"setBusinessType", this.businessType});
        this.fileRecorder.text2.businessType = this.businessType;
        this.fileRecorder.defaultBusinessType = this.defaultBusinessType;
        this.fileRecorder.primarySource = null;
        this.fileRecorder.secondarySource = null;
        if (this.playerControl != null) {
            ((SurroundMusicPlayer) this.playerControl).logEvent(2048, this.config.bizId, this.config.bizType, "Momo");
        }
        // The base start runs last, after every cached setting has been applied to the new
        // recorder.
        super.startRecord();
    }

    @Override
    public final void stopRecord() {
        if (this.processor != null) {
            ((PipelineManager) this.processor).removeActiveFilter(this.recorder);
            // Cleared only when a processor exists; the next startRecord builds a fresh recorder
            // in either case.
            this.fileRecorder = null;
        }
        super.stopRecord();
    }

    @Override
    public final void setRecordVolume(int i) {
        // Cached so startRecord applies scene 1 to a recorder created later as well.
        this.sceneType = 1;
        AudioFileRecorder audioFileRecorder = this.fileRecorder;
        if (audioFileRecorder != null) {
            audioFileRecorder.text2.scene = 1;
        }
    }
}
