/*
 * Runnable that calls releaseCamera on its controller, so the release can run on whatever thread
 * executes it.
 */
package app.media.camera;

public final class CameraReleaseTask implements Runnable {
  public final CameraController owner;

  public CameraReleaseTask(CameraController controller) {
    owner = controller;
  }

  @Override
  public void run() {
    owner.releaseCamera();
  }
}
