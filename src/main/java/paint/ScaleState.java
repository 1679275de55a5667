package paint;

public final class ScaleState implements ScaleGestureHandler.ScaleTarget {
    public final DeferredViewAction2 view;
    public float maxScale;
    public float minScale;
    public float scale = 1.0f;

    public ScaleState(DeferredViewAction2 view) {
        this.view = view;
    }
}
