/*
 * Commits the stroke being drawn to the drawing view. A single-point stroke gets a second point so
 * it is not empty, the path joins the view's path list, eraser strokes are counted, and the paint
 * panel's listener gets the new draw state. Afterwards both the committer's and the view's current
 * path are cleared.
 */
package app.paint;

import android.graphics.RectF;

import com.mm.recorduisdk.widget.paint.DrawableView;
import com.mm.recorduisdk.widget.paint.PaintPanelView;
import com.mm.recorduisdk.widget.paint.PanelStrokeListener;

import brush.BrushSettings;

import stroke.StrokeMode;
import stroke.StrokePath;

import java.util.ArrayList;

public final class StrokeCommitter {
    public float scale = 1.0f;
    public StrokePath currentPath = new StrokePath();
    public BrushSettings brushSettings;
    public RectF tempRect = new RectF();
    public boolean drawing = false;
    public final RectF dirtyRect = new RectF();
    public final DrawingSurface view;

    public StrokeCommitter(DrawingSurface view) {
        this.view = view;
    }

    public final void finishStroke() {
        // After a commit currentPath is null, so a repeated call does nothing and cannot add the
        // same path twice.
        if (this.currentPath != null) {
            if (this.drawing) {
                ArrayList points = this.currentPath.points;
                // A tap at (10, 20) becomes a segment to (11, 21), added both to the drawn path
                // and to its point list.
                if (points.size() == 1) {
                    float[] first = (float[])points.get(0);
                    float x = first[0] + 1.0F;
                    float y = first[1] + 1.0F;
                    this.currentPath.lineTo(x, y);
                    points.add(new float[]{x, y});
                }

                this.drawing = false;
            }

            StrokePath path = this.currentPath;
            DrawableView drawableView = (DrawableView) this.view;
            if (path.type == StrokeMode.StrokeType.ERASER) {
                drawableView.eraserCount += 1;
            }

            // The path is added before the listener runs, so the draw state it receives is built
            // after the list already holds the path.
            drawableView.paths.add(path);
            DrawableView.StrokeListener listener = drawableView.strokeListener;
            if (listener != null) {
                PaintPanelView panel = ((PanelStrokeListener) listener).panel;
                PaintPanelView.PaintListener paintListener = panel.paintListener;
                if (paintListener != null) {
                    paintListener.onStrokeFinished(panel.drawingView.getDrawState());
                }
            }

            this.currentPath = null;
            drawableView.activePath = null;
        }
    }
}
