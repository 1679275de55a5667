/*
 * Exposes audio recording to Lua scripts. startRecordAudio creates an output file, takes
 * AudioRecorder.getInstance(), attaches a listener and starts recording. It then posts
 * MaxDurationRunnable under the tag "AudioExtraBridge" to run after maxDurationSec seconds.
 * stopRecord, cancelRecord and abortRecording cancel the task posted under that tag before they
 * stop or cancel the recorder. Outcomes reach the script through callback as a status code and a
 * message.
 */
package com.talvetra.voice.recorder.ud

import com.galravan.mdlog.MDLog
import com.talvetra.mls.annotation.LuaBridge
import com.talvetra.mls.annotation.LuaClass
import com.talvetra.mls.annotation.MLN
import app.audio.AudioRecorder
import common.core.audio.recorder.impl.media.MediaAudioRecorder
import ni.AnimationEndCallback as EndCallback
import bus.EventBus2 as MainThreadExecutor
import common.core.voice.record.RecordFileUtils
import common.core.voice.record.bridge.MaxDurationRunnable
import common.core.voice.record.bridge.VoiceRecordListener
import common.kit.framework.android.base.AudioPathProvider
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Job

@MLN
@LuaClass
class VoiceRecorder {

    private var recorder: AudioRecorder? = null //录音工具类

    /**
     * Created on the first start and reused for every later one.
     */
    var recordListener: AudioRecorder.OnRecordListener? = null
    private var startTime = 0L
    private var stopTime = 0L

    // 录音文件的信息
    private var outputFile: File? = null
    private var filePath: String? = null

    private var callback: EndCallback? = null //录音回调，用于通知前端


    /**
     * In seconds. The default of 60 becomes a 60000 ms timer delay in startRecordAudio.
     */
    private var maxDurationSec = 60L
    private var minDurationSec = 1L

    private fun reportStatus(status: Int, msg: String) {
        callback?.call(status, msg)
    }

    private var scopeJob: Job = Job()

    /**
     * recorder must be null or a MediaAudioRecorder, because the cast throws ClassCastException
     * otherwise. The listener's onCancel is called directly after the state update.
     */
    fun abortRecording() {
        MainThreadExecutor.cancel("AudioExtraBridge")
        (recorder as MediaAudioRecorder?)?.apply {
            updateState(2)
            listener?.onCancel()
        }
    }

    @LuaBridge
    fun maxDuration(maxDuration: Long) {
        this.maxDurationSec = maxDuration
    }

    @LuaBridge
    fun minDuration(minDuration: Long) {
        this.minDurationSec = minDuration
    }

    @LuaBridge
    fun cancelRecord() {
        MainThreadExecutor.cancel("AudioExtraBridge")
        abortRecording()
        reportStatus(2, "取消")
    }

    @LuaBridge
    fun onDestroy() {
        // Failures are logged rather than thrown. scopeJob is cancelled last.
        try {
            abortRecording()
            recorder?.setRecordListener(null)
            scopeJob.cancel()
        } catch (e: Throwable) {
            MDLog.printErrStackTrace("AudioExtraBridge", e)
        }
    }

    @LuaBridge(
        LuaBridge.Func(
            params = [LuaBridge.Type(
                value = Function2::class,
                name = "callback",
                typeArgs = [Int::class, String::class, Unit::class]
            )]
        )
    )
    fun setOnRecordListener(callback: EndCallback?) {
        this.callback = callback
    }

    @LuaBridge
    fun startRecordAudio() {
        // A recorder in state 1 rejects a new start with status 3. A null recorder, as before the
        // first start, lets the start go ahead.
        if ((recorder as MediaAudioRecorder?)?.run {
                if (state == 1) {
                    return@run true
                }
                return@run false
            } == true) {
            callback?.call(3, "正在录制中")
            return
        }
        try {
            // An IOException here reports status 3 and returns before a recorder is taken or the
            // timer is posted.
            filePath = AudioPathProvider.generatePath()
            outputFile = RecordFileUtils.createFile(filePath)
            // 文件不存在则创建
            if (outputFile != null && outputFile?.exists()?.not() == true) outputFile?.createNewFile()
        } catch (e: IOException) {
            reportStatus(3, "存储卡不可用，录音失败")
            return
        }

        recorder = AudioRecorder.getInstance()

        recorder?.apply {
            if (recordListener == null) {
                recordListener = VoiceRecordListener(this@VoiceRecorder)
            }
            setRecordListener(recordListener!!)
        }

        recorder?.start(outputFile?.absolutePath)
        MainThreadExecutor.postDelayed("AudioExtraBridge", MaxDurationRunnable(this), maxDurationSec * 1000L)
    }

    @LuaBridge
    fun stopRecord() {
        MainThreadExecutor.cancel("AudioExtraBridge")
        MainThreadExecutor.cancel("AudioExtraBridge")
        // Does nothing if no recording was ever started, since recorder is still null.
        recorder?.stop()
    }


}
