package app.anim3;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QrCodeEncoderTest {
    @Test
    public void drawsTheCodeBlackOnWhite() {
        Bitmap bitmap = QrCodeEncoder.createQrBitmap(100, "https://example.org/feed/1");
        assertEquals(100, bitmap.getWidth());
        assertEquals(100, bitmap.getHeight());
        // The quiet margin is white; the top-left finder pattern starts just inside it.
        assertEquals(-1, bitmap.getPixel(0, 0));
        assertEquals(-16777216, bitmap.getPixel(18, 18));
    }
}
