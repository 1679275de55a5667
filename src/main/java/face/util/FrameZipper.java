/*
 * Converts a list of NV21 camera frames into rotated JPEG entries named face_frame_i.jpeg in a zip
 * file. Each frame goes through in-memory JPEG compression at quality 60, a decode at half size,
 * rotation, and a second JPEG encoding by IoUtils before its entry is written. Null frames, failed
 * conversions and empty output are skipped, so entry names keep the list index and may leave gaps,
 * such as face_frame_0 and face_frame_2. Conversion errors are reported to RecordService and
 * skipped, while IOExceptions from writing the zip propagate after the stream is closed.
 */
package face.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.veldavan.face.log.RecordService;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class FrameZipper {

    public static void writeFramesZip(ArrayList<ByteBuffer> frames,
                                      File target,
                                      int width,
                                      int height,
                                      int rot) throws IOException {
        // Creates or truncates the target file at once, so even a list with no usable frames
        // leaves an empty zip.
        final ZipOutputStream zos =
                new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(target)));
        try {

        for (int i = 0; i < frames.size(); i++) {
            String frameName = "face_frame_" + i + ".jpeg";
            ByteBuffer rawData = frames.get(i);

            if (rawData == null) {
                continue;
            }

            ByteArrayOutputStream rawJpgBuf = new ByteArrayOutputStream();
            Bitmap scaledFrame = null;

            try {
                // The buffer needs a readable backing array, read from its start regardless of
                // position. A direct or read-only buffer throws here, and the catch then skips the
                // frame.
                byte[] yuvBytes = rawData.array();
                YuvImage originYuv = new YuvImage(yuvBytes, ImageFormat.NV21, width, height, null);
                originYuv.compressToJpeg(new Rect(0, 0, width, height), 60, rawJpgBuf);

                byte[] jpgSrc = rawJpgBuf.toByteArray();

                BitmapFactory.Options opts = new BitmapFactory.Options();
                int sampleSize = 1;
                opts.inJustDecodeBounds = true;
                // Bounds-only decode: it fills outWidth and outHeight without allocating pixels.
                BitmapFactory.decodeByteArray(jpgSrc, 0, jpgSrc.length, opts);

                int w = opts.outWidth;
                int h = opts.outHeight;
                int maxW = w / 2;
                int maxH = h / 2;
                // With maxH set to h / 2 this test holds for every frame at least 2 pixels high,
                // so the loop always runs. Example: 640x480 gives maxW 320 and maxH 240. At size
                // 1, 240 >= 240 and 320 >= 320, so it doubles to 2; then 120 >= 240 fails.
                // sampleSize ends at 2, halving each side.
                if (h > maxH || w > maxW) {
                    final int halfH = h / 2;
                    final int halfW = w / 2;

                    while (((halfH / sampleSize) >= maxH)
                            && ((halfW / sampleSize) >= maxW)) {
                        sampleSize *= 2;
                    }
                }
                opts.inSampleSize = sampleSize;

                opts.inJustDecodeBounds = false;
                opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                opts.inPurgeable = true;
                opts.inInputShareable = true;

                Bitmap tmpBmp = BitmapFactory.decodeByteArray(jpgSrc, 0, jpgSrc.length,
                        opts);
                if (tmpBmp == null) {
                    // The finally block still closes rawJpgBuf on this early continue.
                    continue;
                }

                Matrix matrix = new Matrix();
                matrix.setRotate(rot);

                // Rotates by rot degrees around the origin; createBitmap fits the output to the
                // rotated bounds, so 90 turns 320x240 into 240x320.
                scaledFrame = Bitmap.createBitmap(tmpBmp, 0, 0, tmpBmp.getWidth(), tmpBmp.getHeight(),
                    matrix, false);

                // createBitmap can return the source itself when no change is needed, so the
                // source is recycled only when a new bitmap was made.
                if (tmpBmp != scaledFrame && !tmpBmp.isRecycled()) {
                    tmpBmp.recycle();
                }
            } catch (Exception ex) {
                // Any exception in conversion is logged and the frame dropped; later frames still
                // go into the zip.
                RecordService.getInstance().recordException(ex);
                scaledFrame = null;
            } finally {
                IoUtils.closeQuietly(rawJpgBuf);
            }

            if (scaledFrame == null || scaledFrame.isRecycled()) {
                continue;
            }

            // Re-encodes the rotated bitmap; a null or empty result skips the entry, so no
            // zero-length entry is written.
            byte[] bmpBytes = IoUtils.bitmapToJpegBytes(scaledFrame);
            if (bmpBytes == null || bmpBytes.length <= 0) {
                continue;
            }

            ZipEntry entry = new ZipEntry(frameName);
            zos.putNextEntry(entry);
            zos.write(bmpBytes, 0, bmpBytes.length);
            zos.flush();
            // Each entry is closed before the next putNextEntry.
            zos.closeEntry();
        }

        } finally {
            // Closing writes the zip's central directory; without it the archive cannot be read.
            // It runs even when a write throws.
            zos.close();
        }
    }
}
