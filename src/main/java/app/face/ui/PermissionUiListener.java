/*
 * UI listener that passes alert texts through unchanged and reports no custom close image. Its
 * main job is onPermissionRequest, which builds a localized explanation toast naming the requested
 * permissions and attaches it over the activity's content. It hides the toast after
 * PlayerHelper.timeoutMillis and returns true, so PermissionActivity skips the default listener.
 */
package app.face.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.veldavan.face.api.IDTUIListener;
import com.veldavan.face.baseverify.R;
import com.veldavan.face.log.RecordLevel;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.ui.PermissionToastView;
import com.mm.player.PlayerHelper;

import java.util.List;

import face.sdk.FaceSdk;
import face.util.MultiLanguage;

public final class PermissionUiListener implements IDTUIListener {
    @Override
    public boolean onIsPageScanCloseImageLeft() {
        return false;
    }

    @Override
    public int onPageScanCloseImage() {
        return 0;
    }

    @Override
    public String onAlertMessage(String s) {
        return s;
    }

    @Override
    public String onAlertTitle(String s) {
        return s;
    }

    @Override
    public String onAlertOKButton(String s) {
        return s;
    }

    @Override
    public String onAlertCancelButton(String s) {
        return s;
    }

    /**
     * 录音权限: android.permission.RECORD_AUDIO 屏幕录制权限: media_projection, 摄像头权限: android.permission.CAMERA
     *
     * @return true 表示已显示权限说明提示, false 表示未处理
     */
    @Override
    public boolean onPermissionRequest(Activity context, List<String> authPermissions, String businessCode) {
        // Declines by returning false for a null activity, when FaceSdk says to skip the toast, or
        // while PlayerHelper is not ready.
        if (context == null || FaceSdk.shouldSkipPermissionToast() || !PlayerHelper.ready) {
            return false;
        }
        // The app name comes from the package label; a lookup failure is recorded and leaves the
        // name empty.
        String appName = "";
        Context context1 = FaceSdk.getInstance().getContext();
        try {
            PackageManager pm = context1.getPackageManager();
            if (pm != null) {
                ApplicationInfo applicationInfo = pm.getApplicationInfo(context1.getPackageName(), 0);
                appName = pm.getApplicationLabel(applicationInfo).toString();
            }
        } catch (Throwable e) {
            RecordService.getInstance().recordException(e);
        }

        // 可以自定义这里的App名称
        String customAppName = MultiLanguage.getGuideString(-1, "authPermissionAPPName");
        // A custom name replaces the label only when it is non-empty and at most 10 characters
        // long.
        if (!TextUtils.isEmpty(customAppName) && customAppName.length() <= 10) {
            appName = customAppName;
        }

        // Names are appended in the fixed order audio, camera, screen recording, each followed by
        // the ideographic comma. The last comma is cut by substring(0, length - 1), so for example
        // "A、C、" becomes "A、C".
        StringBuilder permissionsMessage = new StringBuilder();

        if (authPermissions.contains(Manifest.permission.RECORD_AUDIO)) {
            permissionsMessage.append(MultiLanguage.getGuideString(R.string.dtf_permission_audio, "authPermissionAudio"));
            permissionsMessage.append("、");
        }
        if (authPermissions.contains(Manifest.permission.CAMERA)) {
            permissionsMessage.append(MultiLanguage.getGuideString(R.string.dtf_permission_camera, "authPermissionCamera"));
            permissionsMessage.append("、");
        }
        if (authPermissions.contains("media_projection")) {
            permissionsMessage.append(MultiLanguage.getGuideString(R.string.dtf_permission_screen_record, "authPermissionScreenEvidence"));
            permissionsMessage.append("、");
        }

        // 可以自定义这里的Title
        String toastTitle = MultiLanguage.getGuideString(-1, "authPermissionToastTitle");
        if (TextUtils.isEmpty(toastTitle)) {
            toastTitle = String.format(context.getString(R.string.dtf_permission_title), permissionsMessage.substring(0, permissionsMessage.length() - 1));
        }

        // 可以自定义这里的Msg
        String toastMsg = MultiLanguage.getGuideString(-1, "authPermissionToastMsg");
        if (TextUtils.isEmpty(toastMsg)) {
            String sdkName = MultiLanguage.getGuideString(R.string.dtf_permission_sdk_name, "authPermissionSDKName");
            toastMsg = String.format(context.getString(R.string.dtf_permission_content), sdkName, appName, permissionsMessage.substring(0, permissionsMessage.length() - 1));
        }
        // Added over the content with full width and wrapped height. HideToastTask hides it after
        // timeoutMillis, and the shown texts are logged.
        PermissionToastView permissionToastView = new PermissionToastView(context, toastTitle, toastMsg);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        context.getWindow().addContentView(permissionToastView, layoutParams);
        permissionToastView.postDelayed(new HideToastTask(permissionToastView), PlayerHelper.timeoutMillis);
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "showPermission", "title", toastTitle, "msg", toastMsg);
        return true;
    }
}
