/*
 * Runnable that calls openCamera on its controller on whatever thread executes it.
 */
package app.media.camera;

public final class CameraOpenTask implements Runnable {

  public final CameraController owner;

  public CameraOpenTask(CameraController controller) {
    owner = controller;
  }

  @Override
  public void run() {
    owner.openCamera();
  }
}
