/*
 * Turns the reply to doVerify's request into ZimValidateCallback events. On every path it first
 * writes a dot-separated summary of certifyId and result codes into the static
 * FaceDataFrameInfo.info_cache, then calls SgomInfoManager.updateSgomInfo. Success requires a
 * valid response whose sub code is Z5120.
 */
package face.verify;


import com.alibaba.fastjson.JSON;
import com.alipay.zoloz.toyger.SgomInfoManager;
import com.alipay.zoloz.toyger.blob.FaceDataFrameInfo;
import com.veldavan.face.log.RecordLevel;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.model.ZimValidateRes;
import com.veldavan.face.utils.LogUtils;

import face.callback.ZimValidateCallback;
import face.params.ValidateParams;
import face.sdk.FaceSdk;
import facadeverify.NetCallback;

public final class ValidateResultCallback implements NetCallback {
    public final ZimValidateCallback zimValidateCallback;
    public final String apiName;
    public final ValidateParams validateParams;
    public final long startTime;

    public ValidateResultCallback(long j, ValidateParams validateParams2, String str, ZimValidateCallback zimValidateCallback2) {
        this.startTime = j;
        this.validateParams = validateParams2;
        this.apiName = str;
        this.zimValidateCallback = zimValidateCallback2;
    }

    @Override
    public final void onError(int i, String str, Object obj) {
        // A transport error records an event, forwards the numeric code as a string, and sets
        // info_cache to certifyId followed by ".Z1012." with an empty last part.
        RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "NfcVerifyDeviceResError", "status", "false", "errMsg", str);
        ZimValidateCallback zimValidateCallback2 = this.zimValidateCallback;
        if (zimValidateCallback2 != null) {
            zimValidateCallback2.onError(i + "", str);
        }
        FaceDataFrameInfo.info_cache = this.validateParams.certifyId + ".Z1012.";
        SgomInfoManager.updateSgomInfo(294245281, null);
    }

    @Override
    public final void onSuccess(int i, String str, Object obj) {
        ZimValidateRes zimValidateRes;
        String resultContent;
        try {
            // A parse failure leaves zimValidateRes null, which falls through to the
            // NET_RESPONSE_INVALID branch.
            zimValidateRes = JSON.parseObject(str, ZimValidateRes.class);
        } catch (Throwable unused) {
            zimValidateRes = null;
        }
        long timeInMs = System.currentTimeMillis() - this.startTime;
        if (zimValidateRes != null) {
            // What gets recorded and saved is the parsed object's toString, not the raw body.
            resultContent = zimValidateRes.toString();
        } else {
            resultContent = "zimValidateRes is null";
        }
        RecordService.getInstance().recordEvent(RecordLevel.LOG_DEBUG, "NfcVerifyDeviceResOK", "status", String.valueOf(true), "content", resultContent, "verifyCost", String.valueOf(timeInMs));
        try {
            if (LogUtils.needLog()) {
                LogUtils.save(this.validateParams.certifyId, this.apiName, resultContent);
            }
        } catch (Throwable unused2) {
        }
        // Code 2003 goes to onServerError with the raw body, and info_cache gets ".2003." after
        // the certifyId.
        if (zimValidateRes != null && 2003 == zimValidateRes.Code) {
            ZimValidateCallback zimValidateCallback2 = this.zimValidateCallback;
            if (zimValidateCallback2 != null) {
                zimValidateCallback2.onServerError(String.valueOf(2003), str);
            }
            FaceDataFrameInfo.info_cache = this.validateParams.certifyId + ".2003.";
            SgomInfoManager.updateSgomInfo(294245281, null);
        } else if (zimValidateRes != null && zimValidateRes.isValid() && "Z5120".equalsIgnoreCase(zimValidateRes.getRetCodeSub())) {
            FaceSdk.getInstance().saveRetResult(zimValidateRes.getRetCodeSub(), zimValidateRes.getRetMessageSub());
            ZimValidateCallback zimValidateCallback3 = this.zimValidateCallback;
            if (zimValidateCallback3 != null) {
                zimValidateCallback3.onSuccess();
            }
            // For example, certifyId abc with ProductRetCode 1 and ValidationRetCode 2 gives
            // "abc.1.2".
            FaceDataFrameInfo.info_cache = this.validateParams.certifyId + "." + zimValidateRes.ResultObject.ProductRetCode + "." + zimValidateRes.ResultObject.ValidationRetCode;
            SgomInfoManager.updateSgomInfo(294245281, null);
        } else {
            // A valid response supplies its own sub code and message. An unparsed or invalid one
            // uses NET_RESPONSE_INVALID for both.
            String str2 = "NET_RESPONSE_INVALID";
            String retCodeSub = (zimValidateRes == null || !zimValidateRes.isValid()) ? str2 : zimValidateRes.getRetCodeSub();
            String retMessageSub = (zimValidateRes == null || !zimValidateRes.isValid()) ? str2 : zimValidateRes.getRetMessageSub();
            FaceSdk.getInstance().saveRetResult(retCodeSub, retMessageSub);
            ZimValidateCallback zimValidateCallback4 = this.zimValidateCallback;
            if (zimValidateCallback4 != null) {
                zimValidateCallback4.onValidateFail(retCodeSub, retMessageSub, str);
            }
            FaceDataFrameInfo.info_cache = this.validateParams.certifyId + "." + retCodeSub + ".";
            SgomInfoManager.updateSgomInfo(294245281, null);
        }
    }
}
