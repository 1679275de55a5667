/*
 * Turns a string into a square QR bitmap: it sets UTF-8, error correction level H and a one-module
 * margin as hints, passes them with the string and size to e9.a_2.a, then reads the returned
 * BitMatrix bit by bit into black and white ARGB pixels. On WriterException it prints the trace
 * and returns null.
 */
package app.anim3;

import android.graphics.Bitmap;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import bits.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;
import java.util.regex.Pattern;

public final class QrCodeEncoder {
    static {
        Pattern.compile("[\u4e00-\u9fa5|\\\uff01|\\\uff0c|\\\u3002|\\\uff08|\\\uff09|\\\u300a|\\\u300b|\\\u201c|\\\u201d|\\\uff1f|\\\uff1a|\\\uff1b|\\\u3010|\\\u3011]");
    }

    public static Bitmap createQrBitmap(int size, String str) {
        try {
            Hashtable hashtable = new Hashtable();
            hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hashtable.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hashtable.put(EncodeHintType.MARGIN, 1);

            BitMatrix matrix = e9.a_2.a(str, size, size, hashtable);

            // One int per pixel in row-major order, so pixel (x, y) sits at y * size + x.
            int[] iArr = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Each row is packed into 32-bit words; pick the bit for column x.
                    int offset = y * matrix.rowSize + (x / 32);
                    // For x = 37 this reads word 1 of the row and shifts right by 5, leaving that
                    // module's bit in the lowest position.
                    int shifted = matrix.bits[offset] >>> (x & 31);
                    if ((((shifted & 1) != 0 ? 1 : 0) != 0 ? 1 : 0) != 0) {
                        // -16777216 is 0xFF000000, opaque black, for a set bit; -1 below is opaque
                        // white.
                        iArr[(y * size) + x] = -16777216;
                    } else {
                        iArr[(y * size) + x] = -1;
                    }
                }
            }
            Bitmap bitmapCreateBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmapCreateBitmap.setPixels(iArr, 0, size, 0, 0, size, size);
            return bitmapCreateBitmap;
        } catch (WriterException exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
