package app.camera3;

import session.SessionModel;

/**
 * The model of an input pipeline that has no camera.
 */
public final class EmptySession implements SessionModel {
}
