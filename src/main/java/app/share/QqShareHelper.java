/*
 * Wraps the QQ SDK for sharing local images. A lazily created process-wide instance holds the
 * Tencent client. shareImage copies the file into app storage and sends that path to QQ, and it
 * does so only when QQ is installed.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;

import base.AppContext;

import app.router.CommonUtils;

import com.tencent.connect.share.QQShare;
import com.tencent.tauth.Tencent;

public final class QqShareHelper {
	public final Tencent tencent;
	public QQShare tokenHelper;
	public static QqShareHelper instance;

	public QqShareHelper(Context context) {
		String authorities = context.getPackageName() + ".fileprovider";
		this.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context, authorities);
		Tencent.setIsPermissionGranted(true);
		// If the SDK returns no client, tokenHelper stays null and isQqInstalled reports false, so
		// shareImage does nothing.
		if (this.tencent != null) {
			this.tokenHelper = new QQShare(context, this.tencent.getQQToken());
		}
	}

	public final boolean isQqInstalled() {
		Tencent tencent = this.tencent;
		if (tencent == null) {
			return false;
		} else {
			return tencent.isQQInstalled(AppContext.context);
		}
	}

	public static QqShareHelper getInstance() {
		if (instance == null) {
			instance = new QqShareHelper(AppContext.context);
		}
		return instance;
	}

	public final void shareImage(Activity activity, String path) {
		if (isQqInstalled()) {
			try {
				File dir = activity.getExternalFilesDir("shareimage");
				// The copy is named by the current time in milliseconds, so each share writes a
				// new file in the shareimage folder.
				File file = new File(dir, "" + System.currentTimeMillis());

				try {
					if (!file.exists()) {
						file.createNewFile();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

				// If the copy throws IOException, the catch below skips the share. A failed
				// createNewFile above is only logged.
				CommonUtils.INSTANCE.copyFile(new File(path), file);
				Bundle bundle = new Bundle();
				bundle.putString("imageLocalUrl", file.getAbsolutePath());
				bundle.putString("appName", "Hertown");
				bundle.putInt("req_type", 5);
				QqShareListener listener = new QqShareListener();
				this.tencent.shareToQQ(activity, bundle, listener);
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}
}
