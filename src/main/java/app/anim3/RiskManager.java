/*
 * Logs the source and session id, then passes the source, the current user and session ids, app
 * info, the app name and a fixed label to MDevice.collect, with a TraceCallback that logs any name
 * and data it is handed.
 */
package app.anim3;

import android.content.Context;

import app.env.AppInfoProvider;
import app.login.UserSession;
import app.net.GartalorApi;
import app.router.ServiceLocator;

import com.galravan.mdlog.MDLog;
import com.normelix.gartalor.MuaApplication;
import com.talvetra.hdata.android.MDevice;

import org.jetbrains.annotations.NotNull;

public final class RiskManager {
    public static void report(@NotNull String str) {
        MDLog.i("RiskManager", "source:".concat(str));
        MDLog.i("RiskManager", "sessionid:".concat(UserSession.getSessionId()));
        Context context = MuaApplication.context;
        Context context1 = MuaApplication.context;
        String userId = UserSession.getUserId();
        String sessionId = UserSession.getSessionId();

        // Empty user or session ids are sent as null rather than as empty strings.
        MDevice.collect(
                context1,
                str,
                userId.length() == 0 ? null : userId,
                sessionId.length() == 0 ? null : sessionId,
                ServiceLocator.get(AppInfoProvider.class).getInfo(),
                GartalorApi.appName,
                "Hertown",
                new TraceCallback()
        );
    }
}
