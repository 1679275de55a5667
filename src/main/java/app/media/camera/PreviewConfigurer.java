/*
 * Applies the controller's stored preview configuration and starts the preview, and does nothing
 * when the engine or previewConfig is null. The config is set on the engine before configure runs
 * with the camera id and frame data. The recorder then gets the preview size (the mirrored
 * dimensions when mirrored), the orientation, and the camera's rotation and recording flag. The
 * recorder's flipped state is the opposite of the mirrored flag, and the preview starts with the
 * controller's callback only after the recorder is updated.
 */
package app.media.camera;

import com.talvetra.moment.mediautils.MediaEngine;

import app.camera4.CameraApi;
import preview.PreviewConfig;
import app.geometry.Size2;
import render.RecordController;

public final class PreviewConfigurer implements Runnable {
  public final CameraController owner;

  public PreviewConfigurer(CameraController controller) {
    owner = controller;
  }

  @Override
  public void run() {
    CameraController controller = owner;
    MediaEngine engine = controller.engine;
    if (engine != null) {
      PreviewConfig previewConfig = controller.previewConfig;
      if (previewConfig == null) {
        return;
      }

      engine.setConfig(previewConfig);
      controller.engine.configure(controller.cameraId, controller.frameData);

      PreviewConfig config = controller.previewConfig;
      Size2 previewSize = new Size2(
          config.mirrored ? config.mirroredWidth : config.width,
          config.mirrored ? config.mirroredHeight : config.height);

      controller.recordController.setPreviewSize(previewSize);
      controller.recordController.setRotation(controller.getOrientation());

      CameraApi camera = controller.engine.getCamera();
      if (camera != null) {
        controller.recordController.setInt(7, camera.getRotation());

        int recording = camera.isRecording() ? 1 : 0;
        controller.recordController.setInt(6, recording);
      }

      RecordController recorder = controller.recordController;
      boolean mirrored = controller.previewConfig.mirrored;
      recorder.renderState.flipped = !mirrored;

      controller.engine.startPreview(controller.callback);
    }
  }
}
