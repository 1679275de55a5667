// Stand-in for the face-verification SDK's central state (an outside service that no registry
// serves): the settings of the verification in progress, as the service's init answer and the
// host app fill them in. It runs no verification of its own.
package face.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.veldavan.face.api.IDTUIListener;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.config.Protocol;
import com.veldavan.face.config.ProtocolContent;

import java.util.Map;

import app.face.ui.PermissionUiListener;
import face.util.DeviceUtils;

public final class FaceSdk {
    private static final FaceSdk INSTANCE = new FaceSdk();

    public Context context;
    /** Language that the host app asked for, or null to follow the device. */
    public String languageFromApp;
    /** Whether a language outside the built-in list may be taken from the app. */
    public boolean languageAccepted;
    /** Strings that the host app supplies in place of the language files; null when none. */
    public Map<String, Object> customStrings;
    public Protocol protocol;
    public AndroidClientConfig clientConfig;
    public OSSConfig ossConfig;
    public String traceId;
    public String certName;
    public String certNo;
    public boolean clientOpenVideo;
    /** Whether the host app keeps the verification video once the flow is over (it is deleted otherwise). */
    public boolean keepVideo;
    /** Sub-result code and message of the last gateway answer. */
    public String retCodeSub;
    public String retMessageSub;
    /** Whether the service's init answer asks for the new document flow. */
    public boolean newDocFlow;
    /** Error code the verification ended with, and its sub-code; null while none. */
    public String errorCode;
    public String errorSubCode;
    /** The host app's hooks on the SDK's screens, or null; the SDK's own notice (defaultUiListener) serves then. */
    public IDTUIListener uiListener;
    public IDTUIListener defaultUiListener = new PermissionUiListener();
    /** The settings of a wish (read-aloud) verification in progress, or null for a face or OCR one. */
    public Object wishConfig;
    /** Whether the verification in progress reads a document (OCR) rather than a face. */
    public boolean ocr;
    /** Whether the host app asked for no permission notice before the system's request. */
    public static boolean skipPermissionToast;
    /** The SDK's screen in front, or null. */
    public Activity currentActivity;

    private FaceSdk() {
    }

    public static FaceSdk getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public String getLanguage() {
        return TextUtils.isEmpty(languageFromApp) ? DeviceUtils.getLanguageTag() : languageFromApp;
    }

    public boolean isOcr() {
        return ocr;
    }

    public void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
    }

    public static boolean shouldSkipPermissionToast() {
        return skipPermissionToast;
    }

    public boolean isLanguageAccepted() {
        return languageAccepted;
    }

    public AndroidClientConfig getClientConfig() {
        return clientConfig;
    }

    public AndroidClientConfig getAndroidClientConfig() {
        return clientConfig;
    }

    public AndroidClientConfig getConfig() {
        return clientConfig;
    }

    public void saveRetResult(String code, String message) {
        this.retCodeSub = code;
        this.retMessageSub = message;
    }

    public void setSubResult(String code, String message) {
        saveRetResult(code, message);
    }

    /** The flows of the protocol in force, or null before the init answer gives one. */
    public ProtocolContent getProtocolContent() {
        return protocol == null ? null : protocol.protocolContent;
    }

    public OSSConfig getOssConfig() {
        return ossConfig;
    }

    /** A new upload run starts: the result of an earlier one is cleared. */
    public void prepareUpload() {
        this.errorCode = null;
        this.errorSubCode = null;
    }

    public boolean useNewDocFlow() {
        return newDocFlow;
    }

    /** Ends the verification with an error: the code and its sub-code become its result. */
    public void sendError(String code, String subCode) {
        this.errorCode = code;
        this.errorSubCode = subCode;
    }
}
