/*
 * Test screen that captures still photos into take_photo.jpg in external storage through one
 * BridgeHost. onCreate picks one matched size for both preview and output, prepares the host, and
 * leaves starting the preview to surfaceChanged. onResume restarts the preview when the surface
 * survived a pause. The take_photo button registers a logging callback and asks the host's
 * VideoEngine for a photo. The host is stopped in onPause and released in onDestroy.
 */
package com.renbera.takephoto;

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
import com.galravan.mdlog.MDLog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.FullScreenActivity;
import com.mm.sdkdemo.R;

import java.io.File;

import app.editing.VideoEngine;

public class TakePhotoTestActivity extends FullScreenActivity {

    public BridgeHost takePhotoController;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_photo_test);
        takePhotoController = new BridgeHost();
        FrameData frameData = FrameData.create();
        frameData.cameraId = 1;
        Size2 rawSize = new Size2(1280, 720);
        // The size returned for a 1280x720 request is used as both preview and output size, so the
        // two always match here.
        Size2 targetSize = CameraHelper.seletecMatchSize(c1_2.G(getApplicationContext()), rawSize, 0, 1.7777778f);
        frameData.setPreviewSize(targetSize);
        frameData.outputSize = targetSize;

        takePhotoController.prepare(this, new SessionConfig(frameData, new SessionConfig.Builder(frameData)));

        SurfaceView surfaceView = findViewById(R.id.surface_view);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {

            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // This uses the same order as onResume: size and holder first, then startPreview.
                // This path covers a newly created or resized surface.
                takePhotoController.setSurfaceSize(width, height);
                takePhotoController.setSurfaceHolder(holder);
                takePhotoController.startPreview();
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
        if (id == R.id.take_photo) {
            // Every click writes to the same path.
            File outputFile = new File(Environment.getExternalStorageDirectory(), "take_photo.jpg");
            BridgeHost controller = this.takePhotoController;
            String outputPath = outputFile.getAbsolutePath();
            TakePhotoCallback callback = new TakePhotoCallback();
            VideoEngine core = controller.videoEngine;
            // With no engine, the click does nothing, and the callback is never stored or called.
            if (core != null) {
                try {
                    // The callback is stored on the host before takePhoto is called.
                    controller.takePhotoCallback = callback;
                    core.takePhoto(outputPath, false);
                } catch (Exception e) {
                    // A thrown exception is only logged; the callback stored above stays on the
                    // host.
                    MDLog.printErrStackTrace("SDK_VIDEO_SDK", e);
                }
            }
        } else if (id == R.id.switch_camera) {
            takePhotoController.switchCamera();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // If the surface was kept while paused, surfaceChanged is not called again, so restart here.
        SurfaceHolder holder = ((SurfaceView) findViewById(R.id.surface_view)).getHolder();
        // With no valid surface, nothing starts here, and preview waits for surfaceChanged.
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            takePhotoController.setSurfaceSize(holder.getSurfaceFrame().width(), holder.getSurfaceFrame().height());
            takePhotoController.setSurfaceHolder(holder);
            takePhotoController.startPreview();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        takePhotoController.stop();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // This pairs with prepare in onCreate; by Activity lifecycle order, onPause has already
        // called stop.
        takePhotoController.release();
    }
}
