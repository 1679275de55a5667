package brush;

import stroke.StrokeMode;

/** The brush of the paint panel: colour, width in pixels and whether it erases. */
public final class BrushSettings {
    public int color = 0xFFFFFFFF;
    public float width = 12.0f;
    public StrokeMode.StrokeType type = StrokeMode.StrokeType.PAINT;
}
