/*
 * Decodes QR codes from the latest frame on a handler thread that polls itself every 40 ms. Each
 * message 257 or 258 reads input and pixelBuffer, stores the outcome in result and schedules the
 * next message. It sends 257 after a hit and 258 after a miss or while input is null. The loop
 * starts only once one of the two messages is sent to handler.
 */
package facefilter;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import app.effects.FrameInfo;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.Hashtable;

/**
 * 在独立 HandlerThread 上对最新帧做条码识别，识别结果写入 result。
 *
 * <p>像素格式 4 → RGBLuminanceSource，17 → 按原始字节构造；其他格式直接丢弃缓冲。
 */
public final class FaceDecoder {

    /**
     * One reader serves every decode, and all decodes run one after another on the handler's
     * looper.
     */
    public final QRCodeReader decoder = new QRCodeReader();
    public Result result;

    public FrameInfo input;
    public ByteBuffer pixelBuffer;

    /**
     * 识别工作线程。
     */
    public HandlerThread thread;

    /**
     * 工作线程的 handler
     */
    public DecodeHandler handler;
    public final class DecodeHandler extends Handler {

        public DecodeHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 257 ||
                    msg.what == 258) {
                if (input == null) {
                    result = null;
                    handler.sendEmptyMessageDelayed(258, 40);
                } else {
                    // The fields of input are read by position: angle as the width, flags as the
                    // height and landmarkCount as the pixel format.
                    int width = input.angle;
                    int height = input.flags;
                    int dataType = input.landmarkCount;
                    if (dataType == 4 || dataType == 17) {
                        byte[] data = pixelBuffer.array();
                        Hashtable<DecodeHintType, Object> ht = new Hashtable<DecodeHintType, Object>();
                        ht.put(DecodeHintType.CHARACTER_SET, "utf-8");
                        LuminanceSource source;
                        // Format 4 bytes are read as ints in big-endian order, the ByteBuffer.wrap
                        // default, at four bytes per pixel. For example, 1,228,800 bytes give
                        // 307,200 pixels, which is 640 by 480.
                        if (dataType == 4) {
                            // 视图缓冲没有可直接访问的数组，需拷出像素
                            IntBuffer ints = ByteBuffer.wrap(data).asIntBuffer();
                            int[] pixels = new int[ints.remaining()];
                            ints.get(pixels);
                            source = new RGBLuminanceSource(width, height, pixels);
                        } else {
                            // Format 17 bytes go to the planar YUV source at full size from the
                            // top-left corner, without cropping or a horizontal flip.
                            source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
                        }
                        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
                        try {
                            // The decoder signals "no code found" by throwing, so the catch block
                            // is the ordinary path for a miss.
                            result = decoder.decode(bitmap, ht);
                            handler.sendEmptyMessageDelayed(257, 40);
                        } catch (Exception e) {
                            e.printStackTrace();
                            result = null;
                            handler.sendEmptyMessageDelayed(258, 40);
                        }
                        // clear only resets the position and limit, and the backing array stays in
                        // place for the next frame.
                        if (pixelBuffer != null) {
                            pixelBuffer.clear();
                        }
                    } else {
                        pixelBuffer.clear();
                    }
                }
            }
        }
    }
}
