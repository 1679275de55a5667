// Stand-in for the GL core utilities of the media SDK (com.core.glcore), which no registry serves.
// File and asset reads that the effects use.
package com.core.glcore.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class FileUtil {
    private FileUtil() {
    }

    /** True when path names an existing file or folder; false for null or empty. */
    public static boolean exist(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    /** Deletes file, or folder with all it holds; null or missing does nothing. */
    public static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** The asset's text as UTF-8, or null when it can't be read. */
    public static String readStrFromAssert(Context context, String assetPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
