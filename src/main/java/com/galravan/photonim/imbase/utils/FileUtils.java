package com.galravan.photonim.imbase.utils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * File reads of the IM layer: a whole file, or one block of it (the block uploads read the file
 * piece by piece).
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** The whole content of the file; an unreadable file throws. */
    public static byte[] readFile(File file) throws IOException {
        return getBlock(0, file, (int) file.length());
    }

    /** size bytes from offset on; fewer when the file ends first. */
    public static byte[] getBlock(long offset, File file, int size) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long left = Math.max(0, in.length() - offset);
            byte[] data = new byte[(int) Math.min(size, left)];
            in.seek(offset);
            in.readFully(data);
            return data;
        }
    }
}
