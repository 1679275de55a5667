/*
 * Handles touch gestures on the recording preview. A double tap switches the camera through the
 * presenter and flips the static cameraFacing between 1 and 0; it is skipped while an overlay is
 * shown, when there is no presenter, with fewer than two cameras, or while recording is busy. A
 * confirmed single tap shows the focus indicator at the touch point for two seconds and passes the
 * point and preview size down the presenter's controller chain to the camera API.
 */
package com.mm.recorduisdk.recorder.view;

import android.graphics.Point;
import android.hardware.Camera;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.galravan.mdlog.MDLog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.talvetra.moment.mediautils.MediaEngine;

import app.media.camera.CameraController;

import app.camera4.CameraApi;

import filter2.FlagFilter;

import app.album.FocusViewHider;

import app.editing.RecorderController;
import app.editing.VideoEngine;

import app.handler.TaskScheduler;

import settings.AppSettings;

public final class VideoRecordGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final VideoRecordFragment fragment;

    public VideoRecordGestureListener(VideoRecordFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        // 双击切换镜头
        if (fragment.activeOverlay != null) {
            // Every path returns true, so a double tap is consumed even when nothing is switched.
            return true;
        }

        if (fragment.presenter == null) return true;
        // 摄像头少于两个或正忙时双击不响应
        if (Camera.getNumberOfCameras() < 2 || fragment.presenter.recordController.busy) return true;
        if (fragment.faceTipController != null) {
            fragment.faceTipController.reset();
        }
        fragment.presenter.switchCamera();
        // cameraFacing is static, so the flipped value is shared by every VideoRecordFragment
        // instance.
        if (VideoRecordFragment.cameraFacing == 1) {
            VideoRecordFragment.cameraFacing = 0;
        } else {
            VideoRecordFragment.cameraFacing = 1;
            // Flash is turned off only when the new facing is 1 and flashMode is 1.
            if (fragment.flashMode == 1) {
                fragment.turnOffFlash();
            }
        }
        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        // 1、当前对焦区大小：0.5
        // 2、当前对焦区坐标：定位在光标位置
        // 3、当前已设置对焦区：标识对焦区已存在
        // 4、Reset 计时器：2s 清除对焦显示
        float touchX = e.getX();
        float touchY = e.getY();
        fragment.focusView.focusScale = 0.5F;
        fragment.focusView.focusPoint = new Point((int) touchX, (int) touchY);
        fragment.focusView.updateScale(fragment.focusView.focusScale);
        fragment.focusView.hasFocusArea = true;
        // Cancelling the tasks keyed on focusView first makes each tap restart the 2 s hide timer,
        // so an earlier tap's hide can't cut the new indicator short.
        TaskScheduler.cancel(fragment.focusView);

        TaskScheduler.runDelayed(fragment.focusView, new FocusViewHider(fragment.focusView), 2000);
        fragment.focusView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(fragment.focusView, View.VISIBLE);
        if (fragment.presenter != null) {
            double x = touchX;
            double y = touchY;
            int width = fragment.previewView.getWidth();
            int height = fragment.previewView.getHeight();
            VideoEngine videoEngine = fragment.presenter.recordController.musicListener;
            if (videoEngine != null) {
                RecorderController touchFocus = videoEngine.recorderController;
                if (touchFocus != null) {
                    CameraController recorder = touchFocus.recorder;
                    if (recorder != null) {
                        FlagFilter preview = recorder.flagFilter;
                        // The filter is enabled whenever a recorder exists, even when the preview
                        // has no size yet.
                        if (preview != null)
                            preview.enabled = true;
                        MediaEngine mediaEngine = recorder.mediaEngine;
                        if (mediaEngine != null) {
                            CameraApi cameraController = mediaEngine.cameraApi;
                            // A zero width or height, as before layout, skips only the focus call;
                            // the log line below still runs.
                            if (cameraController != null && width > 0 && height > 0) {
                                // 传入预览尺寸与触摸坐标
                                cameraController.setPreviewParams(width, x, height, y);
                            }
                            AppSettings.getInstance().getRecorderInfo();
                            MDLog.i("media", "The focusOnTouch x = " + x + " y = " + y + " viewWidth = " + width + " viewHeight = " + height);
                        }
                    }
                }
            }
        }
        return true;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        // Returning true claims the down event; with false, a view that returns the detector's
        // result would not receive the later events that taps need.
        return true;
    }
}
