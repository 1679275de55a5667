/*
 * Gives an empty implementation of every playback-manager event callback, so a subclass overrides
 * only the events it needs: adding tracks, decode progress and errors, resampling, per-track and
 * overall playback, and headset changes. Any event that is not overridden is ignored.
 */
package app.audio2;

import android.media.MediaFormat;

/**
 * 播放管理器事件回调
 */

public class PlayManagerAdapter {
    /**
     * 播放管理器加入数据时，会触发这个回调
     */
    public void onPlayManagerAddSucess(int trackId, String data) {
    }

    /**
     * Failure counterpart of the add-success callback, also given an error code and message.
     */
    public void onPlayManagerAddFail(int trackId, String data, int errCode, String errMsg) {
    }

    /**
     * 音频解码的文件开始解码时，会触发这个回调
     */
    public void onPlayManagerDecodeStart(int trackId, String data) {
    }

    /**
     * 音频解码格式改变，会触发这个回调
     */
    public void onPlayManagerDeocdeFormatChage(int trackId, String data, MediaFormat format) {
    }

    /**
     * 音频解码完毕，会触发这个回调
     */
    public void onPlayManagerDecodeFinish(int trackId, String data) {
    }

    /**
     * 音频解码异常，会触发这个回调
     */
    public void onPlayManagerDecodeError(int trackId, String data, int errCode, String errMsg) {
    }

    /**
     * 音频解码删除某个文件，会触发这个回调
     */
    public void onPlayManagerRemoved(int trackId) {
    }

    /**
     * 开始播放时，会触发这个回调
     */
    public void onPlayManagerPlayStart() {
    }

    /**
     * 某个音频开始播放时，会触发这个回调
     */
    public void onPlayManagerPlayStart(int trackId) {

    }

    /**
     * 当前所有音频播放完毕
     */
    public void onPlayManagerPlayExit() {

    }

    /**
     * 播放完毕，会触发这个回调
     */
    public void onPlayManagerPlayFinish(int trackId) {

    }
    /**
     * Receives the track index and path, the source and target sample rates, the source channel
     * count and the target bit depth.
     */
    public void onPlayManagerDecodeResampleOpen(int index,String path,
                                                                  int srcSampleRate, int dstSampleRate,
                                                                  int srcChannelCount, int dstBitDepth) {
    }
    /**
     * Receives whether a headset is inserted, plus an int type code that is not interpreted here.
     */
    public void onPlayerManagerHeadsetChanaged(boolean inserted,int type) {

    }
}
