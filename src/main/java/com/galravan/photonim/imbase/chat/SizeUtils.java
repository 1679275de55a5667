/*
 * Formats a byte count as whole MB, KB or B, truncating. For example, 1536 gives 1KB and 3145728
 * gives 3MB.
 */
package com.galravan.photonim.imbase.chat;

public class SizeUtils {

    public static String getSize(long size) {
        int kb = (int) (size / 1024);
        int mb = (int) (size / (1024 * 1024));
        if (mb > 0) {
            return String.format("%dMB", mb);
        } else if (kb > 0) {
            return String.format("%dKB", kb);
        }
        return String.format("%dB", size);
    }
}
