/*
 * Holds the push settings for the video and audio engine, with defaults set in the constructor and
 * changed through setters. The encode, video and merge sizes are copied from the visual size only
 * when the object is built. Changing the visual size later does not carry over to them. Several
 * setters store nothing.
 */
package com.talvetra.momomediaext;

import android.graphics.Bitmap;

/**
 * 直播推流配置类
 */
public class MomoMediaEngineConfig {

    /**
     * 视频宽度
     */
    private int visualWidht;
    /**
     * The visual size is read by getVisualWidht and getVisualHeight.
     */
    private int visualHeight;

    /**
     * 摄像头分辨率
     */
    private int cameraWidth;
    private int cameraHeight;

    /**
     * 编码分辨率
     */
    private int encodeWidth;
    private int encodeHeight;

    /**
     * 输入视频宽度
     */
    private int videoWidth;
    /**
     * No setter writes the video size, so it keeps the value copied from the visual size at
     * construction.
     */
    private int videoHeight;

    /**
     * Camera和TouchMove和缩放
     */
    private boolean enableTouchFocus = false;

    /**
     * 混活原始视频大小
     */
    private int mergeWidth;
    private int mergeHeight;

    /**
     * 摄像头帧率
     */
    private int cameraFps;

    /**
     * 编码帧率
     */
    private int encodeFps;

    /**
     * 编码GOP个数
     */
    private int gopSize;

    /**
     * 视频编码码率
     */
    private int videoBitrate;

    /**
     * 音频码率
     */
    private int audioBitrate;

    /**
     * 音频采样率
     */
    private int sampleRate;

    /**
     * 音频声道数
     */
    private int audioChannel;

    /**
     * Defaults are a 540x960 visual size, 720x1280 capture and 20 fps. Audio defaults to 64000 bps
     * at 44100 Hz in 2 channels, with 1500000 bps video and a GOP of 1.
     */
    public MomoMediaEngineConfig() {
        visualWidht = 540;
        visualHeight = 960;

        /**
         * 摄像头采集的分辨率
         */
        cameraWidth = 720;
        cameraHeight = 1280;

        /**
         * 出流的分辨率
         */
        encodeWidth = visualWidht;
        // The copy is made once. For example, setVisualResolution(720, 1280) after construction
        // leaves the encode size at 540x960 unless setVideoResolution is also called.
        encodeHeight = visualHeight;

        /**
         * 视频解码的大小
         */
        videoWidth = visualWidht;
        videoHeight = visualHeight;


        /**
         * 多路混流原始视频的大小
         */
        mergeWidth = visualWidht;
        mergeHeight = visualHeight;

        cameraFps = 20;
        // The encode rate starts equal to the capture rate, and setVideoFPS keeps the two equal.
        encodeFps = cameraFps;

        gopSize = 1;
        videoBitrate = 1500000;
        audioBitrate = 64000;
        sampleRate = 44100;
        audioChannel = 2;
    }

    public void setAudioBitrate(int audioBitrate) {
        this.audioBitrate = audioBitrate;
    }

    public void setAudioChannels(int channels) {
        this.audioChannel = channels;
    }

    public void setAudioSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    /**
     * Sets only the capture size; the encode and merge sizes do not change.
     */
    public void setCameraResolution(int width, int height) {
        cameraWidth = width;
        cameraHeight = height;
    }

    public void setMergeVideoResolution(int width, int height) {
        this.mergeWidth = width;
        this.mergeHeight = height;
    }

    public void setTouchFocus(boolean status) {
        this.enableTouchFocus = status;
    }

    public void setVideoBitrate(int bitrate) {
        videoBitrate = bitrate;
    }

    public void setVideoEncodeGop(int gop) {
        this.gopSize = gop;
    }

    /**
     * One value sets both rates. For example, setVideoFPS(15) makes getCameraFps and getEncodeFps
     * both return 15.
     */
    public void setVideoFPS(int fps) {
        cameraFps = fps;
        encodeFps = cameraFps;
    }

    public void enablePureAudioPush(boolean enable) {

    }

    /**
     * Sets the encode size, which is the output size; the visual size is unchanged.
     */
    public void setVideoResolution(int width, int height) {
        encodeWidth = width;
        encodeHeight = height;
    }


    /**
     * Affects only the visual size getters, because the derived sizes were already copied in the
     * constructor.
     */
    public void setVisualResolution(int width, int height) {
        visualWidht = width;
        visualHeight = height;
    }

    public void setAutoAdjustBitrate(boolean adjust, int minVideoBitrate, int maxVideoBitrate) {

    }

    public void setWatermark(Bitmap watermark, int x, int y) {
    }

    public int getAudioBitrate() {
        return audioBitrate;
    }

    public int getAudioChannel() {
        return audioChannel;
    }

    public int getCameraFps() {
        return cameraFps;
    }

    public int getCameraHeight() {
        return cameraHeight;
    }

    public int getCameraWidth() {
        return cameraWidth;
    }

    public int getEncodeFps() {
        return encodeFps;
    }

    public int getEncodeHeight() {
        return encodeHeight;
    }

    public int getEncodeWidth() {
        return encodeWidth;
    }

    public int getGopSize() {
        return gopSize;
    }

    public int getMergeHeight() {
        return mergeHeight;
    }

    public int getMergeWidth() {
        return mergeWidth;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVisualHeight() {
        return visualHeight;
    }

    public int getVisualWidht() {
        return visualWidht;
    }

    public boolean isEnableTouchFocus() {
        return enableTouchFocus;
    }
}
