/*
 * Handles the InitDevice reply. It records the timing and classifies the response. For a valid
 * response it builds an OSSConfig from the returned credentials, stores it on FaceSdk, and passes
 * the serialized result object to the APICallback under "data".
 */
package face.verify;

import com.alibaba.fastjson.JSON;
import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.config.WishConfig;
import com.veldavan.face.log.RecordLevel;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.network.model.ZimInitRes;
import com.veldavan.face.utils.LogUtils;

import java.util.HashMap;

import app.security.SecurityDeviceHelper;
import face.sdk.FaceSdk;
import facadeverify.NetCallback;

public final class InitDeviceCallback implements NetCallback {
    public final String zimId;
    public final long startTime;
    public final String apiName;
    public final APICallback callback;

    public InitDeviceCallback(long j, APICallback aPICallback, String str, String str2) {
        this.zimId = str;
        this.startTime = j;
        this.apiName = str2;
        this.callback = aPICallback;
    }

    @Override
    public final void onError(int i, String str, Object obj) {
        RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "InitDeviceResFail", "status", "error", "errMsg", str);
        APICallback aPICallback = this.callback;
        if (aPICallback != null) {
            aPICallback.onError("Z1012", str, null);
        }
    }

    @Override
    public final void onSuccess(int i, String str, Object obj) {
        ZimInitRes zimInitRes;
        SecurityDeviceHelper.reportData(1981886512, this.zimId);
        RecordService.getInstance().recordEvent(RecordLevel.LOG_DEBUG, "InitDeviceResOK", "status", "success", "initCost", String.valueOf(System.currentTimeMillis() - this.startTime));
        try {
            if (LogUtils.needLog()) {
                LogUtils.save(this.zimId, this.apiName, str);
            }
        } catch (Throwable unused) {
        }
        // A body that fails to parse is handled as an invalid response instead of throwing.
        try {
            zimInitRes = (ZimInitRes) JSON.parseObject(str, ZimInitRes.class);
        } catch (Throwable unused2) {
            zimInitRes = null;
        }
        // Code 2003 is checked first and reported with origin "SERVER". Otherwise isValid decides
        // between NET_RESPONSE_INVALID and success. In both error cases the raw body is the
        // message.
        if (zimInitRes != null && 2003 == zimInitRes.Code) {
            APICallback aPICallback = this.callback;
            if (aPICallback != null) {
                aPICallback.onError(String.valueOf(2003), str, "SERVER");
            }
        } else if (zimInitRes == null || !zimInitRes.isValid()) {
            APICallback aPICallback2 = this.callback;
            if (aPICallback2 != null) {
                aPICallback2.onError("NET_RESPONSE_INVALID", str, null);
            }
        } else {
            ZimInitRes.ResultObject resultObject = zimInitRes.resultObject;
            if (resultObject != null) {
                // The sub result code and message are saved on FaceSdk even when no callback was
                // supplied.
                FaceSdk.getInstance().saveRetResult(resultObject.RetCodeSub, zimInitRes.resultObject.RetMessageSub);
            }
            // Building the OSSConfig and replacing FaceSdk's ossConfig both happen only inside
            // this non-null callback branch.
            APICallback aPICallback3 = this.callback;
            if (aPICallback3 != null) {
                OSSConfig oSSConfig = new OSSConfig();
                oSSConfig.AccessKeyId = zimInitRes.getAccessKeyId();
                oSSConfig.AccessKeySecret = zimInitRes.getAccessKeySecret();
                oSSConfig.SecurityToken = zimInitRes.getSecurityToken();
                oSSConfig.BucketName = zimInitRes.getBucketName();
                oSSConfig.FileNamePrefix = zimInitRes.getFileName();
                oSSConfig.OssEndPoint = zimInitRes.getOssEndPoint();
                oSSConfig.useOSSAsPossible = true;
                FaceSdk.getInstance().ossConfig = oSSConfig;
                // wishControlBiz is null when WishConfig.parse returns null. It and ossConfigBiz
                // are embedded as JSON strings in the result object before that object is
                // serialized into data.
                WishConfig parse = WishConfig.parse(zimInitRes.getWishContent(), zimInitRes.getControlConfig());
                zimInitRes.resultObject.wishControlBiz = parse != null ? JSON.toJSONString(parse) : null;
                zimInitRes.resultObject.ossConfigBiz = JSON.toJSONString(oSSConfig);
                HashMap hashMap = new HashMap();
                hashMap.put("data", JSON.toJSONString(zimInitRes.resultObject));
                aPICallback3.onSuccess(hashMap);
            }
        }
    }
}
