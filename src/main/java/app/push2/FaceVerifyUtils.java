/*
 * Helpers for a face verification flow, plus a singleton that implements the flow listener and
 * flow check interfaces. The static methods decide whether the device counts as a test device,
 * hex-encode bytes and MD5 digests, send local broadcasts and build a y-flip matrix. The flow
 * methods read the SDK's protocol content. getCurrentFlow reports its current name. gotoNextFlow
 * picks the verification to start from the type of the next config, or reports an error.
 */
package app.push2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.AndroidDocConfig;
import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.log.RecordLevel;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.verify.IFlowCheck;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import flow.FlowListener;
import face.sdk.FaceSdk;
import logging.Logger2;
import baseverify.BaseVerifier;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class FaceVerifyUtils implements FlowListener, IFlowCheck {

    public static final FaceVerifyUtils INSTANCE = new FaceVerifyUtils();
    public static Boolean cachedTestFlag;

    public static boolean isTestDevice(Context context) {
        // The answer is cached in a static Boolean; null means not yet decided, and later calls
        // return the cached value.
        if (cachedTestFlag == null) {
            if (!DeviceUtils.isSupported(context)) {
                cachedTestFlag = false;
                return cachedTestFlag;
            }
            String imei = com.xiaomi.push.service.p0_2.c(context);
            // A null, empty or under-three-character value means false. Otherwise only its last
            // three characters are compared with "001".
            if (TextUtils.isEmpty(imei) || imei.length() < 3) {
                cachedTestFlag = false;
            } else {
                cachedTestFlag = TextUtils.equals(imei.substring(imei.length() - 3), "001");
            }
        }
        return cachedTestFlag;
    }

    public static void logEmptyRcParams() {
        Logger2.debug("rc params is null, not cpra");
    }


    public static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };
    public static final char[] HEX_DIGITS_LOWER ={
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String bytesToHex(byte[] bytes) {
        final char[] digits = HEX_DIGITS;
        final int bLen = bytes.length;
        char[] buf = new char[bLen << 1];
        for (int i = 0, j = 0; i < bLen; i++) {
            // Masking with 0xF0 before the unsigned shift keeps each index in 0 to 15 even for
            // negative bytes. For example, 0xAB yields "a" then "b", so the output is twice the
            // input length.
            buf[j++] = digits[(bytes[i] & 0xF0) >>> 4];
            buf[j++] = digits[bytes[i] & 0xF];
        }
        return new String(buf);
    }

    public static String md5Hex(String str) {
        String ret="";

        // TextUtils.isEmpty also covers null, so null and "" both return "" without hashing.
        if (TextUtils.isEmpty(str)) {
            return ret;
        }

        // getBytes uses the platform default charset, so the hash of non-ASCII input depends on
        // it.
        byte[] charStr = str.getBytes();
        byte[] digest = null;
        try{
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(charStr);
            digest = md5.digest();
        }catch (NoSuchAlgorithmException e){
            e.printStackTrace();
        }

        // The 16-byte MD5 digest becomes 32 lowercase hex characters.
        char[] buf = new char[digest.length << 1];
        for (int i = 0, j = 0; i < digest.length; i++) {
            buf[j++] = HEX_DIGITS_LOWER[(digest[i] & 0xF0) >>> 4];
            buf[j++] = HEX_DIGITS_LOWER[digest[i] & 0xF];
        }

        ret = new String(buf);
        return ret;
    }


    public static final void sendLocalBroadcast(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Read as a column-major 4x4 matrix, as OpenGL uses, it maps y to 1 - y and leaves x and z
     * unchanged. For example, y = 0.25 becomes 0.75.
     */
    public static final float[] createFlipMatrix() { // flip y
        return new float[]{
                1F, 0F, 0F, 0F,
                0F, -1F, 0F, 0F,
                0F, 0F, 1F, 0F,
                0F, 1F, 0F, 1F
        };
    }

    //外部调用判断
    @Override
    public String getCurrentFlow() {
        ProtocolContent t = FaceSdk.getInstance().getProtocolContent();
        if (t != null) {
            return t.getCurrentProtocolName();
        }
        return null;
    }

    //外部调用判断
    @Override
    public boolean gotoNextFlow(Context context, String errCode, String errMsg, Map extParams) {
        ProtocolContent m = FaceSdk.getInstance().getProtocolContent();
        if (m != null) {
            // hasNext and the next config are both read before branching. A missing config with
            // hasNext true is therefore reported as an error and returns true rather than false.
            boolean hasNext = m.hasNextProtocol();
            Object next = m.getNextProtocol();
            String name = m.getCurrentProtocolName();
            if (next != null) {
                RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "nextFlowRight", "name", name, "code", errCode);
                // The next config's type decides which verification starts. A doc config uses the
                // new or old doc flow according to the SDK setting, and the verifier's result is
                // returned.
                if (next instanceof AndroidDocConfig) {
                    if (FaceSdk.getInstance().useNewDocFlow()) {
                        return BaseVerifier.startNewDocVerify(context, extParams);
                    } else {
                        return BaseVerifier.startDocVerify(context, extParams);
                    }
                } else if (next instanceof AndroidClientConfig) {
                    return BaseVerifier.startClientVerify(context, extParams);
                } else {
                    RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "nextFlowError", "name", name, "code", errCode);
                    FaceSdk.getInstance().sendError("Z1025", errCode);
                    return true;
                }
            } else if (hasNext) {
                RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "nextFlowError", "name", name, "code", errCode);
                FaceSdk.getInstance().sendError("Z1025", errCode);
                return true;
            }
        }
        // false means no step was taken: either there is no protocol content, or there is no next
        // config and hasNext is false.
        return false;
    }
}
