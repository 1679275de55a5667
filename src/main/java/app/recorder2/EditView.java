package app.recorder2;

/**
 * The screen an EditPresenter drives (the video edit fragment); the presenter casts it back to
 * reach the preview surface and to show dialogs.
 */
public interface EditView {
}
