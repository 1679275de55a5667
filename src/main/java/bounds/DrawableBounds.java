package bounds;

import android.graphics.RectF;
import android.view.View;

/** The drawing area of a paint view: its size at scale 1 and the rectangle it takes at the current scale. */
public final class DrawableBounds {
    public final View view;
    public final RectF rect = new RectF();
    public float width;
    public float height;

    public DrawableBounds(View view) {
        this.view = view;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
        rect.set(0, 0, width, height);
    }
}
