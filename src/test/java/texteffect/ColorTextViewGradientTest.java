/*
 * Checks the gradient life cycle of ColorTextView. applyGradient builds a shader that drawing puts
 * on the paint, a new size builds a new shader, and a solid colour drops the shader so that later
 * draws use none.
 */
package texteffect;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.view.View;

import com.mm.recorduisdk.widget.sticker.text.ColorTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorTextViewGradientTest {

    /**
     * Measures at exactly width by height and lays out at the origin, so the view has a definite
     * size, as a laid-out view would.
     */
    private static void measure(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void angledGradientIsDrawnRebuiltOnResizeAndClearedByASolidColour() {
        ColorTextView text = new ColorTextView(RuntimeEnvironment.getApplication(), null);
        text.setText("sticker");
        measure(text, 200, 50);

        text.applyGradient(45f, Color.RED, Color.BLUE);
        Shader first = text.shader;
        assertNotNull(first);
        text.draw(new Canvas(Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888)));
        assertSame(first, text.getPaint().getShader());

        // Going from 200 by 50 to 300 by 60 must replace the shader rather than keep the first
        // one.
        measure(text, 300, 60);
        assertNotNull(text.shader);
        assertNotSame(first, text.shader);

        text.setTextColor(Color.BLACK);
        assertNull(text.shader);
        text.draw(new Canvas(Bitmap.createBitmap(300, 60, Bitmap.Config.ARGB_8888)));
        assertNull(text.getPaint().getShader());
    }
}
