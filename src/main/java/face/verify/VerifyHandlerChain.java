/*
 * Process-wide dispatcher that forwards each VerifyHandler call to two pluggable handlers held in
 * public fields set elsewhere. The singleton is created lazily under a class lock with a second
 * null check. Most operations try firstHandler, then fall back to secondHandler and return its
 * result. verifyFace reverses that order and never returns the first handler's result. A missing
 * handler is skipped, so with neither set every call returns false.
 */
package face.verify;

import android.content.Context;

import com.veldavan.face.network.APICallback;

import java.util.HashMap;
import java.util.Map;

/**
 * desc: 验证的处理器链
 */

public final class VerifyHandlerChain implements VerifyHandler {

    public static VerifyHandlerChain instance;
    /**
     * Both handler fields start null and are not assigned in this class.
     */
    public VerifyHandler firstHandler;

    public VerifyHandler secondHandler;

    public static VerifyHandlerChain getInstance() {
        if (null == instance) {
            synchronized (VerifyHandlerChain.class) {
                if (null == instance) {
                    instance = new VerifyHandlerChain();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Context context, HashMap config) {
       if (null != firstHandler) {
           firstHandler.init(context, config);
       }
       if (null != secondHandler) {
           secondHandler.init(context, config);
       }
    }

    @Override
    public boolean verifyFace(Map<String, Object> map, APICallback<Map<String, Object>> callback) {
        // Here secondHandler gets priority: true from it stops the chain before firstHandler runs.
        if (null != secondHandler && secondHandler.verifyFace(map, callback)) return true;
        // 第一个处理器的结果不影响返回值
        if (null != firstHandler) firstHandler.verifyFace(map, callback);
        // Reached when secondHandler is absent or declined, whatever firstHandler did.
        return false;
    }

    @Override
    public boolean ocrIdentify(HashMap ocrInfo, APICallback callback) {
        if (null != firstHandler && firstHandler.ocrIdentify(ocrInfo, callback)) return true;
        // Once firstHandler declines, secondHandler's answer becomes the chain's answer, whether
        // true or false.
        if (null != secondHandler) return secondHandler.ocrIdentify(ocrInfo, callback);
        return false;
    }

    @Override
    public boolean faceLive(Map<String, Object> map, APICallback<Map<String, Object>> callback) {
        if (null != firstHandler && firstHandler.faceLive(map, callback)) return true;
        if (null != secondHandler) return secondHandler.faceLive(map, callback);
        return false;
    }

    @Override
    public boolean verifyDocument(HashMap docInfo, APICallback callback) {
        if (null != firstHandler && firstHandler.verifyDocument(docInfo, callback)) return true;
        if (null != secondHandler) return secondHandler.verifyDocument(docInfo, callback);
        return false;
    }

    @Override
    public boolean queryResult(Map<String, Object> passKey, APICallback<Map<String, Object>> callback) {
        if (null != firstHandler && firstHandler.queryResult(passKey, callback)) return true;
        if (null != secondHandler) return secondHandler.queryResult(passKey, callback);
        return false;
    }

    @Override
    public boolean uploadImage(HashMap extMap, APICallback callback) {
        if (null != firstHandler && firstHandler.uploadImage(extMap, callback)) return true;
        if (null != secondHandler) return secondHandler.uploadImage(extMap, callback);
        return false;
    }

}
