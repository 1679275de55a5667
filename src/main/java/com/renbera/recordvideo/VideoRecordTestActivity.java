/*
 * Test screen that records camera video into video_test.mp4 in external storage through one
 * BridgeHost. onCreate fills a FrameData with camera, bitrate, preview, orientation, frame-rate
 * and output-size settings, prepares the host with it and sets the output path. Preview starts
 * only once the SurfaceView reports a size in surfaceChanged. Button clicks then start, pause,
 * finish or switch the camera on that same host, and onPause stops it.
 */
package com.renbera.recordvideo;

import media.camera.FrameData;
import app.geometry.Size2;

import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.datastore.preferences.protobuf.c1_2;

import app.config.SessionConfig;

import app.host.BridgeHost;

import com.core.glcore.util.CameraHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.FullScreenActivity;
import com.mm.sdkdemo.R;

import java.io.File;

import app.editing.VideoEngine;

public class VideoRecordTestActivity extends FullScreenActivity {

    public BridgeHost recorder;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record_test);
        recorder = new BridgeHost();
        FrameData frameData = FrameData.create();
        frameData.cameraId = 1;

        // 8 × 1024 × 1024 = 8,388,608.
        frameData.bitrate = 1024 * 1024 * 8;
        //计算预览分辨率
        Size2 rawSize = new Size2(640, 960);
        // The size returned for a 640x960 request becomes the preview size; the output size is set
        // separately below to 720x1280, so the two can differ.
        frameData.setPreviewSize(CameraHelper.seletecMatchSize(c1_2.G(getApplicationContext()), rawSize, 0, 1.7777778f));
        frameData.orientation = 1;
        frameData.frameRate = 20;
        frameData.outputSize = new Size2(720, 1280);

        // The config and its builder both take this same FrameData, so every setting above is in
        // place when prepare runs.
        recorder.prepare(this, new SessionConfig(frameData, new SessionConfig.Builder(frameData)));
        File outputFile = new File(Environment.getExternalStorageDirectory(), "video_test.mp4");
        // The chained assignment stores the absolute path on the host and in a local; the engine
        // receives it only if prepare left videoEngine non-null.
        String outputPath = recorder.outputPath = outputFile.getAbsolutePath();
        VideoEngine core = recorder.videoEngine;
        if (core != null) {
            core.setOutputPath(outputPath);
        }

        SurfaceView previewView = (SurfaceView) findViewById(R.id.surface_view);
        previewView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {

            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // This runs on every size or format change, so preview can be started more than
                // once; size and holder are handed over before startPreview.
                recorder.setSurfaceSize(width, height);
                recorder.setSurfaceHolder(holder);
                recorder.startPreview();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
    }

    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.start_record) {
            recorder.startRecord();
        } else if (id == R.id.pause_record) {
            recorder.pauseRecord();
        } else if (id == R.id.finish_record) {
            recorder.finishRecord(new RecordFinishListener());
        } else if (id == R.id.switch_camera) {
            recorder.switchCamera();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        recorder.stop();
    }
}
