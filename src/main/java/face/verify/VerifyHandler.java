/*
 * Declares the verification operations that VerifyHandlerChain fans out to its two handlers. A
 * true return is read by the chain as handled, which stops the search.
 */
package face.verify;

import android.content.Context;

import com.veldavan.face.network.APICallback;

import java.util.HashMap;
import java.util.Map;

/**
 * desc: 认证能力接口
 */

public interface VerifyHandler {

    /**
     * Called by the chain on each present handler, first before second.
     */
    void init(Context context, HashMap config);

    boolean verifyFace(Map<String, Object> verifyInfo, APICallback<Map<String, Object>> callback);

    boolean ocrIdentify(HashMap ocrData, APICallback callback);

    boolean faceLive(Map<String, Object> biometricsInfo,
                     APICallback<Map<String, Object>> callback);

    boolean verifyDocument(HashMap verifyConfig, APICallback callback);

    boolean queryResult(Map<String, Object> idInfo, APICallback<Map<String, Object>> callback);

    boolean uploadImage(HashMap image, APICallback callback);
}
