/*
 * Robolectric test of the line under a DrawLineTextView. With margins 10 and 20 on a 300 by 40
 * view, exactly one line is drawn, from x 10 to x 280 at y 39.
 */
package app.album;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.mm.recorduisdk.widget.DrawLineTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawLineTest {

    @Test
    public void bottomLineRunsBetweenTheMarginsOnePixelAboveTheEdge() {
        DrawLineTextView view = new DrawLineTextView(RuntimeEnvironment.getApplication(), null);
        view.drawLineHelper.leftMargin = 10;
        view.drawLineHelper.rightMargin = 20;
        view.setDrawline(true);
        view.layout(0, 0, 300, 40);
        List<float[]> lines = new ArrayList<>();
        // This Canvas records each drawLine call's coordinates instead of drawing anything.
        Canvas canvas = new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                lines.add(new float[]{startX, startY, stopX, stopY});
            }
        };

        view.draw(canvas);

        assertEquals(1, lines.size());
        // 280 is the width 300 less the right margin 20, and 39 is the height 40 less one pixel.
        assertEquals("[10.0, 39.0, 280.0, 39.0]", Arrays.toString(lines.get(0)));
    }
}
