/*
 * Runs the device-side steps of a face verification flow: uploading device log lines, starting a
 * session, OCR of one ID side, uploading a document file, and sending the final verify request.
 * Most methods build a parameter map and copy networkEnv's host, key and secret into
 * PopNetHelper's static fields. They then pick a plain API name or its Security variant from
 * PopNetHelper.e on the certify id, optionally save the map through LogUtils, and pass it to
 * PopNetHelper.f with a callback object from this package. verifyDocument instead does a blocking
 * HTTP PUT on the calling thread and answers its APICallback itself.
 */
package face.verify;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.face.network.PopNetHelper;
import com.alipay.zoloz.toyger.SgomInfoManager;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.log.RecordLevel;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.network.model.NetworkEnv;
import com.veldavan.face.network.model.OCRInfo;
import com.veldavan.face.utils.LogUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.security.SecurityDeviceHelper;
import face.callback.ZimValidateCallback;
import face.params.ValidateParams;
import face.sdk.FaceSdk;
import face.util.IoUtils;
import facadeverify.OssUrlSigner;
import upload.UploadQueue;

/**
 * Only networkEnv is held per instance. The methods return true whatever the outcome, except
 * uploadImage, which always returns false, and verifyDocument's two early exits.
 */
public final class DeviceVerifyClient implements VerifyHandler {

    /**
     * Starts as an empty NetworkEnv so that calls made before init still have an object to read.
     * init replaces it only with a value that really is a NetworkEnv.
     */
    public NetworkEnv networkEnv = new NetworkEnv();

    @Override
    public final void init(Context context, HashMap hashMap) {
        Object obj = hashMap.get("networkEnv");
        if (obj != null && (obj instanceof NetworkEnv)) {
            NetworkEnv networkEnv = (NetworkEnv) obj;
            this.networkEnv = networkEnv;
        }
    }

    /**
     * Sends the "logs" list, whose items are cast to String, JSON-encoded as UploadInfos. On
     * success UploadDeviceInfosCallback hands back this same input map, not the server reply.
     */
    @Override
    public final boolean verifyFace(Map<String, Object> map, APICallback<Map<String, Object>> aPICallback) {
        List list = (List) map.get("logs");
        try {
            if (LogUtils.needLog()) {
                try {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        String str = (String) it.next();
                        // Each line is saved under its 16th comma-separated field. A line with
                        // fewer fields throws here; the throwable is recorded and the lines after
                        // it are not saved.
                        LogUtils.save(FaceSdk.getInstance().traceId, str.split(",")[15], str);
                    }
                } catch (Throwable th) {
                    RecordService.getInstance().recordException(th);
                }
            }
        } catch (Throwable unused) {
        }
        HashMap hashMap = new HashMap();
        hashMap.put("BizType", "ALIYUN_CLOUD_AUTH");
        hashMap.put("AppVersion", "2020-11-12");
        String str2 = "";
        try {
            // If serialisation throws, UploadInfos is sent as an empty string and the call still
            // goes out.
            str2 = JSON.toJSONString(list);
        } catch (Throwable unused2) {
        }
        hashMap.put("UploadInfos", str2);
        // These PopNetHelper fields are static, so every method here rewrites them from this
        // instance's networkEnv right before its own request.
        NetworkEnv networkEnv = this.networkEnv;
        PopNetHelper.c = networkEnv.safHost;
        PopNetHelper.a = networkEnv.appKey;
        PopNetHelper.b_4 = networkEnv.appSecret;
        PopNetHelper.f(this.networkEnv, "UploadDeviceInfos", "2020-11-12", hashMap, new UploadDeviceInfosCallback(aPICallback, map));
        return true;
    }

    /**
     * Needs zimId, ossFileName and isFront in the map. isFront picks the Side value. ocrBitmap64,
     * when present, is wrapped in a one-entry JSON object keyed by ossFileName and sent as
     * base64Info.
     */
    @Override
    public final boolean ocrIdentify(HashMap hashMap, APICallback aPICallback) {
        String str = "2020-02-07";
        String str2 = (String) hashMap.get("zimId");
        String str3 = (String) hashMap.get("ossFileName");
        Boolean bool = (Boolean) hashMap.get("isFront");
        String str4 = (String) hashMap.get("ocrBitmap64");
        HashMap hashMap2 = new HashMap();
        if (str4 != null) {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(str3, str4);
            hashMap2.put("base64Info", jSONObject.toJSONString());
        }
        hashMap2.put("AppVersion", str);
        hashMap2.put("CertifyId", str2);
        hashMap2.put("FileName", str3);
        if (bool.booleanValue()) {
            hashMap2.put("Side", "OCR_ID_FACE");
        } else {
            hashMap2.put("Side", "OCR_ID_NATIONAL_EMBLEM");
        }
        NetworkEnv networkEnv = this.networkEnv;
        PopNetHelper.c = networkEnv.safHost;
        PopNetHelper.a = networkEnv.appKey;
        PopNetHelper.b_4 = networkEnv.appSecret;
        String str5 = "OcrDevice";
        // If PopNetHelper.e returns false for the id, the request becomes OcrDeviceSecurity and
        // 2021-07-01 overwrites the AppVersion put earlier. Otherwise OcrDevice is sent with
        // 2020-02-07.
        if (!PopNetHelper.e(str2)) {
            str = "2021-07-01";
            hashMap2.put("AppVersion", str);
            str5 = "OcrDeviceSecurity";
        }
        String str6 = str5;
        long currentTimeMillis = System.currentTimeMillis();
        try {
            if (LogUtils.needLog()) {
                LogUtils.save(str2, str6, hashMap2.toString());
            }
        } catch (Throwable unused) {
        }
        PopNetHelper.f(this.networkEnv, str6, "2019-03-07", hashMap2, new OcrIdentifyCallback(currentTimeMillis, aPICallback, str2, str6));
        return true;
    }

    /**
     * Starts a device session for zimId with the collected metaInfo. InitDeviceCallback turns the
     * reply into OSS credentials plus a data map for aPICallback.
     */
    @Override
    public final boolean faceLive(Map<String, Object> map, APICallback<Map<String, Object>> aPICallback) {
        boolean z = !TextUtils.isEmpty((String) map.get("deviceToken"));
        String str = (String) map.get("zimId");
        String str2 = (String) map.get("metaInfo");
        String str3 = (String) map.get("deviceToken");
        HashMap hashMap = new HashMap();
        if (this.networkEnv == null) {
            return true;
        }
        if (z) {
            hashMap.put("DeviceToken", str3);
        }
        hashMap.put("CertifyId", str);
        hashMap.put("MetaInfo", str2);
        NetworkEnv networkEnv = this.networkEnv;
        PopNetHelper.c = networkEnv.safHost;
        PopNetHelper.a = networkEnv.appKey;
        PopNetHelper.b_4 = networkEnv.appSecret;
        String str4 = "InitDevice";
        // The plain InitDevice call sends no AppVersion key at all; only the Security variant adds
        // one.
        if (!PopNetHelper.e(str)) {
            hashMap.put("AppVersion", "2021-07-01");
            str4 = "InitDeviceSecurity";
        }
        String str5 = str4;
        // InitDeviceCallback subtracts this time from its own completion time to report initCost.
        long currentTimeMillis = System.currentTimeMillis();
        try {
            if (LogUtils.needLog()) {
                LogUtils.save(str, str5, hashMap.toString());
            }
        } catch (Throwable unused) {
        }
        PopNetHelper.f(this.networkEnv, str5, "2019-03-07", hashMap, new InitDeviceCallback(currentTimeMillis, aPICallback, str, str5));
        return true;
    }

    /**
     * Uploads fileContent under fileName to the bucket named in an OSSConfig. If ossConfig is
     * missing or of another type, it calls onError with "NULL" and returns false. Otherwise it
     * returns true and reports through onSuccess(null) or through onError with the response body
     * or an exception trace as the message.
     */
    @Override
    public final boolean verifyDocument(HashMap hashMap, APICallback aPICallback) {
        HashMap hashMap2 = hashMap;
        String str = "";
        if (!hashMap2.containsKey("ossConfig")) {
            if (aPICallback != null) {
                aPICallback.onError(null, "NULL", null);
            }
            return false;
        }
        Object obj = hashMap2.get("ossConfig");
        if (!(obj instanceof OSSConfig)) {
            if (aPICallback != null) {
                aPICallback.onError(null, "NULL", null);
            }
            return false;
        }
        OSSConfig oSSConfig = (OSSConfig) obj;
        String str2 = (String) hashMap2.get("fileName");
        byte[] bArr = (byte[]) hashMap2.get("fileContent");
        String str3 = oSSConfig.OssEndPoint;
        String str4 = oSSConfig.AccessKeyId;
        String str5 = oSSConfig.AccessKeySecret;
        String str6 = oSSConfig.SecurityToken;
        String str7 = oSSConfig.BucketName;
        String trim = str3.trim();
        if (!trim.toLowerCase().startsWith("http")) {
            trim = "https://" + trim;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Without file bytes nothing is sent, z stays false and the callback receives this
        // message.
        String message = "OSSFile Empty";
        String str8 = str;
        boolean z = false;
        // Stays -1 when an exception happens before a response code is read, so a failed
        // connection is recorded with code "-1".
        int i = -1;
        if (bArr != null) {
            Calendar instance = Calendar.getInstance();
            // Field 12 is Calendar.MINUTE, so the expiry handed to the signer is now plus 15
            // minutes.
            instance.add(12, 15);
            Date time = instance.getTime();
            StringBuilder sb = new StringBuilder();
            HttpURLConnection httpURLConnection = null;
            OutputStream outputStream = null;
            BufferedReader bufferedReader = null;
            try {
                // Upload the file with a PUT to a presigned URL valid for 15 minutes
                str = OssUrlSigner.presignUrl(str4, str5, str6, trim, str7, str2, time);
                httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
                httpURLConnection.setReadTimeout(15000);
                httpURLConnection.setConnectTimeout(15000);
                httpURLConnection.setRequestMethod("PUT");
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setRequestProperty("Content-Type", "");
                outputStream = httpURLConnection.getOutputStream();
                outputStream.write(bArr);
                outputStream.flush();
                outputStream.close();
                i = httpURLConnection.getResponseCode();
                // A 200 reply is read from the input stream and any other reply from the error
                // stream. When there is no error body, getErrorStream returns null, the reader
                // constructor throws, and the catch puts the stack trace into the message.
                InputStream errorStream = i == 200 ? httpURLConnection.getInputStream() : httpURLConnection.getErrorStream();
                bufferedReader = new BufferedReader(new InputStreamReader(errorStream));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    sb.append(readLine);
                }
                Map headerFields = httpURLConnection.getHeaderFields();
                if (headerFields != null) {
                    str8 = headerFields.toString();
                }
                bufferedReader.close();
                errorStream.close();
                httpURLConnection.disconnect();
            } catch (Exception e2) {
                // Failures in signing, connecting, writing or reading are not rethrown. The stack
                // trace becomes the message and the upload is reported as failed.
                sb.append(Log.getStackTraceString(e2));
            } finally {
                // Runs on every path, including after the explicit closes above; closeQuietly
                // ignores errors from streams that are already closed.
                closeQuietly(outputStream);
                closeQuietly(bufferedReader);
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
            String sb2 = sb.toString();
            // Only HTTP 200 counts as success. For example, a 403 reply records code "403" and
            // leads to onError carrying the response body.
            z = i == 200;
            String valueOf = String.valueOf(i);
            String valueOf2 = String.valueOf(System.currentTimeMillis() - currentTimeMillis);
            RecordService instance2 = RecordService.getInstance();
            RecordLevel recordLevel = RecordLevel.LOG_INFO;
            String str9 = z ? "ossHttpUploadSuccess" : "ossHttpUploadFileError";
            // The query string carries the signature and security token, so it is not recorded
            String loggedUrl = str;
            if (loggedUrl != null) {
                int queryStart = loggedUrl.indexOf('?');
                if (queryStart >= 0) {
                    loggedUrl = loggedUrl.substring(0, queryStart);
                }
            }
            instance2.recordEvent(recordLevel, str9, "presignedUrl", loggedUrl, "endPoint", trim, "bucketName", str7, "fileName", str2, "code", valueOf, "message", sb2, "headerFields", str8, "uploadCost", valueOf2);
            message = sb2;
        }
        if (aPICallback != null) {
            if (z) {
                aPICallback.onSuccess(null);
            } else {
                aPICallback.onError(null, message, null);
            }
        }
        return true;
    }

    /**
     * Sends the final verification for validateParams and answers through VerifyDeviceCallback.
     * First it calls reportData. Then, if SecurityDeviceHelper holds both a target and a method,
     * it invokes that method reflectively and reports any failure through sReportCrash when one is
     * set.
     */
    @Override
    public final boolean queryResult(Map<String, Object> map, APICallback<Map<String, Object>> aPICallback) {
        SecurityDeviceHelper.reportData(-1773006078, null);
        SgomInfoManager.IReport reportCrash = SgomInfoManager.sReportCrash;
        Object invokeTarget = SecurityDeviceHelper.deviceInstance;
        if (invokeTarget != null) {
            Method invokeMethod = SecurityDeviceHelper.lxMethod;
            if (invokeMethod != null) {
                try {
                    invokeMethod.invoke(invokeTarget);
                } catch (Throwable th) {
                    if (reportCrash != null) {
                        reportCrash.onReport("securityDevcie", "lxError", Log.getStackTraceString(th));
                    }
                }
            }
        }
        ValidateParams validateParams = (ValidateParams) map.get("validateParams");
        Boolean bool = (Boolean) map.get("ossErrorRetry");
        HashMap hashMap = new HashMap();
        hashMap.put("CertifyId", validateParams.certifyId);
        String str = validateParams.deviceToken;
        if (!TextUtils.isEmpty(str)) {
            hashMap.put("DeviceToken", str);
        }
        hashMap.put("CertifyData", validateParams.certifyData);
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("videoFileMd5", (Object) validateParams.videoFileMd5);
        OCRInfo oCRInfo = validateParams.ocrInfo;
        if (oCRInfo != null) {
            jSONObject.put("confirmCertName", (Object) oCRInfo.name);
            jSONObject.put("confirmCertNo", (Object) validateParams.ocrInfo.num);
        }
        if (!TextUtils.isEmpty(validateParams.videoFileName)) {
            jSONObject.put("videoFileName", (Object) validateParams.videoFileName);
        }
        String str2 = validateParams.metaInfo;
        if (!TextUtils.isEmpty(str2)) {
            jSONObject.put("metaInfo", (Object) str2);
        }
        AndroidClientConfig clientConfig = FaceSdk.getInstance().getClientConfig();
        // With the rare-character UI enabled, FaceSdk's certName and certNo are sent and then
        // reset to empty strings, so each value goes out at most once.
        if (clientConfig != null && clientConfig.getNavi() != null && clientConfig.getNavi().isNeedRareCharUi()) {
            jSONObject.put("cert_name", (Object) FaceSdk.getInstance().certName);
            FaceSdk.getInstance().certName = "";
            jSONObject.put("cert_no", (Object) FaceSdk.getInstance().certNo);
            FaceSdk.getInstance().certNo = "";
        }
        // Only when ossErrorRetry is true: each queued item with id 0, 3 or 4 whose fileName ends
        // in .jpeg is Base64-encoded into base64Info, keyed by its file name.
        if (bool != null && bool.booleanValue()) {
            JSONObject jSONObject2 = new JSONObject();
            ArrayList<UploadQueue.UploadItem> arrayList = UploadQueue.INSTANCE.items;
            if (arrayList != null && !arrayList.isEmpty()) {
                for (int i = 0; i < arrayList.size(); i++) {
                    int i2 = ((UploadQueue.UploadItem) arrayList.get(i)).id;
                    if (i2 == 0 || i2 == 3 || i2 == 4) {
                        String str3 = ((UploadQueue.UploadItem) arrayList.get(i)).fileName;
                        if (str3 != null && str3.endsWith(".jpeg")) {
                            jSONObject2.put(((UploadQueue.UploadItem) arrayList.get(i)).fileName, (Object) IoUtils.encodeBase64Bytes(((UploadQueue.UploadItem) arrayList.get(i)).fileContent));
                        }
                    }
                }
                // Added whenever the queue is non-empty, even if no item matched; in that case it
                // is an empty JSON object.
                hashMap.put("base64Info", jSONObject2.toJSONString());
            }
        }
        jSONObject.put("isClientOpenVideo", (Object) Boolean.valueOf(FaceSdk.getInstance().clientOpenVideo));
        hashMap.put("ExtInfo", jSONObject.toJSONString());
        NetworkEnv networkEnv = this.networkEnv;
        PopNetHelper.c = networkEnv.safHost;
        PopNetHelper.a = networkEnv.appKey;
        PopNetHelper.b_4 = networkEnv.appSecret;
        String str4 = "VerifyDevice";
        if (!PopNetHelper.e(validateParams.certifyId)) {
            hashMap.put("AppVersion", "2021-07-01");
            str4 = "VerifyDeviceSecurity";
        }
        String str5 = str4;
        long currentTimeMillis = System.currentTimeMillis();
        try {
            if (LogUtils.needLog()) {
                LogUtils.save(validateParams.certifyId, str5, hashMap.toString());
            }
        } catch (Throwable unused) {
        }
        PopNetHelper.f(this.networkEnv, str5, "2019-03-07", hashMap, new VerifyDeviceCallback(currentTimeMillis, validateParams, str5, aPICallback));
        return true;
    }

    /**
     * Ignores aPICallback and always returns false. The work happens in doVerify, which reports
     * through the map's zimValidateCallback, and any exception thrown while starting it is
     * swallowed.
     */
    @Override
    public final boolean uploadImage(HashMap hashMap, APICallback aPICallback) {
        try {
            doVerify((ValidateParams) hashMap.get("validateParams"), (ZimValidateCallback) hashMap.get("zimValidateCallback"));
        } catch (Throwable unused) {
        }
        return false;
    }

    /**
     * Sends a slimmer verify request: CertifyId, an optional DeviceToken, the zimData field of
     * certifyData, and metaInfo. The reply goes to ValidateResultCallback, which drives a
     * ZimValidateCallback instead of an APICallback.
     */
    public final void doVerify(ValidateParams validateParams, ZimValidateCallback zimValidateCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put("CertifyId", validateParams.certifyId);
        String str = validateParams.deviceToken;
        if (!TextUtils.isEmpty(str)) {
            hashMap.put("DeviceToken", str);
        }
        try {
            // If certifyData fails to parse or is not a JSON object, CertifyData is left out and
            // the call still goes ahead.
            hashMap.put("CertifyData", ((JSONObject) JSON.parse(validateParams.certifyData)).getString("zimData"));
        } catch (Exception unused) {
        }
        JSONObject jSONObject = new JSONObject();
        String str2 = validateParams.metaInfo;
        if (!TextUtils.isEmpty(str2)) {
            // The value from updateSgomInfo is added to metaInfo as zconfigId. If metaInfo cannot
            // be parsed as a JSON object, the original string is sent unchanged.
            String updateSgomInfo = SgomInfoManager.updateSgomInfo(-1910231429, null);
            try {
                JSONObject parseObject = JSON.parseObject(str2);
                parseObject.put("zconfigId", (Object) updateSgomInfo);
                str2 = parseObject.toJSONString();
            } catch (Exception unused2) {
            }
            jSONObject.put("metaInfo", (Object) str2);
        }
        // ExtInfo is sent even when metaInfo is empty, as an empty JSON object.
        hashMap.put("ExtInfo", jSONObject.toJSONString());
        NetworkEnv networkEnv = this.networkEnv;
        PopNetHelper.c = networkEnv.safHost;
        PopNetHelper.a = networkEnv.appKey;
        PopNetHelper.b_4 = networkEnv.appSecret;
        String str3 = "VerifyDevice";
        if (!PopNetHelper.e(validateParams.certifyId)) {
            hashMap.put("AppVersion", "2021-07-01");
            str3 = "VerifyDeviceSecurity";
        }
        String str4 = str3;
        long currentTimeMillis = System.currentTimeMillis();
        try {
            if (LogUtils.needLog()) {
                LogUtils.save(validateParams.certifyId, str4, hashMap.toString());
            }
        } catch (Throwable unused3) {
        }
        PopNetHelper.f(this.networkEnv, str4, "2019-03-07", hashMap, new ValidateResultCallback(currentTimeMillis, validateParams, str4, zimValidateCallback));
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
