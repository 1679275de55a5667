/*
 * Sets up an ImageDecoder once the image header is known, using settings read from Options when
 * the listener is built. It chooses the allocator, the memory policy, a scaled target size and a
 * target colour space. Whether to use the hardware allocator is decided by the HardwareConfigState
 * instance that all listeners share. That instance is created on first use under a class lock, and
 * the second check inside the lock stops two threads from both creating it.
 */
package app.image;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import app.bitmap.DownsampleOptions;
import app.bitmap.DownsampleStrategy;
import app.bitmap.HardwareConfigState;
import app.imageload.DecodeFormat;
import app.imageload.Option;
import app.imageload.Options;
import app.imageload.PreferredColorSpace;

public final class DownsampleDecodeListener implements ImageDecoder.OnHeaderDecodedListener {
    public final boolean allowHardware;
    public final DecodeFormat decodeFormat;
    public final int targetHeight;
    public final int targetWidth;

    public final PreferredColorSpace colorSpace;
    public final HardwareConfigState cachedPolicy;
    public final DownsampleStrategy sizeStrategy;

    public DownsampleDecodeListener(int targetWidth, int targetHeight, Options options) {
        // 懒加载单例
        if (HardwareConfigState.instance == null) {
            synchronized (HardwareConfigState.class) {
                if (HardwareConfigState.instance == null) {
                    HardwareConfigState.instance = new HardwareConfigState();
                }
            }
        }
        this.cachedPolicy = HardwareConfigState.instance;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        decodeFormat = options.get(DownsampleOptions.DECODE_FORMAT);
        sizeStrategy = options.get(DownsampleStrategy.OPTION);
        Option<Boolean> allowHardwareConfig = DownsampleOptions.ALLOW_HARDWARE_CONFIG;
        // A missing option counts as false, so hardware allocation needs an explicit true.
        allowHardware = options.get(allowHardwareConfig) != null && options.get(
                allowHardwareConfig);
        colorSpace = options.get(DownsampleOptions.PREFERRED_COLOR_SPACE);
    }

    @Override
    public void onHeaderDecoded(
            ImageDecoder decoder,
            ImageDecoder.ImageInfo info,
            ImageDecoder.Source source) {

        // Checked against the requested size held in the fields, not the scaled size worked out
        // below.
        if (cachedPolicy.isHardwareConfigAllowed(targetWidth, targetHeight, allowHardware, false)) {
            decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
        } else {
            decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
        }

        if (decodeFormat == DecodeFormat.PREFER_RGB_565) {
            // Only the PREFER_RGB_565 format asks the decoder to use less memory; other formats
            // keep its default policy.
            decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
        }

        decoder.setOnPartialImageListener(new PartialImageListener());

        Size size = info.getSize();

        int specifiedWidth = targetWidth;
        // Integer.MIN_VALUE stands for the source dimension, so the strategy compares the image
        // with its own size on that axis.
        if (targetWidth == Integer.MIN_VALUE) {
            specifiedWidth = size.getWidth();
        }

        int specifiedHeight = targetHeight;
        if (targetHeight == Integer.MIN_VALUE) {
            specifiedHeight = size.getHeight();
        }

        float scaleFactor = sizeStrategy.getScaleFactor(
                size.getWidth(),
                size.getHeight(),
                specifiedWidth,
                specifiedHeight);

        // These locals hide the fields. Example: a 4000x3000 source with a 1000x1000 request and a
        // strategy factor of 0.25 gives a 1000x750 decode.
        int targetWidth = Math.round(scaleFactor * size.getWidth());
        int targetHeight = Math.round(scaleFactor * size.getHeight());

        if (Log.isLoggable("ImageDecoder", Log.VERBOSE)) {
            size.getWidth();
            size.getHeight();
        }

        decoder.setTargetSize(targetWidth, targetHeight);

        // The colour space is set only when a preference was given. From API 28 on, Display P3 is
        // chosen only if it is preferred and the source reports a wide gamut; otherwise sRGB is
        // used. API 26 and 27 always get sRGB, and older versions are left unchanged.
        if (colorSpace != null) {
            if (Build.VERSION.SDK_INT >= 28) {
                boolean useDisplayP3 = colorSpace == PreferredColorSpace.DISPLAY_P3
                        && info.getColorSpace() != null
                        && info.getColorSpace().isWideGamut();

                decoder.setTargetColorSpace(ColorSpace.get(useDisplayP3
                        ? ColorSpace.Named.DISPLAY_P3 : ColorSpace.Named.SRGB));
            } else if (Build.VERSION.SDK_INT >= 26) {
                decoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
            }
        }

    }
}
