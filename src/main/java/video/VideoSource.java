package video;

import app.camera3.AppHolder;

/**
 * The video source of a session: the camera input its pushes take their frames from.
 */
public interface VideoSource {
    AppHolder getAppHolder();
}
