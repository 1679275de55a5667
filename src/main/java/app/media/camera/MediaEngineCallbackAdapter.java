/*
 * Engine listener bound to a camera controller; it declares no methods and only keeps the
 * controller reference.
 */
package app.media.camera;

import com.talvetra.moment.mediautils.MediaEngine;

public final class MediaEngineCallbackAdapter implements MediaEngine.MediaEngineListener {
  public final CameraController engine;

  public MediaEngineCallbackAdapter(CameraController controller) {
    engine = controller;
  }
}
