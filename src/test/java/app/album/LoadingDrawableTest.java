/*
 * Robolectric test: in 100 by 60 bounds with stroke 4, the arc's square is the centred 60 square,
 * x 20 to 80, inset by 4 to x 24 to 76 and y 4 to 56.
 */
package app.album;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingDrawableTest {

    @Test
    public void arcIsTheCentredSquareInsetByTheStroke() {
        LoadingDrawable drawable = new LoadingDrawable(4f);
        drawable.setBounds(new Rect(0, 0, 100, 60));
        assertEquals(new RectF(24f, 4f, 76f, 56f), drawable.arcBounds);
    }
}
