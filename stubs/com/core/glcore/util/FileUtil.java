// Stand-in for the GL core utilities of the media SDK (com.core.glcore), which no registry serves.
// File and asset reads that the effects use.
package com.core.glcore.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class FileUtil {
    private FileUtil() {
    }

    /** True when path names an existing file or folder; false for null or empty. */
    public static boolean exist(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    /** Deletes the file (or folder with all it holds) at path; null or missing does nothing. */
    public static void deleteFile(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    /** Copies the asset to the file at path, replacing it; false when the context is gone or a read fails. */
    public static boolean copyAssertFileToSDcard(java.lang.ref.WeakReference<Context> contextRef, String assetPath, String path) {
        Context context = contextRef == null ? null : contextRef.get();
        if (context == null) {
            return false;
        }
        File target = new File(path);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = context.getAssets().open(assetPath);
             java.io.OutputStream out = new java.io.FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static final class ZipUtil {
        private ZipUtil() {
        }

        /** Unpacks the zip at zipPath into the folder outPath; an entry may not leave the folder. */
        public static void decompress(String zipPath, String outPath) throws IOException {
            File outDir = new File(outPath);
            outDir.mkdirs();
            String base = outDir.getCanonicalPath() + File.separator;
            try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(new java.io.FileInputStream(zipPath))) {
                java.util.zip.ZipEntry entry;
                while ((entry = zip.getNextEntry()) != null) {
                    File target = new File(outDir, entry.getName());
                    if (!target.getCanonicalPath().startsWith(base)) {
                        throw new IOException("zip entry outside target: " + entry.getName());
                    }
                    if (entry.isDirectory()) {
                        target.mkdirs();
                        continue;
                    }
                    target.getParentFile().mkdirs();
                    try (java.io.OutputStream out = new java.io.FileOutputStream(target)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = zip.read(buf)) > 0) {
                            out.write(buf, 0, n);
                        }
                    }
                }
            }
        }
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

    /** True when file is not null and exists. */
    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    /** The file's text as UTF-8. */
    public static String readString(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    /** Writes text to file as UTF-8, replacing what it held; makes missing parent folders. */
    public static void writeString(File file, String text) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Copies the stream into file (replacing it) and closes the stream. */
    public static void copyStreamToFile(InputStream in, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream src = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = src.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
    }

    /**
     * Unpacks the zip at zipPath into the folder outPath, keeping the entries' folders; an entry may not
     * leave the folder. deleteZip removes the zip afterwards.
     */
    public static void unzip(String zipPath, String outPath, boolean deleteZip) throws IOException {
        ZipUtil.decompress(zipPath, outPath);
        if (deleteZip) {
            new File(zipPath).delete();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
