package stroke;

/** How a stroke is drawn: with the brush colour, or erasing what is under it. */
public final class StrokeMode {
    public enum StrokeType {
        PAINT,
        ERASER
    }

    private StrokeMode() {
    }
}
