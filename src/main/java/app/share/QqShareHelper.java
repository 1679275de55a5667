package app.share;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;

import base.AppContext;

import util.FileUtils;

/**
 * Lazily built shared wrapper around the QQ SDK instance and its token helper.
 */
public final class QqShareHelper {
	public final tu.b tencent;
	public nt.c_2 tokenHelper;
	public static QqShareHelper instance;

	public QqShareHelper(Context context) {
		// The authority is the package name plus ".fileprovider"; it is stored on the SDK instance
		// below.
		String authorities = context.getPackageName() + ".fileprovider";
		tu.b createdTencent;
		boolean permissionGranted;
		// Creating the SDK instance and setting its authority are done under a lock on the SDK
		// class.
		synchronized (tu.b.class) {
			createdTencent = tu.b.c(context);
			qu.a_2.g("openSDK_LOG.Tencent", "createInstance()  -- start, appId = YOUR_QQ_APP_ID, authorities=" + authorities);
			Object[] args = new Object[4];
			args[0] = "appid";
			// Starts true and turns false only when no usable device model is found.
			permissionGranted = true;
			args[1] = "YOUR_QQ_APP_ID";
			args[2] = "authorities";
			args[3] = authorities;
			tu.b.a("createInstance_authority", args);
			// If creation yields null, tencent stays null; isQqInstalled then reports false, which
			// also blocks shareImage.
			if (createdTencent != null) {
				createdTencent.b_4 = authorities;
			} else {
				qu.a_2.g("openSDK_LOG.Tencent", "null == tencent set mAuthorities fail");
			}
		}
		this.tencent = createdTencent;
		qu.a_2.g("openSDK_LOG.Tencent", "setIsPermissionGranted, isPermissionGranted: true");
		ru.e_2 deviceInfo = ru.e_2.a_2.a;
		Context globalContext = ru.f_2.a;
		Context prefsContext = null;
		deviceInfo.a(globalContext == null ? null : globalContext);
		String model = deviceInfo.b;
		// Falls back to Build.MODEL when no model was cached.
		if (model == null || model.isEmpty()) {
			model = Build.MODEL;
		}
		qu.a_2.g("openSDK_LOG.Tencent", "setIsPermissionGranted, isPermissionGranted: true, model = " + model);
		// A blank or whitespace-only model clears the model and marks permission as not granted.
		if (model == null || model.trim().isEmpty()) {
			qu.a_2.d("openSDK_LOG.Tencent", "setIsPermissionGranted error! model= [" + model + "]");
			model = null;
			permissionGranted = false;
		}
		tu.b.d = permissionGranted;
		Context currentContext = ru.f_2.a;
		if (currentContext != null) {
			prefsContext = currentContext;
		}
		qu.a_2.g("openSDK_LOG.DeviceInfoUtils", "setBuildModel, model = " + model);
		if (model != null && !model.trim().isEmpty()) {
			String savedModel = deviceInfo.b;
			// Writes preferences only when the model changed, so an unchanged model costs no disk
			// write.
			if (savedModel != null && savedModel.equals(model)) {
				qu.a_2.g("openSDK_LOG.DeviceInfoUtils", "setBuildModel, needn't update sp.");
			} else {
				deviceInfo.b = model;
				if (prefsContext != null) {
					// Mode 4 is MODE_MULTI_PROCESS; commit writes on the calling thread.
					prefsContext.getSharedPreferences("device_info_file", 4).edit().putString("build_model", deviceInfo.b).commit();
					qu.a_2.g("openSDK_LOG.DeviceInfoUtils", "setBuildModel, update sp.");
				}
			}
		} else {
			// An unusable model resets the cached value to empty and removes the stored key.
			deviceInfo.b = "";
			if (prefsContext != null) {
				prefsContext.getSharedPreferences("device_info_file", 4).edit().remove("build_model").commit();
			}
		}
		// tokenHelper is set only when the SDK instance exists and otherwise stays null.
		if (this.tencent != null) {
			qu.a_2.g("openSDK_LOG.Tencent", "getQQToken()");
			tu.b.a("getQQToken");
			lt.b token = this.tencent.a.a;
			this.tokenHelper = new nt.c_2(token);
		}
	}

	public final boolean isQqInstalled() {
		tu.b tencent = this.tencent;
		if (tencent == null) {
			return false;
		} else {
			boolean installed = ru.i_2.f(AppContext.context);
			qu.a_2.g("openSDK_LOG.Tencent", "isQQInstalled() installed=" + installed);
			Boolean reported = installed;
			pu.c_2.a().b("isQQInstalled", "", reported);
			return !installed ? false : true;
		}
	}

	/**
	 * Builds the shared instance from the application context on first call.
	 */
	public static QqShareHelper getInstance() {
		if (instance == null) {
			instance = new QqShareHelper(AppContext.context);
		}
		return instance;
	}

	/**
	 * Does nothing when QQ is missing. Otherwise it copies the image into app files and shares the
	 * copy's path.
	 */
	public final void shareImage(Activity activity, String path) {
		if (isQqInstalled()) {
			try {
				File dir = activity.getExternalFilesDir("shareimage");
				// Names the copy by the current milliseconds, so repeated shares write separate
				// files.
				File file = new File(dir, "" + System.currentTimeMillis());

				try {
					if (!file.exists()) {
						file.createNewFile();
					}
				} catch (IOException e) {
					// A failure to create the file is only logged; the copy is still attempted.
					e.printStackTrace();
				}

				FileUtils.copy(new File(path), file);
				Bundle bundle = new Bundle();
				bundle.putString("imageLocalUrl", file.getAbsolutePath());
				bundle.putString("appName", "Hertown");
				bundle.putInt("req_type", 5);
				QqShareListener listener = new QqShareListener();
				this.tencent.g(activity, bundle, listener);
			} catch (IOException e) {
				// A failed copy is logged and the share is skipped.
				e.printStackTrace();
			}

		}
	}
}
