package paint;

/** The view a ScaleState scales (the paint panel's DrawableView). */
public interface ScalableView {
    void invalidate();
}
