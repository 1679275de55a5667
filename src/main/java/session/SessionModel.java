package session;

/**
 * The model behind an input pipeline: the camera input it drives, or an empty session when it
 * has no camera.
 */
public interface SessionModel {
}
