// Stand-in for the QQ open SDK (served by no registry): the SDK entry point, with the calls the
// app's share helper makes. Whether QQ is installed is asked of the package manager.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.share.QQShare;

public class Tencent {
    private static boolean permissionGranted;

    private final Context context;
    private final QQToken token;
    private final String authorities;

    private Tencent(String appId, Context context, String authorities) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.token = new QQToken(appId);
        this.authorities = authorities;
    }

    public static synchronized Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId, context, authorities);
    }

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public QQToken getQQToken() {
        return token;
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQShare.QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        new QQShare(context, token, authorities).shareToQQ(activity, params, listener);
    }
}
