package app.paint;

/** The view a StrokeCommitter commits strokes to (the paint panel's DrawableView). */
public interface DrawingSurface {
    void invalidate();
}
