package app.apng.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Frame source of an animated image held in memory (data): the bytes are written to the cache
 * file, and the first frame is decoded from them as the base bitmap. Without data there is no
 * bitmap and nothing to load.
 */
public final class MemoryGifDecoder extends ApngFrameSource {
    public byte[] data;

    public MemoryGifDecoder(boolean cacheEnabled) {
        super(cacheEnabled);
        this.fileName = "memory_" + Integer.toHexString(hashCode()) + ".png";
    }

    @Override
    public void generateFile(File file) throws Exception {
        if (data == null) {
            throw new IOException("no image data");
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    @Override
    public Bitmap createBitmap() {
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
