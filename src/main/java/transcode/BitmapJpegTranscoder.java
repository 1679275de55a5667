/*
 * Turns a bitmap resource into a byte-array resource by compressing the bitmap into an in-memory
 * stream and wrapping the bytes in a BytesResource.
 */
package transcode;

import android.graphics.Bitmap;

import buffer.BytesResource;

import com.bumptech.glide.load.engine.Resource;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.Options;

/**
 * Transcodes {@link android.graphics.Bitmap}s to byte arrays in the
 * {@link android.graphics.Bitmap.CompressFormat#JPEG} format at quality 100.
 */
public final class BitmapJpegTranscoder implements ResourceTranscoder<Bitmap, byte[]> {

    public final Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    public final int quality = 100;

    @Override
    public Resource<byte[]> transcode(Resource<Bitmap> resource, Options options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        resource.get().compress(compressFormat, quality, os);
        // The input resource is recycled once its bytes are written, so callers must not use it
        // after transcode returns.
        resource.recycle();
        return new BytesResource(os.toByteArray());
    }
}
