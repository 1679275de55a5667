/*
 * Turns camera Frame objects, which carry a ByteBuffer plus width, height and rotation, into byte
 * arrays, ByteBuffer lists or rotated Bitmaps. toByteArray copies one frame's buffer,
 * toByteBuffers applies it to a list and skips frames that fail, and yuvToBitmap treats the buffer
 * as NV21 data, passes it through a JPEG round trip and rotates the result.
 */
package face.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ReadOnlyBufferException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import camera.Frame;

public final class FrameConverter {
    /**
     * The backing-array copy takes the whole array whatever the position and limit; the fallback
     * takes only position to limit and advances the position. A heap buffer of capacity 100 at
     * position 10 gives 100 bytes, while a direct one gives 90.
     */
    public static byte[] toByteArray(Frame frame) {
        byte[] array;
        ByteBuffer byteBuffer = frame.buffer;
        byte[] result = null;
        try {
            array = byteBuffer.array();
            result = new byte[array.length];
            System.arraycopy(array, 0, result, 0, array.length);
        } catch (ReadOnlyBufferException unused) {
            // No accessible backing array: copy the remaining bytes instead
            if (result == null) {
                result = new byte[byteBuffer.remaining()];
                byteBuffer.get(result);
            }
            return result;
        } catch (UnsupportedOperationException unused2) {
            if (result == null) {
                result = new byte[byteBuffer.remaining()];
                byteBuffer.get(result);
            }
            return result;
        } catch (Throwable th) {
            // When no copy was made, other failures still consume the remaining bytes before
            // rethrowing, leaving the position at the limit.
            if (result == null) {
                int remaining = byteBuffer.remaining();
                byte[] discarded = new byte[remaining];
                byteBuffer.get(discarded);
            }
            throw th;
        }
        return result;
    }

    public static Bitmap yuvToBitmap(Frame frame) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            // Format 17 is ImageFormat.NV21; array() needs an array-backed buffer, so a direct
            // buffer ends in the catch and returns null.
            YuvImage yuvImage = new YuvImage(frame.buffer.array(), 17, frame.width, frame.height, null);
            yuvImage.compressToJpeg(new Rect(0, 0, frame.width, frame.height), 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            Bitmap decodeByteArray = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            if (decodeByteArray == null) {
                IoUtils.closeQuietly(byteArrayOutputStream);
                return null;
            }
            Matrix matrix = new Matrix();
            // The rotation is in degrees and is applied to the decoded JPEG.
            matrix.setRotate(frame.rotation);
            Bitmap createBitmap = Bitmap.createBitmap(decodeByteArray, 0, 0, decodeByteArray.getWidth(), decodeByteArray.getHeight(), matrix, false);
            // createBitmap may return the source itself when no transform is needed, so the
            // intermediate is recycled only when a new bitmap was made.
            if (decodeByteArray != createBitmap && !decodeByteArray.isRecycled()) {
                decodeByteArray.recycle();
            }
            IoUtils.closeQuietly(byteArrayOutputStream);
            return createBitmap;
        } catch (Throwable unused) {
            IoUtils.closeQuietly(byteArrayOutputStream);
            return null;
        }
    }

    public static ArrayList toByteBuffers(CopyOnWriteArrayList copyOnWriteArrayList) {
        // A null list yields an empty list, not null.
        if (copyOnWriteArrayList == null) {
            return new ArrayList();
        }
        ArrayList arrayList = new ArrayList();
        Iterator it = copyOnWriteArrayList.iterator();
        while (it.hasNext()) {
            Frame frame = (Frame) it.next();
            try {
                // A frame whose copy throws is dropped, so the result can be shorter than the
                // input.
                arrayList.add(ByteBuffer.wrap(toByteArray(frame)));
            } catch (Throwable unused) {
            }
        }
        return arrayList;
    }
}
