/*
 * Forwards token, user id, login state, avatar and session id straight to the static UserSession.
 * Logging out also opens the login entry screen, and both locale answers come from the JVM default
 * Locale rather than from the session.
 */
package app.env;

import android.content.Intent;

import com.normelix.gartalor.MuaApplication;
import com.normelix.gartalor.local.login.LoginDispatchActivity;

import app.login.UserSession;

import org.jetbrains.annotations.NotNull;

public final class UserSessionAdapter implements UserSessionProvider {
    @NotNull
    @Override
    public final String getToken() {
        return UserSession.getToken();
    }

    @NotNull
    @Override
    public final String getUserId() {
        return UserSession.getUserId();
    }

    @Override
    public final boolean isLoggedIn() {
        return UserSession.isLoggedIn();
    }

    @NotNull
    @Override
    public final String getProfileAvatar() {
        return UserSession.getProfileAvatar();
    }

    @NotNull
    @Override
    public final String getSessionId() {
        return UserSession.getSessionId();
    }

    @Override
    public final void logoutAndOpenLogin() {
        UserSession.logout2();
        // 32768 is FLAG_ACTIVITY_CLEAR_TASK and 268435456 is FLAG_ACTIVITY_NEW_TASK. Starting from
        // the application context needs NEW_TASK, and CLEAR_TASK drops the old back stack.
        MuaApplication.context.startActivity(new Intent(MuaApplication.context, LoginDispatchActivity.class).setFlags(32768).addFlags(268435456));
    }

    /** The user's locale is the device's; it counts as set when it names a language. */
    @Override
    public final boolean hasLocale() {
        return !java.util.Locale.getDefault().getLanguage().isEmpty();
    }

    @Override
    public final String getLocale() {
        return java.util.Locale.getDefault().toString();
    }
}
