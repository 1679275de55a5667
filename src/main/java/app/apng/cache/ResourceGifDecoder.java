package app.apng.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Frame source of an animated image packed as a raw resource: the resource's bytes are written to
 * the cache file, and its first frame is decoded as the base bitmap.
 */
public final class ResourceGifDecoder extends ApngFrameSource {
    public final Context context;
    public final int resourceId;

    public ResourceGifDecoder(Context context, int resourceId, boolean cacheEnabled) {
        super(cacheEnabled);
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.resourceId = resourceId;
        this.fileName = "res_" + resourceId + ".png";
        initCache();
    }

    @Override
    public void generateFile(File file) throws Exception {
        try (InputStream in = context.getResources().openRawResource(resourceId);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    @Override
    public Bitmap createBitmap() {
        return BitmapFactory.decodeResource(context.getResources(), resourceId);
    }
}
