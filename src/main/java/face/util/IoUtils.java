/*
 * Stream and encoding helpers: they read a file or asset fully, encode to Base64 or JPEG, build
 * random file names and compute MD5 hex digests of byte arrays or files. Most methods catch every
 * Throwable and signal failure with null or an empty string instead of throwing, and some also
 * report the error to RecordService, so callers have to check those return values.
 */
package face.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.veldavan.face.log.RecordService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.UUID;

public final class IoUtils {
    /**
     * Reads in 1 KB chunks until end of file; a missing or unreadable file returns null, not an
     * empty array.
     */
    public static byte[] readFileBytes(String path) {
        FileInputStream fileInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            fileInputStream = new FileInputStream(path);
            while (true) {
                int read = fileInputStream.read(buffer, 0, 1024);
                if (-1 == read) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            closeQuietly(fileInputStream);
            closeQuietly(byteArrayOutputStream);
            return byteArray;
        } catch (Throwable unused) {
            closeQuietly(fileInputStream);
            closeQuietly(byteArrayOutputStream);
            return null;
        }
    }

    public static void closeQuietly(ByteArrayOutputStream byteArrayOutputStream) {
        if (byteArrayOutputStream != null) {
            try {
                byteArrayOutputStream.close();
            } catch (Throwable unused) {
            }
        }
    }

    public static String encodeBase64(String value) {
        try {
            // Flag 2 is Base64.NO_WRAP, so the output has no line breaks; the string's bytes come
            // from the platform default charset.
            return Base64.encodeToString(value.getBytes(), 2);
        } catch (Throwable unused) {
            return "";
        }
    }

    public static String encodeBase64Bytes(byte[] bytes) {
        try {
            return Base64.encodeToString(bytes, 2);
        } catch (Throwable unused) {
            return "";
        }
    }

    /**
     * Compresses as JPEG at quality 80; a null bitmap returns null without touching RecordService.
     */
    public static byte[] bitmapToJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        if (bitmap == null) {
            return null;
        }
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
            byteArrayOutputStream.flush();
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            closeQuietly(byteArrayOutputStream);
            return byteArray;
        } catch (Throwable th) {
            try {
                RecordService.getInstance().recordException(th);
            } finally {
                closeQuietly(byteArrayOutputStream);
            }
            return null;
        }
    }

    public static String buildFileName(String prefix, String name, String extension) {
        String uuid = UUID.randomUUID().toString();
        // Uses the last four characters of a random UUID as a short suffix, so prefix "img", name
        // "face" and extension "jpg" give "img_face_" plus four hex digits plus ".jpg".
        return prefix + "_" + name + "_" + uuid.substring(uuid.length() - 4) + "." + extension;
    }

    public static String md5(byte[] data) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(data);
            byte[] digest = messageDigest.digest();
            if (digest == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder("");
            for (int i = 0; i < digest.length; i++) {
                // Masking with 255 maps the signed byte to 0–255: byte -1 becomes "ff" and byte 10
                // becomes "a", padded to "0a". Each byte thus gives two lowercase hex digits, 32
                // characters in all.
                String hexString = Integer.toHexString(digest[i] & 255);
                if (hexString.length() == 1) {
                    hexString = "0".concat(hexString);
                }
                sb.append(hexString);
            }
            return sb.toString().trim();
        } catch (Throwable th) {
            RecordService.getInstance().recordException(th);
            return "";
        }
    }

    public static String md5OfFile(String path) {
        FileInputStream fileInputStream = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                return "";
            }
            // The whole file goes into one array sized from file.length() cast to int, and a
            // single read must return every byte or the method gives "".
            int length = (int) file.length();
            byte[] bytes = new byte[length];
            fileInputStream = new FileInputStream(file);
            if (fileInputStream.read(bytes, 0, length) != length) {
                closeQuietly(fileInputStream);
                return "";
            }
            String md5 = md5(bytes);
            closeQuietly(fileInputStream);
            return md5;
        } catch (Throwable th) {
            try {
                RecordService.getInstance().recordException(th);
            } finally {
                closeQuietly(fileInputStream);
            }
            return "";
        }
    }

    /**
     * Reads the asset bid-log-key-public.key as text in 1 KB chunks using the platform charset; a
     * missing asset or read error returns "".
     */
    public static String readPublicKeyAsset(Context context) {
        String result = "";
        InputStream inputStream = null;
        try {
            StringBuilder sb = new StringBuilder();
            inputStream = context.getResources().getAssets().open("bid-log-key-public.key");
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (-1 == read) {
                    // Returning from inside the loop still runs the finally block, which closes
                    // the stream.
                    return sb.toString();
                }
                sb.append(new String(buffer, 0, read));
            }
        } catch (Throwable unused) {
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable ignored) {
                }
            }
        }
        return result;
    }

    public static void closeQuietly(FileInputStream fileInputStream) {
        if (fileInputStream != null) {
            try {
                fileInputStream.close();
            } catch (Throwable unused) {
            }
        }
    }
}
