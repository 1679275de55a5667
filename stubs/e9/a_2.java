// Renamed QR writer entry point (outside library code under a short name): hands the text on to zxing's
// QRCodeWriter and returns the result in the app's own bits.BitMatrix form (rows packed into 32-bit words).
package e9;

import bits.BitMatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Map;

public final class a_2 {
    private a_2() {
    }

    public static BitMatrix a(String contents, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        com.google.zxing.common.BitMatrix matrix = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, width, height, hints);
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int rowSize = (w + 31) / 32;
        int[] bits = new int[rowSize * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (matrix.get(x, y)) {
                    bits[y * rowSize + (x / 32)] |= 1 << (x & 31);
                }
            }
        }
        return new BitMatrix(w, h, rowSize, bits);
    }
}
