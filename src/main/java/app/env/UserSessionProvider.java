package app.env;

import org.jetbrains.annotations.NotNull;

public interface UserSessionProvider {
    @NotNull
    String getToken();

    @NotNull
    String getUserId();

    boolean isLoggedIn();

    @NotNull
    String getProfileAvatar();

    /**
     * Implementations end the session and then show the login screen.
     */
    void logoutAndOpenLogin();

    @NotNull
    String getSessionId();
}
