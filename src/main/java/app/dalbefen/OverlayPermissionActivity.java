/*
 * Transit activity that checks the app may draw overlays before handing on. On create or a new
 * intent it either asks for the permission or calls continueAfterPermission. That call launches
 * the host app when the tracker is the no-op implementation, and otherwise routes the current
 * intent through ActivityRouter. Refusing, or not granting in settings, finishes the activity.
 */
package app.dalbefen;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talvetra.autotracker.android.sdk.LangStatusStore;
import com.talvetra.autotracker.android.sdk.NoOpAutoTracker;

import app.autotrack.util.ActivityRouter;
import app.autotrack.util.Logger2;

import tracker.AutoTrackExclude;

@AutoTrackExclude
public class OverlayPermissionActivity extends Activity {

    /**
     * Request code for the settings screen; onActivityResult ignores any other code.
     */
    private static final int REQUEST_OVERLAY_PERMISSION = 0;
    /**
     * When true, the next onResume clears it and launches the host app; clearing it first keeps
     * later resumes from launching again.
     */
    public boolean pendingPermissionCheck = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.debug("onCreate");


        if (!Settings.canDrawOverlays(this)) {
            showPermissionDialog();
        } else {
            continueAfterPermission();
        }
    }

    @Override
    @Instrumented
    public final void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Same check as onCreate, so the permission is re-evaluated each time the activity is
        // brought back with a new intent.
        if (!Settings.canDrawOverlays(this)) {
            showPermissionDialog();
        } else {
            continueAfterPermission();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        Logger2.debug("onPause");

    }

    @Override
    public final void onResume() {
        super.onResume();
        Logger2.debug("onResume");
        if (pendingPermissionCheck) {
            pendingPermissionCheck = false;
            ActivityRouter.launchApp(this);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The outcome is read from canDrawOverlays, not resultCode. Success shows a toast and
        // continues; refusal shows a toast and closes.
        if (requestCode == REQUEST_OVERLAY_PERMISSION) {
            if (Settings.canDrawOverlays(this)) {

                Toast toast = Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                continueAfterPermission();
            } else {

                Toast toast = Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                finish(); // 没有授权，关闭中转 activity
            }
        }
    }

    public final void showPermissionDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("应用请求打开悬浮窗权限?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public final void onClick(DialogInterface dialogInterface, int which) {
                VdsAgent.onClick(this, dialogInterface, which);

                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                // The package: URI opens the overlay setting for this app alone, and the result
                // returns to onActivityResult under REQUEST_OVERLAY_PERMISSION.
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_OVERLAY_PERMISSION);

            }
        });
        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public final void onClick(DialogInterface dialogInterface, int which) {
                VdsAgent.onClick(this, dialogInterface, which);

                finish();

            }
        });

        Dialog dialog = builder.create();
        dialog.show();
        VdsAgent.showDialog(dialog);


    }

   public final void continueAfterPermission() {
        LangStatusStore tracker = LangStatusStore.getInstance();
        // A NoOpAutoTracker instance takes the plain launch path; any other instance routes the
        // intent that started this activity.
        if (tracker instanceof NoOpAutoTracker) {
           ActivityRouter.launchApp(this);
        }else {
            ActivityRouter.route(this, getIntent());
        }
    }

    @Override
    public final void finish() {
        super.finish();
        // Zero animations close the transit screen without a visible transition on every finish
        // path here.
        overridePendingTransition(0, 0);
    }
}
