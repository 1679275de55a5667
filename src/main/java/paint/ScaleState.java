/*
 * Zoom state for a ScalableView: current scale starting at 1, plus its clamping bounds.
 */
package paint;

public final class ScaleState implements ScaleGestureHandler.ScaleTarget {
    public final ScalableView view;
    public float maxScale;
    public float minScale;
    public float scale = 1.0f;

    public ScaleState(ScalableView view) {
        this.view = view;
    }
}
