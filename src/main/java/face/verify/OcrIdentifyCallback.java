/*
 * Turns the raw reply of an OCR identify request into calls on an APICallback. An error is logged
 * and passed on with its numeric code as a string. A success may save the raw response, logs the
 * time since startTime, then parses the JSON into ZimOcrIdentifyRes. Empty name or number fields
 * are filled from certName and certNo. Any sub-result codes go to FaceSdk, and the callback gets
 * either the serialized ResultObject or an error. The callback may be null, in which case only the
 * logging and FaceSdk steps run.
 */
package face.verify;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.veldavan.face.log.RecordLevel;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.network.model.OCRInfo;
import com.veldavan.face.network.model.ZimOcrIdentifyRes;
import com.veldavan.face.utils.LogUtils;

import java.util.HashMap;

import facadeverify.NetCallback;
import face.sdk.FaceSdk;

/**
 * desc: OCR识别请求回调
 */

 public final class OcrIdentifyCallback implements NetCallback {

    public final String logKey;
    public final String logFileName;
    /**
     * Start timestamp in milliseconds, used only to report ocrCost when a success arrives.
     */
    public final long startTime;

    public final APICallback callback;

    public OcrIdentifyCallback(long startTime, APICallback callback, String logKey,
                               String fileName) {
        this.logKey = logKey;
        this.logFileName = fileName;
        this.startTime = startTime;
        this.callback = callback;
    }

    /**
     * extParams is ignored, and the callback gets null as its third argument rather than "SERVER".
     */
    @Override
    public void onError(int code, String errMsg, Object extParams) {
        RecordService.getInstance().recordEvent(RecordLevel.LOG_DEBUG, "zimOCRIdentify",
            "status", "error", "code", String.valueOf(code), "errMsg", errMsg);
        if (null != callback) {
            callback.onError(String.valueOf(code), errMsg, null);
        }
    }

    @Override
    public void onSuccess(int code, String response, Object extParams) {
        // 保存服务端返回
        try {
            if (LogUtils.needLog()) {
                LogUtils.save(logKey, logFileName, response);
            }
        } catch (Throwable ignore) {
        }

        // 请求耗时
        RecordService.getInstance().recordEvent(RecordLevel.LOG_DEBUG, "zimOCRIdentify",
            "status", "success", "ocrCost",
            String.valueOf(System.currentTimeMillis() - startTime));
        // If parsing throws, res stays null, so the 2003 and sub-result steps are skipped and the
        // callback later receives Z1042 with the raw response.
        ZimOcrIdentifyRes res = null;
        try {
            res = JSON.parseObject(response, ZimOcrIdentifyRes.class);
        } catch (Throwable ex) {
        }

        // 姓名、证件号为空时使用certName、certNo
        if (null != res && null != res.ResultObject &&  null != res.ResultObject.OcrInfo) {
            OCRInfo ocrInfo = res.ResultObject.OcrInfo;
            // The OCR name wins when present; certName is used only when name is null or empty.
            if (TextUtils.isEmpty(ocrInfo.name) && null != res.ResultObject.OcrInfo.certName) {
                ocrInfo.name = res.ResultObject.OcrInfo.certName;
            }
            if (TextUtils.isEmpty(ocrInfo.num) && null != res.ResultObject.OcrInfo.certNo) {
                ocrInfo.num = res.ResultObject.OcrInfo.certNo;
            }
        }

        // Code 2003 short-circuits before setSubResult and the validity check, so no sub-result is
        // recorded for it.
        if (null != res && 2003 == res.Code) {
            if (null != callback) {
                callback.onError("2003", response, "SERVER");
            }
            return;
        }

        if (null != res && null != res.ResultObject) {
            // 错误详情:
            FaceSdk.getInstance().setSubResult(res.ResultObject.RetCodeSub,
                res.ResultObject.RetMessageSub);
        }

        if (null != callback) {
            // Success depends on isValid(), not on Code alone; the payload is ResultObject
            // re-serialized to JSON under the single key "data".
            if (null != res && res.isValid()) {
                HashMap<String, String> param = new HashMap<>();
                param.put("data", JSON.toJSONString(res.ResultObject));
                callback.onSuccess(param);
            } else {
                callback.onError("Z1042", response, "SERVER");
            }
        }
    }

}
