/*
 * Builds a 200x200 PaintPanelView, records onPaintChanged calls and sends synthetic touches
 * straight to its drawingView. It checks that a tap becomes a dot, that strokes reach the
 * callback, and that eraser strokes are counted and undone.
 */
package com.mm.recorduisdk.widget.paint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stroke.StrokeMode;

@RunWith(RobolectricTestRunner.class)
public class PaintPanelViewTest {

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void tapDrawsDotAndStrokeReachesCallbackAndEraserIsCounted() {
        PaintPanelView panel = new PaintPanelView(RuntimeEnvironment.getApplication());
        // Without a window, measure and layout are called by hand so the panel and its drawing
        // view have a real size.
        panel.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 200, 200);
        final List<Bitmap> changed = new ArrayList<>();
        // Only onPaintChanged records its bitmap; the preview and saved callbacks are not used
        // here.
        panel.paintCallback = new PaintPanelView.PaintCallback() {
            @Override
            public void onPaintChanged(Bitmap drawing) {
                changed.add(drawing);
            }

            @Override
            public void onPaintPreview(Bitmap drawing) {
            }

            @Override
            public void onPaintSaved(Bitmap drawing, Bitmap preview) {
            }
        };
        DrawableView canvas = panel.drawingView;

        // A tap without moves: StrokeCommitter closes it with a point 1px further, so a dot shows.
        touch(canvas, MotionEvent.ACTION_DOWN, 10, 20);
        touch(canvas, MotionEvent.ACTION_UP, 10, 20);
        assertEquals(1, canvas.paths.size());
        assertEquals(2, canvas.paths.get(0).points.size());
        // A tap at x = 10 is closed with a second point at 10 + 1 = 11, so the path has a length
        // to draw.
        assertEquals(11f, canvas.paths.get(0).points.get(1)[0], 0f);
        // Each finished stroke calls onPaintChanged once with a non-null bitmap.
        assertEquals(1, changed.size());
        assertNotNull(changed.get(0));
        assertTrue(panel.isActive());

        // An eraser stroke is counted, and undo takes it back.
        canvas.brush.type = StrokeMode.StrokeType.ERASER;
        touch(canvas, MotionEvent.ACTION_DOWN, 30, 30);
        touch(canvas, MotionEvent.ACTION_MOVE, 60, 60);
        touch(canvas, MotionEvent.ACTION_UP, 60, 60);
        assertEquals(1, canvas.eraserCount);
        // One down and one move give two points, (30, 30) and (60, 60); the up at the same spot
        // adds none.
        assertEquals(2, canvas.paths.get(1).points.size());
        // Undo returns true, removes the eraser stroke and lowers the eraser count back to 0.
        assertTrue(canvas.undo());
        assertEquals(0, canvas.eraserCount);
        assertEquals(1, canvas.paths.size());
    }
}
