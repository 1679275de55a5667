/*
 * Reads a whole file into memory. It returns null for a blank path, for a path that b1_2.l
 * rejects, or for any read exception.
 */
package com.alipay.alipaysecuritysdk.modules.x;

import androidx.datastore.preferences.protobuf.b1_2;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 读取文件全部内容，失败时返回 null
 */
public final class aw_2 {

    public static byte[] a(String filePath) {
        if (az_2.b(filePath)) {
            return null;
        }
        if (!b1_2.l(filePath)) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(filePath);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in chunks of 10240 bytes, so a 25,000-byte file takes three reads before the
            // final -1 ends the loop.
            byte[] buffer = new byte[1024 * 10];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The stream is closed here and again in finally; the second close is wrapped in its
            // own catch so that it cannot replace the returned bytes.
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            // Only Exception is caught, so an Error such as running out of memory on a very large
            // file still propagates.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
