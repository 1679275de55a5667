package app.push3;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import app.push2.FaceVerifyUtils;

import java.security.MessageDigest;

/**
 * Hex helpers and the package key that the push token's storage key is mixed with: the SHA-256
 * of the package's first signing certificate, as hex ("" when the package or digest is not found).
 */
public final class KeyUtils {
    private KeyUtils() {
    }

    @SuppressWarnings("deprecation")
    public static String getPackageKey(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            return FaceVerifyUtils.bytesToHex(MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray()));
        } catch (Exception e) {
            return "";
        }
    }

    public static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        int len = hex.length() / 2;
        byte[] out = new byte[len];
        for (int i = 0; i < len; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    public static String bytesToHex(byte[] bytes) {
        return FaceVerifyUtils.bytesToHex(bytes);
    }
}
