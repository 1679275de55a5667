package stroke;

import android.graphics.Path;

import java.io.Serializable;
import java.util.ArrayList;

/** One stroke of the paint panel: its path, the points it went through, colour, width and type. */
public class StrokePath extends Path implements Serializable {
    public final ArrayList<float[]> points = new ArrayList<>();
    public StrokeMode.StrokeType type = StrokeMode.StrokeType.PAINT;
    public int color;
    public float width;

    /** Starts the stroke at a point. */
    public void start(float x, float y) {
        moveTo(x, y);
        points.add(new float[]{x, y});
    }

    /** Extends the stroke to a point. */
    public void extend(float x, float y) {
        lineTo(x, y);
        points.add(new float[]{x, y});
    }
}
