/*
 * Handles the result of the network init request for the loading activity. Errors are logged and
 * their code is passed on to the host. On success, the protocol JSON is parsed with fastjson, and
 * both it and the optional wish config are validated before either is stored in the FaceSdk
 * singleton. Client settings are then applied: the backup URL preference, the encryption and
 * chameleon flags, and file logging. Languages are downloaded and the guide UI is started last.
 * Each validation failure, and any exception inside onSuccess, sends "Z1025" and stops the flow.
 */
package app.face.ui;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alipay.zoloz.toyger.SgomInfoManager;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.Coll;
import com.veldavan.face.config.FaceConfig;
import com.veldavan.face.config.GuideConfig;
import com.veldavan.face.config.Protocol;
import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.config.Upload;
import com.veldavan.face.config.WishConfig;
import com.veldavan.face.log.RecordLevel;
import com.veldavan.face.log.RecordService;

import java.io.File;
import java.util.List;

import baseverify.InitRequestCallback;
import face.sdk.FaceSdk;
import face.util.MultiLanguage;
import face.util.PreferenceUtils;
import face.util.SdkConfigHolder;

public final class InitResponseCallback implements InitRequestCallback {
    public final FaceLoadingActivity host;

    public InitResponseCallback(FaceLoadingActivity host) {
        this.host = host;
    }

    /**
     * Transport-level failure: logs netSuccess=false with the code and message, then passes the
     * received code unchanged to the host's sendErrorCode.
     */
    @Override
    public void onError(final String code, final String msg) {
        RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "netInitRes", "netSuccess", "false", "code", String.valueOf(code), "msg", msg);
        this.host.sendErrorCode(code);
    }

    /**
     * The server answered with an error status. It is logged under the key status rather than
     * netSuccess, and the code is forwarded the same way as in onError.
     */
    @Override
    public void onServerError(final String code, final String msg) {
        RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "netInitRes", "status", code, "msg", msg);
        this.host.sendErrorCode(code);
    }

    /**
     * All validation happens before FaceSdk state is touched, so a rejected response leaves the
     * stored protocol and wish config as they were.
     */
    @Override
    public void onSuccess(final String protocolContent, final String pqParams, final String wishConfigContent) {
        FaceLoadingActivity activityTarget = this.host;
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "netInitRes", "netSuccess", "true");
        try {
            // Parses the outer JSON, then the nested content string and the extension params into
            // the same Protocol object; a parse failure throws into the catch at the end.
            Protocol protocol = JSON.parseObject(protocolContent, Protocol.class);
            protocol.parse(protocol.content);
            protocol.parseExtParams(pqParams);

            // isValid is checked only after both parse steps, so it sees the content and the
            // extension params.
            if (!protocol.isValid()) {
                RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "netInitRes", "parseResult", "false", "protocol", protocolContent);
                activityTarget.sendErrorCode("Z1025");
                return;
            }
            ProtocolContent androidprotocol = protocol.protocolContent;
            // At least one of androidClientConfig or docConfig must be present; a content object
            // with both null is rejected like a missing one.
            if (androidprotocol == null ||
                (androidprotocol.androidClientConfig == null && androidprotocol.docConfig == null)) {
                RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "protocolContent", "protocolContent", "null", "protocol", protocolContent);
                activityTarget.sendErrorCode("Z1025");
                return;
            }
            // A null wishConfig means no wish mode, so every wish-specific check below and the
            // later storage check are skipped.
            WishConfig wishConfig = com.alibaba.fastjson.JSON.parseObject(wishConfigContent, WishConfig.class);
            if (wishConfig != null) {
                List<WishConfig.WishContent> wishContentList = wishConfig.wishContent;
                // A wish config must carry at least one entry; a null or empty list is rejected.
                if (wishContentList == null || wishContentList.size() == 0) {
                    RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "protocolContent", "protocolContent", "wishContent null", "protocol", protocolContent);
                    activityTarget.sendErrorCode("Z1025");
                    return;
                }
                // Each entry must be non-null, have non-empty content and a recognizeType of
                // readMode, qaMode, codeMode or registerMode. The first entry that fails ends the
                // method with Z1025.
                for (int i = 0; i < wishContentList.size(); i++) {
                    if (wishContentList.get(i) == null || wishContentList.get(i).content.size() == 0) {
                        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "protocolContent", "protocolContent", "wishContent item null", "protocol", protocolContent);
                        activityTarget.sendErrorCode("Z1025");
                        return;
                    }
                    WishConfig.WishContent item = wishContentList.get(i);
                    if ("readMode".equals(item.recognizeType) ||
                            "qaMode".equals(item.recognizeType) ||
                            "codeMode".equals(item.recognizeType)
                    || "registerMode".equals(item.recognizeType)) {
                    } else {
                        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "protocolContent", "protocolContent", "wishContent invalid type", "protocol", protocolContent);
                        activityTarget.sendErrorCode("Z1025");
                        return;
                    }
                }
                // Wish mode also needs the Android voice config from the protocol; without it, the
                // response is rejected even when all entries passed.
                if (protocol.protocolContent.androidvoicecfg == null) {
                    RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "protocolContent", "protocolContent", "wishContent voice null", "protocol", protocolContent);
                    activityTarget.sendErrorCode("Z1025");
                    return;
                }
            }
            FaceSdk faceSdk = FaceSdk.getInstance();
            // Only in wish mode, the guide and face configs in SdkConfigHolder are replaced with
            // fresh instances before the new wish config and protocol are published.
            if (wishConfig != null) {
                // 重置引导与人脸配置
                List<String> configNames = SdkConfigHolder.configNames;
                SdkConfigHolder.guideConfig = new GuideConfig();
                SdkConfigHolder.faceConfig = new FaceConfig();
            }
            // Assigned even when null, so a response without wish data clears any wishConfig left
            // from an earlier response.
            faceSdk.wishConfig = wishConfig;
            FaceSdk.getInstance().setProtocol(protocol);

            // When checkClassesPresent returns true, the method stops here: no error code is sent
            // from this method and the guide UI is not started.
            boolean isMissingSdkResource = FaceLoadingActivity.checkClassesPresent(activityTarget);
            if (isMissingSdkResource) {
                return;
            }

            // Runs only after the protocol and wish config have been stored in FaceSdk.
            FaceLoadingActivity.prepareModels(activityTarget);

            // NEED_BACKUP_URL is saved from clientExtParams, or cleared by saving null when the
            // key is absent. Nothing is written when there is no client config or it has no ext
            // params.
            AndroidClientConfig clientConfig = FaceSdk.getInstance().getAndroidClientConfig();
            if (clientConfig != null && clientConfig.clientExtParams != null) {
                if (clientConfig.clientExtParams.containsKey("NEED_BACKUP_URL")) {
                    PreferenceUtils.saveString("NEED_BACKUP_URL", clientConfig.clientExtParams.getString("NEED_BACKUP_URL"));
                } else {
                    PreferenceUtils.saveString("NEED_BACKUP_URL", null);
                }
            }

            // Everything in this block requires a Coll section. Without it, the encryption,
            // chameleon and file-log settings are left untouched.
            if (clientConfig != null && clientConfig.getColl() != null) {
                // Only an uploadProtocol of exactly 1 also logs the full protocol JSON.
                if (clientConfig.getColl().uploadProtocol != null && clientConfig.getColl().uploadProtocol == 1) {
                    RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "netInitRes", "protocol", protocolContent);
                }
                Upload uploadConfig = clientConfig.getPhotinusCfg();
                if (uploadConfig != null) {
                    // encryptionDegrade true turns encryption off. chameleonFrameEnable is copied
                    // directly and logged as 1 or 0.
                    FaceSdk.getInstance().encryptionEnabled = !uploadConfig.encryptionDegrade;
                    boolean isWhiteBalance = uploadConfig.chameleonFrameEnable;
                    FaceSdk.getInstance().chameleonFrameEnabled = isWhiteBalance;
                    RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "Chameleon", "whiteBalance", isWhiteBalance ? "1" : "0");
                }
                try {
                    boolean logUpload = false;
                    // LOG_UPLOAD from clientExtParams takes precedence, and Coll.logUpload is used
                    // only when that key is absent. File logging turns on only for the value 1;
                    // for example, LOG_UPLOAD=0 with logUpload=1 gives no file log.
                    clientConfig = FaceSdk.getInstance().getAndroidClientConfig();
                    if (clientConfig != null) {
                        Integer logUploadValue = null;
                        if (clientConfig.clientExtParams != null) {
                            logUploadValue = clientConfig.clientExtParams.getInteger("LOG_UPLOAD");
                        }
                        Coll colConfig = clientConfig.getColl();
                        if (logUploadValue == null && colConfig != null) {
                            logUploadValue = colConfig.logUpload;
                        }
                        if (logUploadValue != null && logUploadValue == 1) {
                            logUpload = true;
                        }
                    }
                    // NEED_FILE_LOG must be set before initLogEnv. Any failure in this block is
                    // recorded without aborting initialization.
                    RecordService.NEED_FILE_LOG = logUpload;
                    RecordService.getInstance().initLogEnv();
                } catch (Throwable t) {
                    RecordService.getInstance().recordException(t);
                }
            }

            MultiLanguage.downloadAllLanguages(activityTarget);

            SgomInfoManager.updateSgomInfo(2030369949, null);

            RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "netInitRes", "parseResult", "true");
            // With a wish config, free bytes on the data directory are converted to whole MB by
            // integer division. A result below 100 sends Z1034 instead of starting the guide; for
            // example, 99.9 MB becomes 99 and fails. If StatFs throws, freeSize keeps its starting
            // value of 100 and the check passes.
            if (wishConfig != null) {
                long freeSize = 100;
                try {
                    File sdcardDir = Environment.getDataDirectory();
                    StatFs sf = new StatFs(sdcardDir.getPath());
                    long availCount = sf.getAvailableBytes();
                    freeSize = (availCount / (1024 * 1024));
                } catch (Throwable th) {
                }
                if (freeSize < 100) {
                    activityTarget.sendErrorCode("Z1034");
                } else {
                    activityTarget.initGuideUi();
                }
            } else {
                activityTarget.initGuideUi();
            }
        } catch (Exception e) {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "netInitRes", "parseSuccess", "false", "protocol", protocolContent, "msg", Log.getStackTraceString(e));
            activityTarget.sendErrorCode("Z1025");
        }
    }
}
