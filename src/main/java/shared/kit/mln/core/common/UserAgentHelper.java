package shared.kit.mln.core.common;

import android.webkit.WebSettings;

import app.net.GartalorApi;
import base.AppContext;

/**
 * The user agent a Lua page asks for: "web" gives the system WebView's agent followed by the app's,
 * any other mode the app's own agent (the one its API requests send).
 */
public final class UserAgentHelper {
    private UserAgentHelper() {
    }

    public static String getUserAgent(String mode) {
        if ("web".equals(mode)) {
            try {
                return WebSettings.getDefaultUserAgent(AppContext.context) + " " + GartalorApi.appName;
            } catch (RuntimeException e) {
                return GartalorApi.appName;
            }
        }
        return GartalorApi.appName;
    }
}
