// Stand-in for the QQ open SDK (served by no registry): shares to the QQ app by handing it a
// plain send intent. req_type 5 sends the local image "imageLocalUrl" as a content URI of the file
// provider whose authority the app handed to Tencent.createInstance (read permission granted);
// any other type sends title, summary and targetUrl as text. Without QQ the listener gets an error.
package com.tencent.connect.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import androidx.core.content.FileProvider;

import java.io.File;

public class QQShare {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final QQToken token;
    private final String authorities;

    public QQShare(Context context, QQToken token) {
        this(context, token, null);
    }

    public QQShare(Context context, QQToken token, String authorities) {
        this.token = token;
        this.authorities = authorities;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(QQ_PACKAGE);
        if (params.getInt("req_type", 1) == 5) {
            intent.setType("image/*");
            File image = new File(params.getString("imageLocalUrl", ""));
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, authorities, image));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, params.getString("title"));
            String summary = params.getString("summary");
            String url = params.getString("targetUrl");
            intent.putExtra(Intent.EXTRA_TEXT, (summary == null ? "" : summary + "\n") + (url == null ? "" : url));
        }
        intent.putExtra("app_id", token == null ? null : token.getAppId());
        intent.putExtra("app_name", params.getString("appName"));
        try {
            activity.startActivity(intent);
            if (listener != null) {
                listener.onComplete(null);
            }
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(new UiError(-6, "QQ is not installed", e.getMessage()));
            }
        }
    }
}
