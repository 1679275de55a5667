/*
 * Starts the camera preview with a fresh AR camera. Under the engine's lock it releases any
 * existing ArCameraController and builds a new one around the lightning render, or null when the
 * capture session has no lightning filter. It then configures the engine with camera id 0 and the
 * controller's frame data, marks the recorder's render state flipped, sets its state and starts
 * the preview without a callback. If the preview starts and the camera reports a size, width and
 * height are swapped before reaching the recorder, so 1280x720 becomes 720x1280.
 */
package app.media.camera;

import com.talvetra.moment.mediautils.MediaEngine;
import com.dorviria.mcamera.mask.LightningEngineFilter;
import com.dorviria.xeengine.lightningrender.ILightningRender;

import app.camera4.ArCameraController;
import app.camera4.CameraApi;
import capture.CaptureSession;
import app.geometry.Size2;
import render.RecordController;

public final class CameraPreviewStarter implements Runnable {
  public final CameraController owner;

  public CameraPreviewStarter(CameraController controller) {
    owner = controller;
  }

  @Override
  public void run() {
    CameraController controller = owner;
    MediaEngine engine = controller.engine;
    if (engine == null) {
      return;
    }

    // The host must be a CaptureSession.Callbacks, or this cast throws ClassCastException.
    LightningEngineFilter lightningFilter = ((CaptureSession.Callbacks)controller.host).owner.lightningFilter;
    ILightningRender lightningRender = lightningFilter == null ? null : lightningFilter.getLightningRender();

    synchronized (engine) {
      if (engine.arCamera != null) {
        engine.releaseArCamera();
      }
      engine.arCamera = new ArCameraController(lightningRender);
    }

    CameraController controller1 = owner;
    controller1.engine.configure(0, controller1.frameData);
    RecordController recorder = owner.recordController;
    recorder.renderState.flipped = true;

    recorder.setState(21);

    boolean startPreviewSuccess = owner.engine.startPreview(null);
    CameraApi camera = owner.engine.getCamera();

    if (startPreviewSuccess && camera != null) {
      Size2 size = camera.getPreviewSize();
      if (size != null) {
        int width = size.width;
        int height = size.height;

        Size2 swapSize = new Size2(height, width);
        owner.recordController.setPreviewSize(swapSize);
      }
    }
  }
}
