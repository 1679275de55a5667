/*
 * Handles a message that resizes the camera preview, where message.obj carries an array holding
 * the new region size and a media config. It resets the engine to that size and pushes the new
 * preview, output and mirrored sizes, the orientation and the rotation into the recorder. It gives
 * the image processor the frame geometry, then restarts the preview. A null engine or a failed
 * start reports an error through notifyError and stops, and the reset and preview-start durations
 * are logged.
 */
package app.media.camera;

import android.os.Message;

import com.galravan.mdlog.MDLog;

import app.camera4.CameraApi;
import media.MediaConfig;
import preview.PreviewConfig;
import app.geometry.Size2;

public final class PreviewResetTask implements Runnable {
  public final CameraController.CameraMessageHandler holder;
  public final Message message;

  public PreviewResetTask(CameraController.CameraMessageHandler handler, Message msg) {
    holder = handler;
    message = msg;
  }

  @Override
	public void run() {
    // Nothing happens if obj is null or its first element is null; the array's second element must
    // be a MediaConfig, or the cast throws ClassCastException.
    Object []objArr = (Object[])message.obj;
    if (objArr != null && objArr[0] != null) {
      CameraController controller = holder.owner;
      Size2 regionSize = (Size2)objArr[0];
      MediaConfig mediaConfig = (MediaConfig)objArr[1];

      if (controller.engine == null) {
        controller.notifyError(-303, 0);
        return;
      }

      int targetWidth = regionSize.width;
      int targetHeight = regionSize.height;

      MDLog.d("media", "targetWidth = " + targetWidth + " targetHeight = " + targetHeight);

      long resetStart = System.currentTimeMillis();

      // The target size goes into previewConfig and frameData before the reset, so the engine
      // resets with it.
      controller.previewConfig.width = targetWidth;
      controller.previewConfig.height = targetHeight;
      controller.frameData.size = regionSize;
      controller.engine.reset(controller.cameraId, controller.frameData);

      long resetEnd = System.currentTimeMillis();
      MDLog.d("media", "Reset camera cost time " + (resetEnd - resetStart) + " ms");

      long previewStart = System.currentTimeMillis();
      // previewWidth and previewHeight are copied from previewConfig after the reset and before
      // applyPreviewSize runs.
      controller.previewWidth = controller.previewConfig.width;
      controller.previewHeight = controller.previewConfig.height;

      controller.applyPreviewSize();

      PreviewConfig config3 = controller.previewConfig;
      controller.recordController.setOutputSize(
          controller.sizeSlot,
          new Size2(config3.outputWidth, config3.outputHeight));

      PreviewConfig config4 = controller.previewConfig;
      Size2 previewSize = new Size2(
          config4.mirrored ? config4.mirroredWidth : config4.width,
          config4.mirrored ? config4.mirroredHeight : config4.height);
      controller.recordController.setPreviewSize(previewSize);
      controller.recordController.setRotation(controller.getOrientation());

      CameraApi camera = controller.engine.getCamera();
      if (camera != null) {
        controller.recordController.setInt(7, camera.getRotation());

        int recording = camera.isRecording() ? 1 : 0;
        controller.recordController.setInt(6, recording);
      }

      PreviewConfig config = controller.previewConfig;
      // frameSize is the pixel count, so 1280x720 gives 921600.
      controller.frameSize = config.width * config.height;

      if (controller.imageProcessManager != null && controller.engine.getCamera() != null) {
        PreviewConfig config2 = controller.previewConfig;


        int width = config2.width;
        int height = config2.height;
        int previewRotation = config2.rotation;

        // With no preview rotation the camera's rotation becomes the display rotation; otherwise
        // it is 270 minus the preview rotation, so 90 gives 180 and 270 gives 0.
        int displayRotation = 0;
        if (previewRotation == 0) {
          displayRotation = controller.engine.getCamera().getRotation();
        } else {
          displayRotation = 270 - previewRotation;
        }

        int renderRotation = controller.engine.getCamera().getRotation();
        // The camera's isRecording result is passed as setFrameInfo's last argument.
        boolean isFrontCamera = controller.engine.getCamera().isRecording();

        controller.imageProcessManager.setFrameInfo(
            width,
            height,
            displayRotation,
            renderRotation,
            isFrontCamera);
      }

      boolean previewStarted = controller.engine.startPreview(controller.callback);
      if (!previewStarted) {
        controller.notifyError(-303, 0);
        return;
      }

      long previewEnd = System.currentTimeMillis();
      MDLog.d("media", "StartPreview  camera cost " + (previewEnd - previewStart) + " ms");

      // Pending frames are cleared and mediaConfig is stored only after the preview restarts, so a
      // failed start keeps the old frames and config.
      if (controller.recordController != null) {
        controller.pendingFrames.clear();
      }

      controller.mediaConfig = mediaConfig;
    }
  }
}
