/*
 * Defines the video source contract as a class whose methods all have working defaults. Setters
 * and actions do nothing, getters return fixed values such as 0, 1, true, false or null, and only
 * release must be supplied by a subclass. A caller can therefore drive any source (camera, screen
 * or image capture, filters, face effects, zoom, statistics) through this one type, and a subclass
 * overrides only what it supports.
 */
package tv.danmaku.ijk.media.source;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.projection.MediaProjection;

import com.talvetra.mediacore.strinf.VideoQuality;

import java.util.List;

import project.android.imageprocessing.filter.BasicFilter;

import tv.danmaku.ijk.media.streamer.MomoSurface;

public abstract class SourceBase {
    public int getVideoSourceType() {
        return 0;
    }

    public VideoQuality getVideoQuality() {
        // Default is null, so callers must check before reading fields from the quality of a
        // source that does not override this.
        return null;
    }

    public void selectFilter(Context context, BasicFilter basicFilter) {
    }

    public void addFilterToDestory(BasicFilter basicFilter) {
    }

    public void selectFaceDetectFilter(Context context, BasicFilter basicFilter) {
    }

    public int getVideoFrameRate() {
        return 0;
    }

    public int getCurrentZoomLevel() {
        // Current and maximum zoom both default to 1, so a source without zoom reports a single
        // level.
        return 1;
    }

    public int getMaxZoomLevel() {
        return 1;
    }

    public void selectCamera(Activity activity, int i, MomoSurface momoSurface) {
    }

    public void unSelectCamera() {
    }

    public void setPreferCameraSize(int i, int i2) {
    }

    public void setVideoFrameRate(int i) {
    }

    public void setStreamerCaptureType(int i, int i2) {
    }

    public void updateCaptureImage(Bitmap bitmap, int i, int i2, int i3) {
    }

    public void switchFilterTo(Context context, BasicFilter basicFilter) {
    }

    public void setFaceThinScale(float f) {
    }

    public void setFaceEyeScale(float f) {
    }

    public void setWarpType(int i) {
    }

    public boolean isReady() {
        // Defaults to true, so a source that does no setup counts as ready at once.
        return true;
    }

    public void startCaptureScreen(Activity activity, int i, int i2, MediaProjection mediaProjection, int i3) {
    }

    public void stopCaptureScreen() {
    }

    public void startCaptureImage(Activity activity, Bitmap bitmap, int i, int i2, int i3, int i4) {
    }

    public void stopCaptureImage() {
    }

    public boolean isFrontCamera() {
        return false;
    }

    public Camera getCurCamera() {
        return null;
    }

    public int getCurrentScreenOrient() {
        return 1;
    }

    public void setCurrentScreenOrient(int i) {
    }

    public void setPreviewSizeSetListener(Object obj) {
    }

    public void setDoFaceDetect(boolean z) {
    }

    public void setFaceDetectModelPath(List<String> list) {
    }

    public void setFaceBeautiful(int i) {
    }

    public void setBlinkSwitch(boolean z) {
    }

    /**
     * The synchronized modifier is not inherited, so an override must declare it again to keep
     * camera switches serialized on this instance.
     */
    public synchronized void switchCamera() {
    }

    public void setPreviewZoom(float f) {
    }

    public void setZoomLevel(int i) {
    }

    public void focusOnRect(Rect rect, Camera.AutoFocusCallback autoFocusCallback) {
    }

    public void setVideoResolution(int i) {
    }

    public void updateVideoEncoderQuality(VideoQuality videoQuality) {
    }

    /**
     * The only abstract method: each concrete source must define how it frees its resources.
     */
    public abstract void release();

    public long getCpuVideoProcessingCount() {
        // All six processing and face detection counters default to 0 for sources that keep no
        // statistics.
        return 0;
    }

    public long getCpuVideoProcessingDuration() {
        return 0;
    }

    public long getGpuVideoProcessingCount() {
        return 0;
    }

    public long getGpuVideoProcessingDuration() {
        return 0;
    }

    public long getFaceDetectionCount() {
        return 0;
    }

    public long getFaceDetectionDuration() {
        return 0;
    }
}
