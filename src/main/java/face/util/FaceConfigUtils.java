/*
 * Static helpers for face-capture configuration: they check values read from a fastjson object,
 * apply colour settings to an alert overlay, and load a bitmap from base64 text or from a file or
 * asset path. Each validation method appends one message per bad key to a shared StringBuilder, so
 * a caller can collect every error in one pass. base64Prefixes, guideConfig and faceConfig are
 * process-wide static state; while base64Prefixes is null, checkBase64Image reports every key as
 * unsupported because the resulting exception is caught.
 */
package face.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.config.FaceConfig;
import com.veldavan.face.config.GuideConfig;
import com.veldavan.face.ui.overlay.CommAlertOverlay;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import face.sdk.FaceSdk;

public final class FaceConfigUtils {
    public static List<String> base64Prefixes;
    public static GuideConfig guideConfig = new GuideConfig();
    public static FaceConfig faceConfig = new FaceConfig();

    /**
     * Overlay style values in which 1 marks a colour as not set, so that setter is skipped; the
     * shadow alpha, 0.25 by default, is always applied.
     */
    public static final class AlertColors {
        public float backgroundShadowAlpha = 0.25F;
        public int titleColor = 1;
        public int msgColor = 1;
        public int confirmColor = 1;
        public int cancelColor = 1;
    }

    public static void applyAlertStyle(CommAlertOverlay commAlertOverlay, AlertColors alertColors) {
        int titleColor = alertColors.titleColor;
        if (1 != titleColor) {
            commAlertOverlay.setTitleColor(titleColor);
        }
        int msgColor = alertColors.msgColor;
        if (1 != msgColor) {
            commAlertOverlay.setMsgColor(msgColor);
        }
        int confirmColor = alertColors.confirmColor;
        if (1 != confirmColor) {
            commAlertOverlay.setConfirmColor(confirmColor);
        }
        int cancelColor = alertColors.cancelColor;
        if (1 != cancelColor) {
            commAlertOverlay.setCancelColor(cancelColor);
        }
        commAlertOverlay.setBackgroundShadowAlpha(alertColors.backgroundShadowAlpha);
    }

    /**
     * Passes a value whose string form parses to a double in the inclusive range 0 to 1, so "0.5"
     * passes; "1.2", a missing key or non-numeric text append the key with an error and return
     * false.
     */
    public static boolean checkRange(JSONObject jsonObject, String key, StringBuilder sb) {
        try {
            double parseDouble = Double.parseDouble(jsonObject.getString(key));
            if (parseDouble >= 0.0d && parseDouble <= 1.0d) {
                return true;
            }
        } catch (Throwable unused) {
        }
        sb.append(key);
        sb.append("非法.\n");
        return false;
    }

    /**
     * Passes silently when the value is non-empty and starts with one of base64Prefixes; empty,
     * missing or unmatched values append the key with an error. Unlike checkRange, it returns
     * nothing.
     */
    public static void checkBase64Image(JSONObject jsonObject, String key, StringBuilder sb) {
        try {
            String string = jsonObject.getString(key);
            if (!TextUtils.isEmpty(string)) {
                Iterator<String> it = base64Prefixes.iterator();
                while (it.hasNext()) {
                    if (string.startsWith(it.next())) {
                        return;
                    }
                }
            }
        } catch (Throwable unused) {
        }
        sb.append(key);
        sb.append("图片base64格式不支持.\n");
    }

    public static Bitmap decodeBitmap(String base64, String path) {
        InputStream inputStream;
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(base64)) {
            // Strip a data-URI style prefix before decoding
            String[] split = base64.split(",");
            // Takes the second comma-separated segment when there is one, so "prefix,payload"
            // decodes "payload" and text without a comma is decoded whole.
            String data = split.length > 1 ? split[1] : base64;
            try {
                // Flag 0 is Base64.DEFAULT; a decode failure or bytes that are not an image leave
                // bitmap null, and the path is tried next.
                byte[] bytes = Base64.decode(data, 0);
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (Throwable unused) {
            }
        }
        // The path is tried first as a file and then as an asset name through the FaceSdk context;
        // any failure here returns null.
        if (bitmap == null && !TextUtils.isEmpty(path)) {
            try {
                File file = new File(path);
                if (file.exists()) {
                    inputStream = new FileInputStream(file);
                } else {
                    inputStream = FaceSdk.getInstance().getContext().getAssets().open(path);
                }
                try {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } finally {
                    // The stream is closed in finally even when decoding throws.
                    inputStream.close();
                }
            } catch (Exception unused) {
            }
        }
        return bitmap;
    }
}
