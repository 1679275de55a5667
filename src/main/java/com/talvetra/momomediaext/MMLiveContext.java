/*
 * Static entry points that push live-streaming setup into shared singletons: they switch domain
 * resolution on or off, install an app-supplied resolver in the DNS hub, and register per-room
 * config requests plus a log uploader. The only state held here is a one-time init flag;
 * everything else is written into the singletons.
 */
package com.talvetra.momomediaext;

import android.content.Context;

import mediadns.DomainAnalysisHub;

import com.talvetra.medialog.dns.DomainAnalysis;
import com.talvetra.medialog.dns.MediaDNSManager;
import com.talvetra.mmdns.DNSManager;
import com.talvetra.momomediaext.adapter.MMLiveDomainAnalysis;
import com.talvetra.momomediaext.adapter.MMLiveUserConfigCallback;

import app.telemetry.LiveConfigManager;
import app.telemetry.LiveReporter;
import app.telemetry.LogUploader;

public class MMLiveContext {
	private static final String TAG = "MMLiveContext";
	private static boolean isDomainAnalysisInited = false;

	/**
	 * The first call initializes MediaDNSManager with this context; every call then sets the
	 * enabled flag and opens or closes DNS to match isEnable, so later contexts are ignored.
	 */
	public static void enableDomainAnalysis(Context context, boolean isEnable) {
		if (!isDomainAnalysisInited) {
			isDomainAnalysisInited = true;
			MediaDNSManager.init(context);
		}
		if (isDomainAnalysisInited) {
			MediaDNSManager.enabled = isEnable;
			DNSManager.getInstance("YOUR_DNS_APP_ID").openDNS(isEnable);
		}
	}

	public static void setDomainAnalysis(MMLiveDomainAnalysis domainAnalysis) {
		// Each call replaces the hub's resolver; with a null domainAnalysis, lookups return null
		// and finish notices are dropped.
		DomainAnalysisHub.instance.domainAnalysis = new DomainAnalysis() {
			@Override
			public String getDomainAnalysis(String domain) {
				if (domainAnalysis != null) {
					return domainAnalysis.getDomainAnalysis(domain);
				}
				return null;
			}

			@Override
			public void domainRequestFinish(String domain, String ip, int originType) {
				if (domainAnalysis != null) {
					domainAnalysis.domainRequestFinish(domain, ip, originType);
				}
			}
		};
	}

	public static boolean isConfigInited(String roomId, String businessType) {
		LiveConfigManager.RoomConfig roomConfig = LiveConfigManager.Holder.INSTANCE.getRoomConfig(roomId);
		// False both when the room has no entry and when its entry holds no loaded config yet.
		return roomConfig != null && roomConfig.config != null;
	}

	public static void cleanConfig() {
		LiveConfigManager.Holder.INSTANCE.cleanConfig();
	}

	public static void setConfig(String roomId, String userId, String bizUserId, String bizUserName, String env, MMLiveUserConfigCallback callback) {
		LiveConfigManager configManager = LiveConfigManager.Holder.INSTANCE;
		// Responses are forwarded unchanged, and dropped when callback is null.
		configManager.setRequestConfigParam(roomId, userId, bizUserName, bizUserId, env, new LiveConfigManager.ConfigResponseCallback() {
			@Override
			public void onResponse(long flag, String message) {
				if (callback != null) {
					callback.onResponse(flag, message);
				}
			}
		});
		configManager.sdkVersion = MomoMediaSDKInfo.getSdkVersion();

		LiveReporter liveReporter = LiveReporter.Holder.INSTANCE;
		String uuid = configManager.getUuid(roomId);
		// 避免被二次调用时 被清理（防止重复调用）
		if (liveReporter.logUploader == null) {
			// The uploader is built only once, so it keeps the first call's room, user and uuid
			// even when later calls pass another room.
			liveReporter.logUploader = new LogUploader(roomId, userId, bizUserName, "", String.valueOf(0), String.valueOf(0), uuid, String.valueOf(liveReporter.hashCode()));
		}
	}
}
