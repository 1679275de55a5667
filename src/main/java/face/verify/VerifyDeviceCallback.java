/*
 * Handles the reply to queryResult's verify request for an APICallback. After recording and saving
 * the raw body, it reports code 2003 as a server error, an unparsed or invalid response as Z1043,
 * and any valid response as success, with the serialized ResultObject under "data".
 */
package face.verify;

import com.alibaba.fastjson.JSON;
import com.veldavan.face.log.RecordLevel;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.network.model.ZimValidateRes;
import com.veldavan.face.utils.LogUtils;

import java.util.HashMap;

import face.params.ValidateParams;
import face.sdk.FaceSdk;
import facadeverify.NetCallback;

public final class VerifyDeviceCallback implements NetCallback {
    public final String apiName;
    public final APICallback callback;
    public final ValidateParams validateParams;
    public final long startTime;

    public VerifyDeviceCallback(long j, ValidateParams validateParams2, String str, APICallback aPICallback) {
        this.startTime = j;
        this.validateParams = validateParams2;
        this.apiName = str;
        this.callback = aPICallback;
    }

    @Override
    public final void onError(int i, String str, Object obj) {
        APICallback aPICallback = this.callback;
        if (aPICallback != null) {
            // Transport errors pass their numeric code on as a string.
            aPICallback.onError(i + "", str, null);
        }
    }

    @Override
    public final void onSuccess(int i, String str, Object obj) {
        // The raw body is recorded and saved before any parsing, so even unparseable replies are
        // logged.
        RecordService.getInstance().recordEvent(RecordLevel.LOG_DEBUG, "VerifyDeviceResOK", "status", String.valueOf(true), "content", str, "verifyCost", String.valueOf(System.currentTimeMillis() - this.startTime));
        try {
            if (LogUtils.needLog()) {
                LogUtils.save(this.validateParams.certifyId, this.apiName, str);
            }
        } catch (Throwable unused) {
        }
        ZimValidateRes zimValidateRes = null;
        try {
            zimValidateRes = JSON.parseObject(str, ZimValidateRes.class);
        } catch (Throwable unused2) {
        }
        if (zimValidateRes != null && 2003 == zimValidateRes.Code) {
            APICallback aPICallback = this.callback;
            if (aPICallback != null) {
                aPICallback.onError(String.valueOf(2003), str, "SERVER");
            }
        } else if (zimValidateRes == null || !zimValidateRes.isValid()) {
            APICallback aPICallback2 = this.callback;
            if (aPICallback2 != null) {
                // Here the fixed text NET_RESPONSE_INVALID is the message and the raw body travels
                // as the third argument.
                aPICallback2.onError("Z1043", "NET_RESPONSE_INVALID", str);
            }
        } else {
            HashMap hashMap = new HashMap();
            hashMap.put("data", JSON.toJSONString(zimValidateRes.ResultObject));
            // The sub result is saved on FaceSdk even when no callback is set. Unlike
            // ValidateResultCallback, no particular sub code is required for success.
            FaceSdk.getInstance().saveRetResult(zimValidateRes.getRetCodeSub(), zimValidateRes.getRetMessageSub());
            APICallback aPICallback3 = this.callback;
            if (aPICallback3 != null) {
                aPICallback3.onSuccess(hashMap);
            }
        }
    }
}
